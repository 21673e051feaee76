// Stand-in for the app's backend (the real backend can't be had): words and study plans, question bank, homework of students.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class StudyApi extends Api {
    /** The media host that serves the sentences' audio. */
    private static final String MEDIA = "http://media.example:8585/";
    static void routes(Map<String, Handler> m) {
        m.put("wordbank/getWordClass", r -> {
            r.user();
            return list(db().rows("wordClasses"), c -> pick(c, "id", "title", "createTime", "updateTime"));
        });
        m.put("wordbank/getStudyPlanById", r -> {
            r.user();
            JsonObject p = db().row("studyPlans", "userId", r.needInt("userId"));
            return p == null ? null : pick(p, "id", "wordClassId", "userId", "wordNum", "dayNum");
        });
        m.put("wordbank/updateStudyPlanById", StudyApi::updatePlan);
        m.put("wordbank/getWordBankByNum", StudyApi::newWords);
        m.put("wordbank/insertMyWordBankById", StudyApi::answerWord);
        m.put("wordbank/insertMyWordBankByWordId", r -> {
            r.user();
            int user = r.needInt("userId"), id = word(r.needInt("id"));
            if (wrongIds(user).contains(id)) return new Msg("已在错题本中", true);
            db().insert("wrongWords", obj("userId", user, "wordId", id, "createTime", now()));
            return true;
        });
        m.put("wordbank/getReviewWordBankListById", r -> {
            r.user();
            int user = r.needInt("userId");
            List<Integer> ids = r.optInt("isRight", 0) == 1 ? db().rows("learnedWords", "userId", user).stream()
                    .filter(l -> num(l, "isRight") == 1).map(l -> num(l, "wordId")).collect(Collectors.toList()) : wrongIds(user);
            return list(ids, id -> wordContent(db().byId("words", id)));
        });
        m.put("wordbank/getWordBankDetail", r -> {
            r.user();
            String en = r.str("english"), zh = r.str("chinese");
            if ((en == null || en.trim().isEmpty()) && (zh == null || zh.trim().isEmpty())) throw new ApiError(9998, "缺少参数：english");
            for (JsonObject w : db().rows("words")) {
                if (en != null && str(w, "english").equalsIgnoreCase(en.trim()) || zh != null && !zh.trim().isEmpty() && str(w, "chinese").contains(zh.trim())) {
                    return pick(w, "id", "english", "chinese", "ukPa", "usaPa", "audio", "rootsAndAffix", "englishDemo", "chineseDemo");
                }
            }
            return new Msg("没有找到该单词", null);
        });
        m.put("wordbank/getMyWordBankById", r -> {
            r.user();
            return list(wrongIds(r.needInt("userId")), id -> pick(db().byId("words", id), "id", "english", "chinese", "ukPa", "audio"));
        });
        m.put("currency/getShareByUserId", r -> {
            r.user();
            JsonObject u = ShopApi.student(r.needInt("userId"));
            List<JsonObject> learned = db().rows("learnedWords", "userId", num(u, "id"));
            long days = learned.stream().map(l -> str(l, "createTime").substring(0, 10)).distinct().count();
            return obj("name", str(u, "name"), "wordNum", String.valueOf(learned.size()), "days", String.valueOf(days), "QRCode", "qr/app.png");
        });

        m.put("itembank/getTestStage", r -> {
            r.user();
            return list(db().rows("stages"), s -> pick(s, "id", "teachingName"));
        });
        m.put("itembank/getTestTeachingMaterialById", r -> {
            r.user();
            return list(db().rows("textbooks", "stageId", r.needInt("id")), t -> pick(t, "id", "teachingName"));
        });
        m.put("itembank/getMonopolyById", StudyApi::questions);
        m.put("itembank/insertMyQuestionByUserId", r -> {
            r.user();
            int user = r.needInt("userId"), type = r.needInt("type"), right = r.needInt("rightNum"), wrong = r.needInt("errorNum");
            JsonObject book = db().byId("textbooks", r.needInt("classId"));
            if (book == null || num(book, "stageId") != r.needInt("parentClassId")) throw fail("教材不存在");
            if (type < 0 || type > 2 || right < 0 || wrong < 0) throw new ApiError(9998, "参数错误：type");
            db().insert("questionRecords", obj("userId", user, "classId", num(book, "id"), "parentClassId", num(book, "stageId"),
                    "type", type, "rightNum", right, "errorNum", wrong, "updateTime", now()));
            return new Msg("提交成功", true);
        });
        m.put("itembank/getMyQuestionByUserId", r -> {
            r.user();
            return list(sorted(db().rows("questionRecords", "userId", r.needInt("userId")), "updateTime", true), q -> {
                JsonObject o = pick(q, "updateTime", "rightNum", "errorNum", "type", "classId", "parentClassId");
                o.addProperty("className", str(db().byId("textbooks", num(q, "classId")), "teachingName"));
                o.addProperty("parentClassName", str(db().byId("stages", num(q, "parentClassId")), "teachingName"));
                return o;
            });
        });

        m.put("task/getTaskStudentListByStudentId", StudyApi::studentTasks);
        m.put("task/getTaskDetailById", r -> {
            r.user();
            JsonObject t = task(r.needInt("id"));
            JsonArray s = new JsonArray();
            int i = 0;
            JsonArray audio = t.has("normalAudio") ? t.getAsJsonArray("normalAudio") : new JsonArray(); // the sentences' standard audio
            for (JsonElement e : arr(t, "sentences")) s.add(obj("id", ++i, "content", e.getAsString(),
                    "normalAudio", i > audio.size() ? null : MEDIA + audio.get(i - 1).getAsString()));
            JsonArray out = new JsonArray();
            out.add(obj("id", num(t, "id"), "title", str(t, "title"), "teamId", num(t, "teamId"), "createTime", str(t, "createTime"),
                    "teamTaskDataList", s));
            return out;
        });
        m.put("task/getTaskStudentDetailById", r -> {
            r.user();
            JsonObject s = submission(r.needInt("taskId"), r.needInt("userId"));
            JsonArray out = new JsonArray();
            if (s != null) out.add(obj("name", str(db().user(num(s, "studentId")), "name"), "fraction", str(s, "fraction"),
                    "createTime", str(s, "createTime"), "taskStudentDataList", json(sentences(s))));
            return out;
        });
        m.put("task/insertTaskStudent", StudyApi::submitTask);
        m.put("currency/getTaskByUserId", r -> {
            r.user();
            List<JsonObject> tasks = tasksOf(r.needInt("userId"));
            return tasks.isEmpty() ? null : pick(sorted(tasks, "createTime", true).get(0), "id", "title", "createTime");
        });
    }

    static int word(int id) {
        if (db().byId("words", id) == null) throw fail("单词不存在");
        return id;
    }

    static List<Integer> wrongIds(int user) {
        return db().rows("wrongWords", "userId", user).stream().map(w -> num(w, "wordId")).collect(Collectors.toList());
    }

    /** The picture slot (1-4) that shows the word itself. */
    static int rightIndex(JsonObject w) {
        return num(w, "id") % 4 + 1;
    }

    /** A word with four pictures: its own in the right slot, the next words' in the others. */
    static JsonObject wordContent(JsonObject w) {
        List<JsonObject> all = sorted(db().rows("words"), "id", false);
        int at = all.indexOf(w), other = 1;
        JsonArray q = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            JsonObject img = i == rightIndex(w) ? w : all.get((at + other++) % all.size());
            q.add(obj("id", i, "imgUrl", str(img, "img"), "imgIndex", String.valueOf(i)));
        }
        JsonObject o = pick(w, "id", "english", "audio");
        o.add("wordQuestionDataList", q);
        return o;
    }

    static Object updatePlan(Req r) {
        r.user();
        int user = r.needInt("userId"), cls = r.needInt("wordClassId"), words = r.needInt("wordNum"), days = r.needInt("dayNum");
        if (db().byId("wordClasses", cls) == null) throw fail("词库不存在");
        if (words <= 0 || days <= 0) throw new ApiError(9998, "参数错误：wordNum");
        JsonObject p = db().row("studyPlans", "userId", user);
        if (p == null) p = db().insert("studyPlans", obj("userId", user));
        p.addProperty("wordClassId", cls);
        p.addProperty("wordNum", words);
        p.addProperty("dayNum", days);
        return new Msg("学习计划已保存", true);
    }

    /** The plan's next words: those of its word class the student has not answered yet, wordNum at most. */
    static Object newWords(Req r) {
        r.user();
        int user = r.needInt("userId");
        JsonObject p = db().row("studyPlans", "userId", user);
        if (p == null) throw fail("请先制定学习计划");
        List<Integer> done = db().rows("learnedWords", "userId", user).stream().map(l -> num(l, "wordId")).collect(Collectors.toList());
        List<JsonObject> left = sorted(db().rows("words", "wordClassId", num(p, "wordClassId")), "id", false).stream()
                .filter(w -> !done.contains(num(w, "id"))).collect(Collectors.toList());
        if (left.isEmpty()) throw fail("该词库的单词已全部学完");
        return obj("adminCount", String.valueOf(left.size()), "list",
                list(left.subList(0, Math.min(num(p, "wordNum"), left.size())), StudyApi::wordContent));
    }

    /** Checks the picture the student tapped and records the word as learned. */
    static Object answerWord(Req r) {
        r.user();
        int user = r.needInt("userId");
        JsonObject w = db().byId("words", word(r.needInt("id")));
        int right = r.needInt("imgIndex") == rightIndex(w) ? 1 : 0;
        JsonObject l = db().rows("learnedWords", "userId", user).stream().filter(x -> num(x, "wordId") == num(w, "id")).findFirst()
                .orElseGet(() -> db().insert("learnedWords", obj("userId", user, "wordId", num(w, "id"))));
        l.addProperty("isRight", right);
        l.addProperty("createTime", now());
        return obj("isRight", right);
    }

    static JsonArray answers(JsonObject q) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonElement e : arr(q, "answers")) a.add(obj("answerIndex", String.valueOf((char) ('A' + i++)), "answerContent", e.getAsString()));
        return a;
    }

    /** type 0: single-choice questions; 1 reading and 2 cloze: passages with their questions. num caps the count. */
    static Object questions(Req r) {
        r.user();
        int cls = r.needInt("classId"), type = r.needInt("type"), n = r.optInt("num", Integer.MAX_VALUE);
        if (db().byId("textbooks", cls) == null) throw fail("教材不存在");
        if (type == 0) {
            List<JsonObject> qs = db().rows("questions", "classId", cls);
            return list(qs.subList(0, Math.min(n, qs.size())), q -> {
                JsonObject o = pick(q, "id", "question", "rightIndex");
                o.add("monopolyAnswerDataList", answers(q));
                return o;
            });
        }
        List<JsonObject> ps = db().rows("passages", "classId", cls).stream().filter(p -> num(p, "type") == type).collect(Collectors.toList());
        return list(ps.subList(0, Math.min(n, ps.size())), p -> obj("id", num(p, "id"), "content", str(p, "content"),
                "questionDataList", list(rowsOf(arr(p, "questions")), q -> {
                    JsonObject o = pick(q, "question", "rightIndex");
                    o.add("monopolyAnswerDataList", answers(q));
                    return o;
                })));
    }

    static List<JsonObject> rowsOf(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> sentences(JsonObject submission) {
        return rowsOf(arr(submission, "sentences")).stream().map(s -> {
            JsonObject o = pick(s, "content", "fraction", "audio");
            o.add("taskStudentDetailDataList", arr(s, "words").deepCopy());
            return o;
        }).collect(Collectors.toList());
    }

    static JsonObject task(int id) {
        JsonObject t = db().byId("tasks", id);
        if (t == null) throw fail("作业不存在");
        return t;
    }

    static JsonObject submission(int task, int student) {
        return db().rows("submissions", "taskId", task).stream().filter(s -> num(s, "studentId") == student).findFirst().orElse(null);
    }

    static List<JsonObject> tasksOf(int student) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject mb : db().rows("teamMembers", "studentId", student)) out.addAll(db().rows("tasks", "teamId", num(mb, "teamId")));
        return out;
    }

    /** The student's classes, each with its homework and the student's score ("" while not done). */
    static Object studentTasks(Req r) {
        r.user();
        int student = r.needInt("studentId", "id"), only = r.optInt("teamid", 0);
        JsonArray out = new JsonArray();
        for (JsonObject mb : db().rows("teamMembers", "studentId", student)) {
            JsonObject team = db().byId("teams", num(mb, "teamId"));
            if (team == null || only != 0 && num(team, "id") != only) continue;
            out.add(obj("id", str(team, "id"), "teamName", str(team, "teamName"), "myTaskDataList",
                    list(sorted(db().rows("tasks", "teamId", num(team, "id")), "createTime", true), t -> {
                        JsonObject s = submission(num(t, "id"), student);
                        return obj("id", str(t, "id"), "title", str(t, "title"), "teamId", str(team, "id"),
                                "taskCreateTime", str(t, "createTime"), "createTime", s == null ? "" : str(s, "createTime"),
                                "updateTime", s == null ? str(t, "updateTime") : str(s, "createTime"), "fraction", s == null ? "" : str(s, "fraction"));
                    })));
        }
        return out;
    }

    /**
     * Homework submission: query token, taskId, userId (or studentId); JSON body the sentences read, as an array
     * or under "list": each {content, audio, fraction or suggestedScore, words or taskStudentDetailDataList:
     * [{word, pronAccuracy}]}. A sentence without a score gets the mean of its words'; the homework's score is
     * the mean of its sentences'. The first submission earns 10 points; a later one replaces the scores.
     */
    static Object submitTask(Req r) {
        r.user();
        JsonObject t = task(r.needInt("taskId"));
        int student = r.needInt("userId", "studentId");
        JsonObject u = ShopApi.student(student);
        if (db().rows("teamMembers", "teamId", num(t, "teamId")).stream().noneMatch(mb -> num(mb, "studentId") == student)) {
            throw fail("你不在该班级");
        }
        JsonElement b = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("list") : r.body;
        if (b == null || !b.isJsonArray() || b.getAsJsonArray().size() == 0) throw new ApiError(9998, "缺少作业内容");
        JsonArray done = new JsonArray();
        int total = 0;
        for (JsonElement e : b.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonArray words = in.has("words") ? arr(in, "words") : arr(in, "taskStudentDetailDataList");
            int score;
            if (!str(in, "fraction").isEmpty() || !str(in, "suggestedScore").isEmpty()) {
                score = num(in, str(in, "fraction").isEmpty() ? "suggestedScore" : "fraction");
            } else {
                int sum = 0;
                for (JsonElement w : words) sum += num(w.getAsJsonObject(), "pronAccuracy");
                score = words.size() == 0 ? 0 : Math.round((float) sum / words.size());
            }
            score = Math.max(0, Math.min(100, score));
            total += score;
            String audio = str(in, "audio").isEmpty() ? str(in, "audioUrl") : str(in, "audio");
            if (!audio.isEmpty() && !audio.startsWith("http")) audio = MEDIA + audio;
            done.add(obj("content", str(in, "content"), "fraction", String.valueOf(score), "audio", audio, "words", words.deepCopy()));
        }
        JsonObject s = submission(num(t, "id"), student);
        if (s == null) {
            s = db().insert("submissions", obj("taskId", num(t, "id"), "studentId", student));
            points(u, 10, "完成作业");
        }
        s.addProperty("fraction", String.valueOf(Math.round((float) total / done.size())));
        s.addProperty("createTime", now());
        s.add("sentences", done);
        return new Msg("提交成功，得分 " + str(s, "fraction"), true);
    }
}
