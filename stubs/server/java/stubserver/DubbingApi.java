// Stand-in for the app's backend (the real backend can't be had): dubbing materials, students' dubbed works and praise.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Materials (table dubbings) and works (a student's dub of a material) have ids in separate ranges. */
class DubbingApi extends Api {
    static void routes(Map<String, Handler> m) {
        m.put("dubbing/getDubbingClass", r -> {
            r.user();
            return list(db().rows("dubbingClasses"), c -> pick(c, "id", "title"));
        });
        m.put("dubbing/getDubbingList", r -> {
            r.user();
            String t = r.str("title") == null ? "" : r.str("title").trim().toLowerCase();
            return list(db().rows("dubbings", "classId", r.needInt("id")).stream().filter(d -> str(d, "title").toLowerCase().contains(t))
                    .collect(Collectors.toList()), d -> pick(d, "id", "title", "cover"));
        });
        m.put("dubbing/getDubbingDetail", r -> {
            r.user();
            JsonObject d = material(r.needInt("id"));
            return obj("count", String.valueOf(db().rows("works", "dubbingId", num(d, "id")).size()),
                    "list", pick(d, "id", "title", "introduce", "cover", "video", "lrcUrl"));
        });
        m.put("dubbing/getPushDubbing", r -> {
            JsonObject u = r.user();
            return list(ranked(db().rows("works")), w -> pick(work(w, u), "id", "title", "name", "cover", "headPortrait"));
        });
        m.put("dubbing/getDubbingDetailByWork", r -> {
            JsonObject u = r.user(), w = db().byId("works", r.needInt("id"));
            if (w == null) throw fail("作品不存在");
            JsonArray out = new JsonArray();
            out.add(work(w, u));
            for (JsonObject o : ranked(db().rows("works", "dubbingId", num(w, "dubbingId")))) if (o != w) out.add(work(o, u));
            return out;
        });
        m.put("dubbing/getDubbingByUserId", r -> {
            JsonObject u = r.user();
            return list(sorted(db().rows("works", "userId", r.needInt("userId")), "createTime", true), w -> pick(work(w, u), "id", "title", "cover"));
        });
        m.put("dubbing/insertDubbing", r -> {
            r.user();
            int user = num(ShopApi.student(r.needInt("userId")), "id"), dubbing = materialId(r.needInt("dubbingId"));
            Req.Part video = r.files.get("video");
            if (video == null || video.data.length == 0) throw new ApiError(9998, "缺少参数：video");
            JsonObject w = db().insert("works", obj("dubbingId", dubbing, "userId", user, "praisers", new JsonArray(), "createTime", now()));
            w.addProperty("myVideo", "work/" + str(w, "id") + ".mp4");
            db().uploads.put(str(w, "myVideo"), video.data);
            return new Msg("发布成功", true);
        });
        m.put("dubbing/insertPraise", r -> {
            r.user();
            JsonObject w = db().byId("works", r.needInt("dubbingId"));
            if (w == null) throw fail("作品不存在");
            int me = r.needInt("realUserId");
            if (me == num(w, "userId")) throw fail("不能给自己点赞哦");
            JsonArray p = arr(w, "praisers");
            boolean praised = contains(p, me);
            if (r.needInt("type") == 1) {
                if (!praised) p.add(me);
            } else {
                for (int i = p.size() - 1; i >= 0; i--) if (eq(p.get(i), me)) p.remove(i);
            }
            return true;
        });
        m.put("dubbing/shareDubbingById", r -> {
            r.user();
            JsonObject d = material(materialId(r.needInt("dubbingId")));
            return CourseApi.share(str(d, "title"), str(d, "introduce"), "dubbing/" + str(d, "id"));
        });
    }

    static JsonObject material(int id) {
        JsonObject d = db().byId("dubbings", id);
        if (d == null) throw fail("配音素材不存在");
        return d;
    }

    /** A material id, also when the app sends the id of a work of it. */
    static int materialId(int id) {
        JsonObject w = db().byId("works", id);
        return num(material(w != null && db().byId("dubbings", id) == null ? num(w, "dubbingId") : id), "id");
    }

    static List<JsonObject> ranked(List<JsonObject> works) {
        return works.stream().sorted(Comparator.comparingInt((JsonObject w) -> arr(w, "praisers").size()).reversed())
                .collect(Collectors.toList());
    }

    /** A work with its material's fields, its author and praise as seen by the user. */
    static JsonObject work(JsonObject w, JsonObject me) {
        JsonObject d = db().byId("dubbings", num(w, "dubbingId")), u = db().user(num(w, "userId"));
        JsonObject o = pick(d, "title", "introduce", "cover", "video", "lrcUrl");
        o.addProperty("id", num(w, "id"));
        o.addProperty("dubbingId", num(d, "id"));
        o.addProperty("userId", num(w, "userId"));
        o.addProperty("myVideo", str(w, "myVideo"));
        o.addProperty("name", str(u, "name"));
        o.addProperty("headPortrait", str(u, "headPortrait"));
        o.addProperty("praise", arr(w, "praisers").size());
        o.addProperty("isPraise", contains(arr(w, "praisers"), num(me, "id")) ? 1 : 0);
        o.addProperty("createTime", str(w, "createTime"));
        return o;
    }
}
