// Stand-in for the app's backend database (the real backend can't be had): tables held in memory, seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Each table is a JSON array of objects (rows) under the seed's top-level key. A seed string "@-3d" or "@-2h"
 * becomes the time that long before the load, so seeded dates stay recent.
 */
public class Store {
    final Path seed;
    JsonObject root;
    /** Files the app uploaded, by the media path they are served under. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** The last SMS code "sent" to each phone. */
    public final Map<String, String> codes = new HashMap<>();
    /** Issued tokens and the user id each belongs to. */
    public final Map<String, Integer> tokens = new HashMap<>();

    Store(Path seed) {
        this.seed = seed;
        load();
    }

    public synchronized void load() {
        try {
            root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        resolveTimes(root);
        uploads.clear();
        codes.clear();
        tokens.clear();
    }

    private static void resolveTimes(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isTime(a.get(i))) a.set(i, Api.json(time(a.get(i).getAsString()))); else resolveTimes(a.get(i));
            }
        } else if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (isTime(en.getValue())) en.setValue(Api.json(time(en.getValue().getAsString()))); else resolveTimes(en.getValue());
            }
        }
    }

    private static boolean isTime(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsString().matches("@-\\d+[dh]");
    }

    private static String time(String s) {
        long n = Long.parseLong(s.substring(2, s.length() - 1));
        LocalDateTime t = LocalDateTime.now();
        return Api.format(s.endsWith("d") ? t.minusDays(n) : t.minusHours(n));
    }

    /** The rows of a table (a live view: changes to a row are kept). */
    public List<JsonObject> rows(String table) {
        JsonArray a = root.getAsJsonArray(table);
        if (a == null) root.add(table, a = new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** The rows whose key holds the value (compared as text). */
    public List<JsonObject> rows(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows(table)) if (Api.eq(r.get(key), value)) out.add(r);
        return out;
    }

    public JsonObject row(String table, String key, Object value) {
        List<JsonObject> l = rows(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public JsonObject byId(String table, Object id) {
        return row(table, "id", id);
    }

    /** Adds a row, giving it the next free id when it has none. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            int max = 0;
            for (JsonObject r : rows(table)) max = Math.max(max, Api.num(r, "id"));
            row.addProperty("id", max + 1);
        }
        root.getAsJsonArray(table).add(row);
        return row;
    }

    public void delete(String table, JsonObject row) {
        root.getAsJsonArray(table).remove(row);
    }

    /** A single settings object of the seed, e.g. "app". */
    public JsonObject setting(String name) {
        return root.getAsJsonObject(name);
    }

    public JsonObject user(Object id) {
        return byId("users", id);
    }
}
