// Stand-in for the app's backend (the real backend can't be had): helpers shared by the endpoint classes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Base of the endpoint classes: error answers, JSON building and row access. */
class Api {
    static final Gson GSON = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One endpoint: takes the request, returns the envelope's result (or throws ApiError). */
    interface Handler {
        Object handle(Req r);
    }

    /** An answer other than 1000: its code and the message the app shows. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success answer with its own message. */
    static class Msg {
        final String message;
        final Object result;

        Msg(String message, Object result) {
            this.message = message;
            this.result = result;
        }
    }

    static ApiError fail(String message) {
        return new ApiError(9999, message);
    }

    static Store db() {
        return StubServer.store();
    }

    static String now() {
        return format(LocalDateTime.now());
    }

    static String format(LocalDateTime t) {
        return t.format(TIME);
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(json(o));
            return a;
        }
        if (v instanceof Map) return GSON.toJsonTree(v);
        return new JsonPrimitive(v.toString());
    }

    /** An object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    /** Copies the given keys of a row; "out=in" copies the row's key "in" under the name "out". */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String[] p = k.split("=");
            JsonElement v = src == null ? null : src.get(p[p.length - 1]);
            o.add(p[0], v == null ? JsonNull.INSTANCE : v.deepCopy());
        }
        return o;
    }

    static boolean eq(JsonElement e, Object v) {
        return e != null && e.isJsonPrimitive() && v != null && e.getAsString().equals(v.toString());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        String s = str(o, k);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    static double dbl(JsonObject o, String k) {
        String s = str(o, k);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static boolean flag(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsString().equals("true") || e.getAsString().equals("1"));
    }

    /** The JSON array of a row's key, created when missing. */
    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static boolean contains(JsonArray a, Object v) {
        for (JsonElement e : a) if (eq(e, v)) return true;
        return false;
    }

    static <T> JsonArray list(Collection<T> items, java.util.function.Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    /** Rows sorted by a key, newest (largest) first when desc. */
    static List<JsonObject> sorted(List<JsonObject> rows, String key, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparing(r -> str(r, key));
        if (rows.stream().allMatch(r -> str(r, key).matches("-?\\d+"))) c = Comparator.comparingInt(r -> num(r, key));
        return rows.stream().sorted(desc ? c.reversed() : c).collect(Collectors.toList());
    }

    /** Adds points to a student and logs the change (types "1" income, "0" deduction). */
    static void points(JsonObject user, int delta, String reason) {
        user.addProperty("points", num(user, "points") + delta);
        db().insert("priceLogs", obj("userId", num(user, "id"), "type", reason, "types", delta < 0 ? "0" : "1",
                "price", String.valueOf(Math.abs(delta)), "createTime", now()));
    }

    /** Sends a notice to one user's message centre. */
    static void notify(int userId, String title, String content) {
        db().insert("systemMessages", obj("userId", userId, "title", title, "content", content, "createTime", now(),
                "isIgnore", 0, "isSuccess", 0, "isStuTea", 0, "stuId", 0, "teamId", 0));
    }
}
