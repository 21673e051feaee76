// Stand-in for the app's backend (the real backend can't be had): one API request, its keys, files and JSON body.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keys come from the query string, a form body or the text parts of a multipart body (repeated keys keep every
 * value); file parts go to files; an application/json body to body.
 */
public class Req {
    final String path;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    JsonElement body;

    static class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    Req(String path) {
        this.path = path;
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getPath());
        r.form(ex.getRequestURI().getRawQuery());
        byte[] b = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            r.form(new String(b, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            r.multipart(b, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.startsWith("application/json") && b.length > 0) {
            r.body = JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
        }
        return r;
    }

    void add(String key, String value) {
        params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private void multipart(byte[] b, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int next = indexOf(b, delim, start);
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            Matcher n = NAME.matcher(headers), f = FILE.matcher(headers);
            if (n.find()) {
                if (f.find()) files.put(n.group(1), new Part(f.group(1), data));
                else add(n.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = from; i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The first value of the first key present, or null. */
    String str(String... keys) {
        for (String k : keys) {
            List<String> v = params.get(k);
            if (v != null && !v.isEmpty()) return v.get(0);
        }
        return null;
    }

    /** A key that must be present and not blank (else 9998, naming the key). */
    String need(String... keys) {
        String v = str(keys);
        if (v == null || v.trim().isEmpty()) throw new Api.ApiError(9998, "缺少参数：" + keys[0]);
        return v;
    }

    int needInt(String... keys) {
        return toInt(need(keys), keys[0]);
    }

    int optInt(String key, int def) {
        String v = str(key);
        return v == null || v.trim().isEmpty() ? def : toInt(v, key);
    }

    private static int toInt(String v, String key) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Api.ApiError(9998, "参数错误：" + key);
        }
    }

    /** Every value of a key, repeated keys and comma-separated lists alike. */
    List<Integer> ints(String key) {
        List<Integer> out = new ArrayList<>();
        for (String v : params.getOrDefault(key, List.of())) {
            for (String s : v.split(",")) if (!s.trim().isEmpty()) out.add(toInt(s, key));
        }
        return out;
    }

    /** The user the token belongs to (9996 when the token is missing or unknown). */
    JsonObject user() {
        String t = str("token");
        Integer id = t == null ? null : Api.db().tokens.get(t);
        JsonObject u = id == null ? null : Api.db().user(id);
        if (u == null) throw new Api.ApiError(9996, "登录已失效，请重新登录");
        return u;
    }

    /** The token's user, who must be a teacher or administrator. */
    JsonObject staff() {
        JsonObject u = user();
        if (Api.num(u, "adminLevel") == 0) throw Api.fail("没有权限");
        return u;
    }
}
