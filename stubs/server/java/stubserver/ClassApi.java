// Stand-in for the app's backend (the real backend can't be had): classes and members, join requests, messages, notices.
package stubserver;

import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class ClassApi extends Api {
    static void routes(Map<String, Handler> m) {
        m.put("student/getTeamById", r -> {
            r.user();
            return list(db().rows("teamMembers", "studentId", r.needInt("userid")), mb -> {
                JsonObject t = db().byId("teams", num(mb, "teamId"));
                return obj("teamId", num(t, "id"), "teamName", str(t, "teamName"));
            });
        });
        m.put("team/getTeamDetailById", r -> {
            r.user();
            JsonObject t = team(r.needInt("teamId"));
            return obj("total", db().rows("teamMembers", "teamId", num(t, "id")).size(), "team", List.of(team(t)));
        });
        m.put("team/getTeamStudentById", r -> {
            r.user();
            return list(db().rows("teamMembers", "teamId", num(team(r.needInt("teamid")), "id")), mb -> {
                JsonObject s = db().user(num(mb, "studentId"));
                return obj("studentId", num(s, "id"), "name", str(s, "name"), "phone", str(s, "phone"),
                        "headPortrait", str(s, "headPortrait"), "updateTime", str(mb, "updateTime"));
            });
        });
        m.put("team/insertSystemMessageById", ClassApi::askToJoin);
        m.put("team/getTeamByName", r -> {
            JsonObject u = r.user();
            String name = r.need("teamname").trim();
            int year = r.optInt("year", 0), month = r.optInt("month", 0);
            String until = year > 0 && month >= 1 && month <= 12 ? YearMonth.of(year, month).plusMonths(1).toString() : "9999";
            List<JsonObject> teams = num(u, "adminLevel") == 0 ? db().rows("teams") : db().rows("teams", "mid", str(u, "mid"));
            return list(teams.stream().filter(t -> str(t, "teamName").contains(name) && str(t, "createTime").compareTo(until) < 0)
                    .collect(Collectors.toList()), ClassApi::team);
        });
        m.put("team/getTeamListByTeacherId", r -> {
            r.user();
            return list(db().rows("teams", "teacherId", r.needInt("teacherid")), ClassApi::team);
        });
        m.put("team/getTeamList", r -> {
            r.user();
            JsonObject t = ShopApi.student(r.needInt("teacherid"));
            return list(str(t, "mid").isEmpty() ? List.of() : db().rows("teams", "mid", str(t, "mid")), ClassApi::team);
        });
        m.put("team/insertTeam", r -> {
            JsonObject me = r.staff();
            String name = r.need("teamname").trim(), mid = r.str("mid") == null ? str(me, "mid") : r.str("mid");
            int subject = r.needInt("subjectid");
            if (db().byId("subjects", subject) == null) throw fail("课程不存在");
            if (db().rows("teams", "mid", mid).stream().anyMatch(t -> str(t, "teamName").equals(name))) throw fail("班级名称已存在");
            JsonObject t = db().insert("teams", obj("teamName", name, "teacherId", r.needInt("teacherid"), "mid", mid,
                    "subjectId", subject, "createTime", now()));
            t.addProperty("cover", "cls/" + str(t, "id") + ".png");
            return new Msg("创建成功", obj("teamId", num(t, "id")));
        });
        m.put("team/updateTeamById", r -> {
            r.staff();
            JsonObject t = team(r.needInt("id"));
            t.addProperty("teamName", r.need("teamname").trim());
            return new Msg("修改成功", true);
        });
        m.put("team/getMemberByName", r -> {
            r.staff();
            String phone = r.str("phone"), name = r.str("name");
            if ((phone == null || phone.isEmpty()) && (name == null || name.trim().isEmpty())) throw new ApiError(9998, "缺少参数：name");
            return list(db().rows("users", "adminLevel", 0).stream().filter(u -> phone != null && !phone.isEmpty()
                    ? str(u, "phone").equals(phone) : str(u, "name").contains(name.trim())).collect(Collectors.toList()),
                    u -> pick(u, "id", "mid", "name", "phone"));
        });
        m.put("team/insertTeamStudent", ClassApi::addStudents);
        m.put("team/deleteTeamStudentById", r -> {
            r.staff();
            JsonObject t = team(r.needInt("teamId", "teamid"));
            int removed = 0;
            for (int id : r.ints("userids")) {
                for (JsonObject mb : db().rows("teamMembers", "teamId", num(t, "id"))) {
                    if (num(mb, "studentId") == id) {
                        db().delete("teamMembers", mb);
                        removed++;
                    }
                }
            }
            return removed > 0 ? new Msg("删除成功", true) : new Msg("没有可删除的学生", false);
        });
        m.put("team/shareTeamById", r -> {
            r.user();
            JsonObject t = team(r.needInt("teamid", "teamId", "id"));
            return CourseApi.share(str(t, "teamName"), "欢迎加入" + str(t, "teamName") + "，班级号 " + str(t, "id"), "team/" + str(t, "id"));
        });

        m.put("team/getTeamMessageById", r -> {
            r.user();
            return list(sorted(db().rows("teamMessages", "teamId", num(team(r.needInt("teamid")), "id")), "createTime", false), x -> {
                JsonObject u = db().user(num(x, "userId"));
                return obj("headimg", str(u, "headPortrait"), "userName", str(u, "name"), "content", str(x, "content"),
                        "createTime", str(x, "createTime"), "updateTime", str(x, "createTime"));
            });
        });
        m.put("team/insertTeamMessage", r -> {
            JsonObject me = r.user(), t = team(r.needInt("teamid"));
            String content = r.need("content").trim();
            if (content.length() > 120) throw fail("留言不能超过120字");
            int user = r.optInt("userid", num(me, "id"));
            if (num(t, "teacherId") != user && db().rows("teamMembers", "teamId", num(t, "id")).stream().noneMatch(mb -> num(mb, "studentId") == user)
                    && num(db().user(user), "adminLevel") == 0) {
                throw fail("你不在该班级");
            }
            db().insert("teamMessages", obj("teamId", num(t, "id"), "userId", user, "content", content, "createTime", now()));
            return new Msg("留言成功", true);
        });
        m.put("team/getTeamNoticeById", r -> {
            r.user();
            return list(sorted(db().rows("teamNotices", "teamId", num(team(r.needInt("teamid")), "id")), "createTime", true), n -> {
                JsonObject o = pick(n, "title", "content", "createTime");
                o.addProperty("teacherName", str(db().user(num(n, "teacherId")), "name"));
                return o;
            });
        });
        m.put("team/insertTeamNotice", r -> {
            JsonObject me = r.staff(), t = team(r.needInt("teamid"));
            String title = r.need("title").trim(), content = r.need("content").trim();
            db().insert("teamNotices", obj("teamId", num(t, "id"), "teacherId", r.optInt("teacherid", num(me, "id")), "title", title,
                    "content", content, "createTime", now()));
            for (JsonObject mb : db().rows("teamMembers", "teamId", num(t, "id"))) notify(num(mb, "studentId"), "班级公告", title);
            return new Msg("发布成功", true);
        });

        m.put("currency/getSystemMessage", r -> {
            r.user();
            return list(sorted(db().rows("systemMessages", "userId", r.needInt("userId")), "createTime", true),
                    x -> pick(x, "id", "title", "content", "createTime", "isIgnore", "isSuccess", "isStuTea", "stuId", "teamId"));
        });
        m.put("currency/getFirstSystemMessage", r -> {
            r.user();
            List<JsonObject> l = sorted(db().rows("systemMessages", "userId", r.needInt("userId")), "createTime", true);
            return l.isEmpty() ? null : pick(l.get(0), "id", "title", "content", "createTime");
        });
        m.put("currency/updateStatusById", r -> {
            r.user();
            JsonObject x = db().byId("systemMessages", r.needInt("messageId"));
            if (x == null) throw fail("消息不存在");
            x.addProperty("isIgnore", 1);
            return new Msg("已忽略", true);
        });
    }

    static JsonObject team(int id) {
        JsonObject t = db().byId("teams", id);
        if (t == null) throw fail("班级不存在");
        return t;
    }

    /** A class as the class lists show it. */
    static JsonObject team(JsonObject t) {
        JsonObject o = pick(t, "id", "teamName", "cover", "createTime", "subjectId", "teacherId");
        o.addProperty("teacherName", str(db().user(num(t, "teacherId")), "name"));
        return o;
    }

    static boolean member(JsonObject t, int student) {
        return db().rows("teamMembers", "teamId", num(t, "id")).stream().anyMatch(mb -> num(mb, "studentId") == student);
    }

    /** A student asks to join; the class's teacher gets the request in the message centre. */
    static Object askToJoin(Req r) {
        r.user();
        JsonObject t = team(r.needInt("teamId")), s = ShopApi.student(r.needInt("userId"));
        if (member(t, num(s, "id"))) throw fail("你已在该班级中");
        boolean pending = db().rows("systemMessages", "stuId", num(s, "id")).stream().anyMatch(x -> num(x, "teamId") == num(t, "id")
                && num(x, "isStuTea") == 1 && num(x, "isSuccess") == 0 && num(x, "isIgnore") == 0);
        if (pending) throw fail("已提交申请，请等待老师审核");
        db().insert("systemMessages", obj("userId", num(t, "teacherId"), "title", "入班申请",
                "content", str(s, "name") + "申请加入" + str(t, "teamName"), "createTime", now(), "isIgnore", 0, "isSuccess", 0,
                "isStuTea", 1, "stuId", num(s, "id"), "teamId", num(t, "id")));
        return new Msg("申请已发送，请等待老师审核", true);
    }

    /** Adds students to a class; with a messageId it accepts that join request. */
    static Object addStudents(Req r) {
        r.staff();
        JsonObject t = team(r.needInt("teamid"));
        List<Integer> ids = r.ints("userids");
        if (ids.isEmpty()) throw new ApiError(9998, "缺少参数：userids");
        int added = 0;
        for (int id : ids) {
            JsonObject s = ShopApi.student(id);
            if (member(t, id)) continue;
            db().insert("teamMembers", obj("teamId", num(t, "id"), "studentId", id, "updateTime", now()));
            if (str(s, "mid").isEmpty()) s.addProperty("mid", str(t, "mid"));
            notify(id, "入班通知", "你已加入" + str(t, "teamName"));
            added++;
        }
        JsonObject x = r.optInt("messageId", 0) == 0 ? null : db().byId("systemMessages", r.optInt("messageId", 0));
        if (x != null) x.addProperty("isSuccess", 1);
        return added > 0 ? new Msg("添加成功", true) : new Msg("学生已在班级中", false);
    }
}
