// Stand-in for the app's backend (the real backend can't be had): homework publishing and results, institution, staff, grants.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

class TeacherApi extends Api {
    static final String[] MODULES = {"单词挑战", "游戏", "智能语音", "智能题库"};

    static void routes(Map<String, Handler> m) {
        m.put("team/getTeamTaskById", r -> {
            r.user();
            return list(sorted(db().rows("tasks", "teamId", num(ClassApi.team(r.needInt("teamid")), "id")), "createTime", true),
                    t -> pick(t, "id", "teamId", "title", "createTime", "updateTime"));
        });
        m.put("task/getTaskTplList", r -> {
            r.user();
            Map<String, JsonArray> types = new LinkedHashMap<>();
            for (JsonObject t : db().rows("templates")) types.computeIfAbsent(str(t, "typeTitle"), k -> new JsonArray()).add(pick(t, "id", "title"));
            return list(types.entrySet(), e -> obj("title", e.getKey(), "tplDataList", e.getValue()));
        });
        m.put("task/getTaskTplDetailById", r -> {
            r.user();
            JsonObject t = db().byId("templates", r.needInt("id"));
            if (t == null) throw fail("模板不存在");
            return pick(t, "id", "title", "content");
        });
        m.put("task/insertTaskById", TeacherApi::publishTask);
        m.put("task/shareTaskById", r -> {
            r.user();
            JsonObject t = StudyApi.task(r.needInt("id", "taskId"));
            return CourseApi.share(str(t, "title"), "来看看" + str(ClassApi.team(num(t, "teamId")), "teamName") + "的作业", "team/" + str(t, "teamId"));
        });
        m.put("task/getTaskListByYearAndId", r -> {
            r.user();
            int team = r.optInt("teamId", 0), year = r.optInt("year", 0), month = r.optInt("month", 0);
            String ym = year > 0 && month > 0 ? String.format("%04d-%02d", year, month) : "";
            return tasks(tasksOf(r.needInt("teacherId")).stream().filter(t -> (team == 0 || num(t, "teamId") == team)
                    && str(t, "createTime").startsWith(ym)).collect(Collectors.toList()));
        });
        m.put("task/getTaskListByNameOrTitle", r -> {
            r.user();
            String q = r.need("TitleOrName").trim();
            return tasks(tasksOf(r.needInt("teacherId")).stream().filter(t -> str(t, "title").contains(q)
                    || str(db().byId("teams", num(t, "teamId")), "teamName").contains(q)).collect(Collectors.toList()));
        });
        m.put("task/getTaskStudentListById", r -> {
            r.user();
            JsonObject t = StudyApi.task(r.needInt("taskId"));
            return list(db().rows("teamMembers", "teamId", r.needInt("teamId")), mb -> {
                JsonObject s = db().user(num(mb, "studentId")), sub = StudyApi.submission(num(t, "id"), num(s, "id"));
                return obj("studentId", num(s, "id"), "studentName", str(s, "name"), "headImg", str(s, "headPortrait"),
                        "fraction", sub == null ? null : str(sub, "fraction"), "updateTime", sub == null ? "" : str(sub, "createTime"));
            });
        });

        m.put("teacher/getMechanismById", r -> {
            r.user();
            JsonObject u = ShopApi.student(r.needInt("id")), mech = db().byId("mechanisms", str(u, "mid"));
            return mech == null ? null : pick(mech, "id", "name", "logoUrl", "introduce");
        });
        m.put("teacher/getMechanismDetailById", r -> {
            r.user();
            return pick(mechanism(r.needInt("id")), "id", "name", "logoUrl", "introduce");
        });
        m.put("teacher/getMemberByMId", r -> {
            r.user();
            return list(db().rows("users", "mid", r.need("mid")).stream().filter(u -> num(u, "adminLevel") > 0).collect(Collectors.toList()),
                    u -> pick(u, "id", "name", "phone", "adminLevel"));
        });
        m.put("member/InvitationTeacherByPhone", r -> {
            JsonObject me = r.staff();
            String phone = AccountApi.phone(r, "phone"), mid = r.str("mId") == null ? str(me, "mid") : r.str("mId");
            if (num(me, "adminLevel") > 2) throw fail("没有权限");
            mechanism(mid);
            if (db().row("users", "phone", phone) != null) throw fail("该手机号已注册");
            JsonObject u = db().insert("users", AccountApi.newUser(phone, AccountApi.invite(phone), "老师" + phone.substring(7), 3, mid));
            u.addProperty("initPwd", true);
            return new Msg("邀请成功，邀请码已发送", true);
        });
        m.put("member/updateAdminLevelById", r -> {
            JsonObject me = r.staff(), u = staff(me, r.needInt("id"));
            int level = r.needInt("admin_level");
            if (num(me, "adminLevel") != 1 || num(u, "adminLevel") == 1) throw fail("没有权限");
            if (level != 2 && level != 3) throw new ApiError(9998, "参数错误：admin_level");
            u.addProperty("adminLevel", level);
            return new Msg("修改成功", true);
        });
        m.put("member/deleteMemberById", r -> {
            JsonObject me = r.staff(), u = staff(me, r.needInt("id"));
            int mine = num(me, "adminLevel"), theirs = num(u, "adminLevel");
            if (u == me || !(mine == 1 && theirs >= 2 || mine == 2 && theirs == 3)) throw fail("没有权限");
            db().delete("users", u);
            db().tokens.values().removeIf(id -> id == num(u, "id"));
            return new Msg("删除成功", true);
        });
        m.put("member/updateRemarkById", r -> {
            r.staff();
            JsonObject s = ShopApi.student(r.needInt("userId"));
            s.addProperty("remark", r.need("remark").trim());
            return new Msg("修改成功", true);
        });

        m.put("teacher/getAuthorizeById", r -> {
            r.user();
            JsonObject mech = mechanismOf(r.needInt("teacherId"));
            int used = db().rows("grants", "mid", str(mech, "id")).size();
            return obj("authorize", num(mech, "authorize"), "consume", used, "surplus", num(mech, "authorize") - used);
        });
        m.put("teacher/getAuthorizeListById", r -> {
            r.user();
            return list(sorted(db().rows("grants", "mid", str(mechanismOf(r.needInt("teacherId")), "id")), "createTime", true), g -> {
                JsonObject s = db().user(num(g, "studentId"));
                return obj("name", str(s, "name"), "phone", str(s, "phone"), "product", MODULES[num(g, "type")], "type", num(g, "type"),
                        "createTime", str(g, "createTime"));
            });
        });
        m.put("teacher/insertAuthorizeById", TeacherApi::grant);
        m.put("teacher/getAuthorizeListByStudentId", r -> {
            r.user();
            JsonObject s = ShopApi.student(r.needInt("studentId"));
            return obj("id", str(s, "id"), "name", str(s, "name"), "phone", str(s, "phone"), "authOrizeDataList",
                    list(new TreeSet<>(grantedTypes(num(s, "id"))), t -> obj("type", t)));
        });
    }

    static JsonObject mechanism(Object id) {
        JsonObject mech = db().byId("mechanisms", id);
        if (mech == null) throw fail("机构不存在");
        return mech;
    }

    static JsonObject mechanismOf(int teacher) {
        return mechanism(str(ShopApi.student(teacher), "mid"));
    }

    /** A staff member of the caller's institution. */
    static JsonObject staff(JsonObject me, int id) {
        JsonObject u = db().user(id);
        if (u == null || num(u, "adminLevel") == 0 || !str(u, "mid").equals(str(me, "mid"))) throw fail("该成员不存在");
        return u;
    }

    static List<JsonObject> tasksOf(int teacher) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db().rows("teams", "teacherId", teacher)) out.addAll(db().rows("tasks", "teamId", num(t, "id")));
        return sorted(out, "createTime", true);
    }

    static JsonArray tasks(List<JsonObject> tasks) {
        return list(tasks, t -> {
            JsonObject o = pick(t, "id", "teamId", "title", "createTime", "updateTime");
            o.addProperty("teamName", str(db().byId("teams", num(t, "teamId")), "teamName"));
            return o;
        });
    }

    /** Publishes a reading task: each line (or sentence) of the article is one sentence to read; the class is told. */
    static Object publishTask(Req r) {
        JsonObject me = r.staff(), team = ClassApi.team(r.needInt("teamId"));
        String title = r.need("title").trim(), article = r.need("article").trim();
        String[] parts = article.contains("\n") ? article.split("\\s*\n\\s*") : article.split("(?<=[.!?。！？])\\s+");
        List<String> sentences = new ArrayList<>();
        for (String p : parts) if (!p.trim().isEmpty()) sentences.add(p.trim());
        db().insert("tasks", obj("teamId", num(team, "id"), "teacherId", r.optInt("teacherId", num(me, "id")), "title", title,
                "sentences", sentences, "createTime", now(), "updateTime", now()));
        for (JsonObject mb : db().rows("teamMembers", "teamId", num(team, "id"))) {
            notify(num(mb, "studentId"), "新作业", str(team, "teamName") + "发布了作业《" + title + "》");
        }
        return new Msg("发布成功", true);
    }

    static List<Integer> grantedTypes(int student) {
        return db().rows("grants", "studentId", student).stream().map(g -> num(g, "type")).collect(Collectors.toList());
    }

    /** Grants modules to students (body {"studentId": [types]}); each new grant uses one of the institution's quota. */
    static Object grant(Req r) {
        JsonObject me = r.staff();
        JsonObject mech = mechanism(r.str("mId") == null || r.str("mId").isEmpty() ? str(me, "mid") : r.str("mId"));
        if (r.body == null || !r.body.isJsonObject() || r.body.getAsJsonObject().size() == 0) throw new ApiError(9998, "缺少授权内容");
        List<JsonObject> add = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
            JsonObject s = db().user(e.getKey());
            if (s == null || num(s, "adminLevel") != 0) throw fail("学生不存在");
            List<Integer> have = grantedTypes(num(s, "id"));
            for (JsonElement t : e.getValue().getAsJsonArray()) {
                int type = t.getAsInt();
                if (type < 0 || type >= MODULES.length) throw new ApiError(9998, "参数错误：type");
                if (have.contains(type)) continue;
                have.add(type);
                add.add(obj("studentId", num(s, "id"), "type", type, "teacherId", r.optInt("teacherId", num(me, "id")),
                        "mid", str(mech, "id"), "createTime", now()));
            }
        }
        int left = num(mech, "authorize") - db().rows("grants", "mid", str(mech, "id")).size();
        // Refused whole, as a false result: the screen shows its message and clears its pending list.
        if (add.size() > left) return new Msg("授权数量不足，剩余 " + left + " 个", false);
        for (JsonObject g : add) db().insert("grants", g);
        return new Msg(add.isEmpty() ? "所选模块均已授权" : "授权成功", true);
    }
}
