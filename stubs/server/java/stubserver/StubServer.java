// Stand-in for the app's backend and media hosts (the real ones can't be had): API on 8080 (and WeChat's sign-in under /sns/),
// images on 8888, audio/video on 8585, app packages on 80, the agreement and game pages on 8082.
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * On its own, from the project root: javac -d target/stubserver -cp GSON stubs/server/java/stubserver/*.java, then
 * java -cp GSON:target/stubserver stubserver.StubServer [dir of seed.json and media/] (GSON = the gson 2.10.1 jar).
 * Tests call start() (once per JVM), reset() and store(). The servers run on daemon threads and stop with the JVM.
 * The directory defaults to the system property stubserver.home, else stubs/server. Unknown paths answer 404.
 */
public class StubServer {
    static final Map<String, Api.Handler> ROUTES = new HashMap<>();
    private static final com.google.gson.Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static Store store;
    private static Path home;

    static {
        AccountApi.routes(ROUTES);
        CourseApi.routes(ROUTES);
        ShopApi.routes(ROUTES);
        StudyApi.routes(ROUTES);
        DubbingApi.routes(ROUTES);
        ClassApi.routes(ROUTES);
        TeacherApi.routes(ROUTES);
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("stubserver.home", args[0]);
        start();
        System.out.println("Stub server: API http://127.0.0.1:8080/api/v1/, images :8888, audio/video :8585, app packages :80, pages :8082");
        Thread.currentThread().join();
    }

    /** Starts the five servers once; later calls do nothing. */
    public static synchronized void start() {
        if (store != null) return;
        home = Paths.get(System.getProperty("stubserver.home", "stubs/server"));
        store = new Store(home.resolve("seed.json"));
        List<HttpServer> made = new ArrayList<>();
        try {
            HttpServer api = server(8080, made), images = server(8888, made), media = server(8585, made), apps = server(80, made),
                    pages = server(8082, made);
            api.createContext("/", ex -> serve(ex, StubServer::api));
            images.createContext("/", ex -> serve(ex, StubServer::media));
            media.createContext("/", ex -> serve(ex, StubServer::media));
            // The app-download host (DownloadTestActivity's URLs have no port): every path is the placeholder package.
            apps.createContext("/", ex -> serve(ex, e -> send(e, 200, "application/vnd.android.package-archive",
                    Files.readAllBytes(home.resolve("media/app.apk")))));
            // The pages the app opens in a browser: the agreements (on every host) and the two games.
            pages.createContext("/", ex -> serve(ex, e -> {
                String title = PAGES.get(e.getRequestURI().getPath());
                if (title == null) send(e, 404, "text/plain", new byte[0]);
                else send(e, 200, "text/html;charset=UTF-8", html(title).getBytes(StandardCharsets.UTF_8));
            }));
            // Threads inherit the daemon flag: started from a daemon thread, the dispatchers don't keep the JVM alive.
            Thread t = new Thread(() -> {
                api.start();
                images.start();
                media.start();
                apps.start();
                pages.start();
            });
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (IOException | InterruptedException e) {
            for (HttpServer h : made) {
                h.start(); // a server frees its port only once its dispatcher has run
                h.stop(0);
            }
            store = null;
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Reseeds the store from the data file (uploads, SMS codes and tokens are dropped). */
    public static void reset() {
        start();
        synchronized (store) {
            store.load();
        }
    }

    public static Store store() {
        return store;
    }

    private static HttpServer server(int port, List<HttpServer> made) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        made.add(s);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-" + port);
            t.setDaemon(true);
            return t;
        }));
        return s;
    }

    private static void serve(HttpExchange ex, HttpHandler h) {
        try {
            h.handle(ex);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
        ex.sendResponseHeaders(status, head || b.length == 0 ? -1 : b.length);
        if (!head) try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/page/")) {
            send(ex, 200, "text/html;charset=UTF-8", page(path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/sns/")) { // WeChat's sign-in service, answered without the envelope
            Req r = Req.parse(ex);
            String json;
            synchronized (store) {
                json = OUT.toJson(AccountApi.sns(path.substring(5), r));
            }
            send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Api.Handler h = path.startsWith("/api/v1/") ? ROUTES.get(path.substring(8)) : null;
        if (h == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject out;
        try {
            Req r = Req.parse(ex);
            synchronized (store) {
                Object res = h.handle(r);
                Api.Msg m = res instanceof Api.Msg ? (Api.Msg) res : new Api.Msg("操作成功", res);
                out = Api.obj("code", 1000, "message", m.message, "result", m.result);
            }
        } catch (Api.ApiError e) {
            out = Api.obj("code", e.code, "message", e.getMessage(), "result", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = Api.obj("code", 9995, "message", "服务器错误", "result", null);
        }
        String json = OUT.toJson(out);
        send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain page for the share and banner links. */
    private static String page(String path) {
        String[] p = path.split("/");
        String title = "嘻哈英语";
        if (p.length > 3) {
            JsonObject row = store.byId(p[2].equals("team") ? "teams" : p[2].equals("dubbing") ? "dubbings" : "subjects", p[3]);
            if (row != null) title = row.has("teamName") ? Api.str(row, "teamName") : Api.str(row, "title");
        }
        return html(title);
    }

    private static final Map<String, String> PAGES = Map.of("/use/", "用户协议", "/privacy/", "隐私政策", "/zd/", "炸弹游戏", "/fd/", "飞碟游戏");

    private static String html(String title) {
        return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    /** Uploaded files as stored; any other path gets the placeholder of its kind (media/<first folder>.mp4 for a video, where there is one). Honours Range. */
    private static void media(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] b = store.uploads.get(path);
        String ext = path.replaceAll(".*\\.", "").toLowerCase();
        String type = ext.matches("mp4|3gp|mov|mp3|wav|aac|m4a|amr") ? "audio/wav" : ext.equals("lrc") ? "text/plain;charset=UTF-8" : "image/png";
        if (b != null) {
            type = ext.equals("mp4") ? "video/mp4" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("png") ? type : "application/octet-stream";
        } else {
            Path own = home.resolve("media/" + path.replaceAll("/.*", "") + "." + ext);
            if (ext.equals("mp4") && Files.exists(own)) type = "video/mp4";
            Path f = type.startsWith("video") ? own : type.startsWith("audio") ? home.resolve("media/silence.wav")
                    : type.startsWith("text") ? home.resolve("media/lyric.lrc")
                    : ext.equals("apk") ? null : home.resolve("media/" + path.replaceAll("/.*", "") + ".png");
            if (f != null && !Files.exists(f) && type.startsWith("image")) f = home.resolve("media/default.png");
            if (f == null || !Files.exists(f)) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            b = Files.readAllBytes(f);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher m = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (!m.find() || m.group(1).isEmpty() && m.group(2).isEmpty()) {
            send(ex, 200, type, b);
            return;
        }
        int from = m.group(1).isEmpty() ? Math.max(0, b.length - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
        int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(m.group(2)));
        if (from >= b.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        send(ex, 206, type, java.util.Arrays.copyOfRange(b, from, to + 1));
    }
}
