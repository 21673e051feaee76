/*
 * Drives the teacher's smart-homework screens under Robolectric against StubServer's in-memory
 * store, which some tests edit before launching a screen and most read afterwards. smartWork signs
 * in, taps the home tile and builds the started activity itself; detail opens one homework from
 * it, while profile and clsWork launch screens directly with the intent extras their callers would
 * pass. Screens are read through rows, which flattens each attached RecyclerView child into its
 * visible texts joined with "|". The main looper is drained by tap or advanced with idleFor, so
 * clicks, posted work and delayed steps run before each assertion.
 */
package com.dalralor.hiphop_english.teacherwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView2;
import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.IntelligentHomeworkActivity;
import com.dalralor.hiphop_english.activity.teacher.ClsWorkActivity;
import com.dalralor.hiphop_english.activity.teacher.PublishWorkActivity;
import com.dalralor.hiphop_english.activity.teacher.SmartWorkActivity;
import com.dalralor.hiphop_english.activity.teacher.SmartWorkDetailActivity;
import com.dalralor.hiphop_english.activity.teacher.SmartWorkPersonInfoActivity;
import com.dalralor.hiphop_english.activity.teacher.StuSmartWorkDetailActivity;
import com.dalralor.hiphop_english.activity.teacher.VoiceWorkActivity;
import com.dalralor.hiphop_english.activity.teacher.WorkModelActivity;
import com.dalralor.hiphop_english.activity.view.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Teacher smart homework: results, search, one homework, a student's record and answers, publishing. */
public class SmartWorkTest extends AppTest {

    /**
     * Clicks and then drains the main looper, so dialogs, adapter updates and started intents the
     * click produced are in place before the caller asserts. Unlike click(activity, id), it takes
     * a view already found inside a row or dialog.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk in child order. Only the TextView's own visibility is checked, and groups
     * are descended whatever their visibility. A gone text adds nothing, but a visible empty one
     * adds "", which is how a student with no submission yields empty fields between the bars.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The texts of each row a list shows, joined with "|". */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Only children currently attached to the list are walked, so index i here is the same
        // index rv.getChildAt(i) takes, which row relies on to map a matching string back to its
        // view.
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            texts(rv.getChildAt(i), t);
            out.add(String.join("|", t));
        }
        return out;
    }

    /** Waits until the list shows a row containing the text, and returns that row. */
    private static View row(RecyclerView rv, String text) {
        // Matches by substring on the joined row, so a trailing "|" in the text, as in "Unit 1
        // 朗读|", pins the title to the end of its field. Rows are re-read after the wait because
        // the list may rebind in between.
        waitFor("a row with " + text, () -> rows(rv).stream().anyMatch(r -> r.contains(text)));
        List<String> r = rows(rv);
        for (int i = 0; i < r.size(); i++) if (r.get(i).contains(text)) return rv.getChildAt(i);
        // Reached only if no row matches any more on the re-read that follows a successful wait.
        throw new AssertionError();
    }

    /** 李老师's 智能作业 screen, opened from the home's tile, with all classes' homework listed. */
    private static Activity smartWork() {
        Activity home = loginTeacher("13900000001", "123456");
        tap(home.findViewById(R.id.smart_work));
        // The shadow only records the intent, so the screen is built here from that same intent
        // and gets exactly the extras the home put in it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SmartWorkActivity.class.getName(), started.getComponent().getClassName());
        Activity work;
        synchronized (StubServer.store()) { // the stand-in answers once the screen is up, as over a real network
            work = Robolectric.buildActivity(SmartWorkActivity.class, started).setup().get();
        }
        RecyclerView rv = work.findViewById(R.id.result_rv);
        // Three rows is the all-classes count in the seeded store, and the first test relies on
        // their order.
        waitFor("the homework", () -> rv.getChildCount() == 3);
        return work;
    }

    /** Opens the homework row of the results screen with the given title. */
    private static Activity detail(String title) {
        Activity work = smartWork();
        tap(row(work.findViewById(R.id.result_rv), title));
        Activity d = next(work);
        assertEquals(SmartWorkDetailActivity.class, d.getClass());
        return d;
    }

    @Test
    public void resultsListAllClassesThenOneClassInAMonth() {
        Activity work = smartWork();
        RecyclerView rv = work.findViewById(R.id.result_rv);
        assertTrue(rows(rv).get(0).startsWith("Unit 2 朗读|三年级一班|"));
        assertTrue(rows(rv).get(1).startsWith("问路对话|四年级二班|"));
        View sel = work.findViewById(R.id.sel);
        // more_tv opens the class picker inside the sel panel, and tapping a class there reloads
        // the results for that class alone.
        tap(sel.findViewById(R.id.more_tv));
        tap(row(sel.findViewById(R.id.sel_rv), "四年级二班"));
        waitFor("one class", () -> rows(rv).size() == 1 && rows(rv).get(0).startsWith("问路对话"));
        // The timer dialog has year and month wheels; putting both at index 0 and confirming is
        // expected to select January 2000, a month with no homework.
        click(work, R.id.timer);
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView2) d.findViewById(R.id.year)).setCurrentItem(0);
        ((WheelView2) d.findViewById(R.id.month)).setCurrentItem(0);
        tap(d.findViewById(R.id.dialog_sure));
        waitFor("no homework in January 2000", () -> rows(rv).isEmpty());
    }

    @Test
    public void searchFindsHomeworkByTitleOrClassName() {
        Activity work = smartWork();
        ((TextView) work.findViewById(R.id.edit_input)).setText(" 朗读 ");
        click(work, R.id.search_btn);
        Activity voice = next(work);
        assertEquals(VoiceWorkActivity.class, voice.getClass());
        RecyclerView rv = voice.findViewById(R.id.rv);
        waitFor("two readings", () -> rows(rv).size() == 2);
        ((TextView) voice.findViewById(R.id.edit_input)).setText("四年级");
        click(voice, R.id.search_btn);
        waitFor("the class's homework", () -> rows(rv).size() == 1);
        tap(row(rv, "问路对话"));
        Intent open = shadowOf(voice).getNextStartedActivity();
        assertEquals(SmartWorkDetailActivity.class.getName(), open.getComponent().getClassName());
        // getIntExtra's default of 0 means a missing extra fails both checks, since the expected
        // ids are nonzero.
        assertEquals(79, open.getIntExtra("workId", 0));
        assertEquals(10, open.getIntExtra("clsId", 0));
    }

    @Test
    public void homeworkShowsItsTextAndEachStudentsScore() {
        Activity d = detail("Unit 1 朗读");
        waitFor("the text", () -> text(d, R.id.content).equals("Hello, I am Tom.\nI like apples.\n"));
        RecyclerView rv = d.findViewById(R.id.rv);
        row(rv, "小明");
        // Submission dates are checked against today's date, so these rows must match whatever day
        // the test runs on; date formats them as the screen does.
        assertTrue(rows(rv).contains("小明|" + date(-4) + "|86|详情"));
        assertTrue(rows(rv).contains("小红|" + date(-3) + "|74|详情"));
        assertTrue(rows(rv).contains("小刚|||详情"));
        // Tapping the avatar, not the row's 详情 text, opens the profile. show defaults to true
        // here, so false proves the extra was put explicitly.
        tap(row(rv, "小明").findViewById(R.id.img));
        Intent info = shadowOf(d).getNextStartedActivity();
        assertEquals(SmartWorkPersonInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(12, info.getIntExtra("id", 0));
        assertFalse(info.getBooleanExtra("show", true));
    }

    private static String date(int days) {
        // LocalDate.toString gives yyyy-MM-dd, and swapping the dashes for dots gives the
        // yyyy.MM.dd form the rows show.
        return java.time.LocalDate.now().plusDays(days).toString().replace('-', '.');
    }

    /** 小明's profile as the class members list opens it (remark editable). */
    private static Activity profile() {
        loginTeacher("13900000001", "123456");
        // Launched without a show extra, unlike the avatar path, which passes show=false.
        return launch(SmartWorkPersonInfoActivity.class, new Intent().putExtra("id", 12).putExtra("clsName", "三年级一班"));
    }

    @Test
    public void studentProfileShowsTheRecordAndTheRemarkCanBeChanged() {
        Activity p = profile();
        waitFor("the profile", () -> text(p, R.id.nick_name).equals("小明"));
        assertEquals("小明同学", text(p, R.id.name));
        assertEquals("男", text(p, R.id.sex));
        assertEquals("2010-03-07", text(p, R.id.time));
        assertEquals("13800000000", text(p, R.id.phone));
        RecyclerView rv = p.findViewById(R.id.rv);
        row(rv, "三年级一班");
        // Each class card has its own nested list cls_rv, so the homework row is looked up in the
        // first card's list, not in the outer one.
        tap(row(rv.getChildAt(0).findViewById(R.id.cls_rv), "Unit 1 朗读|"));
        Intent sheet = shadowOf(p).getNextStartedActivity();
        assertEquals(StuSmartWorkDetailActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(77, sheet.getIntExtra("taskId", 0));
        assertEquals(12, sheet.getIntExtra("userId", 0));
        click(p, R.id.edit_ll);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.dialog_input)).setText(" 明明 ");
        tap(d.findViewById(R.id.dialog_sure));
        waitFor("the new remark", () -> text(p, R.id.name).equals("明明"));
        assertEquals("明明", StubServer.store().user(12).get("remark").getAsString());
    }

    @Test
    public void classCardShowsThreeHomeworkUntilMoreIsTapped() {
        // Adds three homework to team 9, each with a score from student 12, so together with the
        // seeded one the card has four and must fold them to three.
        for (int i = 1; i <= 3; i++) {
            JsonObject t = StubServer.store().insert("tasks", new JsonObject());
            t.addProperty("teamId", 9);
            t.addProperty("title", "练习 " + i);
            t.addProperty("createTime", "2020-01-0" + i + " 08:00:00");
            JsonObject s = new JsonObject();
            s.addProperty("taskId", t.get("id").getAsInt());
            s.addProperty("studentId", 12);
            // Scores are stored as strings, here "61" to "63".
            s.addProperty("fraction", "6" + i);
            s.addProperty("createTime", "2020-01-0" + i + " 09:00:00");
            StubServer.store().insert("submissions", s);
        }
        Activity p = profile();
        RecyclerView rv = p.findViewById(R.id.rv);
        View card = row(rv, "三年级一班");
        RecyclerView works = card.findViewById(R.id.cls_rv);
        TextView footer = card.findViewById(R.id.footer_view);
        waitFor("three homework", () -> rows(works).size() == 3);
        assertEquals("查看更多", footer.getText().toString());
        // The click goes to footerView while the label read is footer_view; the label flips
        // between 查看更多 and 收起 as the list unfolds and folds.
        tap(card.findViewById(R.id.footerView));
        waitFor("all four", () -> rows(works).size() == 4);
        assertEquals("收起", footer.getText().toString());
        tap(card.findViewById(R.id.footerView));
        waitFor("three again", () -> rows(works).size() == 3);
    }

    @Test
    public void answerSheetShowsEachSentenceScoreAndPlaysTheRecording() {
        Activity d = detail("Unit 1 朗读");
        waitFor("the text", () -> !text(d, R.id.content).isEmpty());
        tap(row(d.findViewById(R.id.rv), "小明").findViewById(R.id.detail));
        Activity sheet = next(d);
        assertEquals(StuSmartWorkDetailActivity.class, sheet.getClass());
        waitFor("the header", () -> text(sheet, R.id.header_score).equals("综合得分：86"));
        assertEquals("小明", text(sheet, R.id.header_name));
        RecyclerView rv = sheet.findViewById(R.id.rv);
        // Each sentence row reads position/total, its score, then the sentence.
        assertEquals("1/2|90|Hello, I am Tom.", rows(rv).get(0));
        assertEquals("2/2|82|I like apples.", rows(rv).get(1));
        // Registers the recording's URL with ShadowMediaPlayer as a 2000 ms clip that prepares
        // with no delay; the string must be exactly the one the app hands to the player, or
        // preparing it fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example:8585/rec/77-12-1.wav"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        ImageView sound = rv.getChildAt(0).findViewById(R.id.sound);
        tap(sound);
        assertTrue(((AnimationDrawable) sound.getDrawable()).isRunning());
        // Only the tapped row's speaker animates; the other sentence's stays still.
        assertFalse(((AnimationDrawable) ((ImageView) rv.getChildAt(1).findViewById(R.id.sound)).getDrawable()).isRunning());
        // Three seconds outlasts the 2000 ms clip, so playback completes and the animation must
        // stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(((AnimationDrawable) sound.getDrawable()).isRunning());
    }

    /** The publish screen, opened from a class's homework list. */
    private static Activity publishFrom(Activity clsWork) {
        click(clsWork, R.id.publish);
        Activity pub = next(clsWork);
        assertEquals(PublishWorkActivity.class, pub.getClass());
        return pub;
    }

    /** 李老师's homework list of a class, as the class page opens it. */
    private static Activity clsWork(int cls) {
        loginTeacher("13900000001", "123456");
        Activity w = launch(ClsWorkActivity.class, new Intent().putExtra("clsId", cls));
        // Waits for a row known to be in the class's seeded list: "Unit 1 朗读" for class 9, "问路对话"
        // for any other, so only classes 9 and 10 are meant here.
        row(w.findViewById(R.id.rv), cls == 9 ? "Unit 1 朗读" : "问路对话");
        return w;
    }

    @Test
    public void publishedHomeworkShowsInTheClassListAndTheStudentsList() {
        Activity w = clsWork(9);
        Activity pub = publishFrom(w);
        // The class picker is hidden because the class comes from the list the screen was opened
        // from.
        assertEquals(View.GONE, pub.findViewById(R.id.sel).getVisibility());
        ((TextView) pub.findViewById(R.id.title_input)).setText(" Unit 3 朗读 ");
        ((TextView) pub.findViewById(R.id.content_input)).setText("Good morning.\nHow are you?");
        click(pub, R.id.publish_btn);
        waitFor("the toast", () -> "发布成功".equals(lastToast()));
        assertTrue(pub.isFinishing());
        row(w.findViewById(R.id.rv), "Unit 3 朗读");
        JsonObject t = StubServer.store().row("tasks", "title", "Unit 3 朗读");
        assertEquals(9, t.get("teamId").getAsInt());
        // The content's two lines are stored as a JSON array of sentences, split on the newline
        // and without it.
        assertEquals("[\"Good morning.\",\"How are you?\"]", t.get("sentences").toString());

        // Signs in as a student in the same test, so the new homework is checked from the student
        // side too.
        Activity home = loginStudent("13800000000", "123456");
        click(home, R.id.mIntelligentHomework);
        Activity list = next(home);
        assertEquals(IntelligentHomeworkActivity.class, list.getClass());
        ViewGroup tabs = list.findViewById(R.id.mTabLayout);
        // Two tabs, one per class the student belongs to.
        waitFor("the class tabs", () -> tabs.getChildCount() == 2);
        // rv is looked up again on each poll because the tab page holding it may not exist yet,
        // hence the null check; the new homework must come first among three.
        waitFor("the new homework first", () -> list.findViewById(R.id.rv) != null
                && rows(list.findViewById(R.id.rv)).size() == 3 && rows(list.findViewById(R.id.rv)).get(0).contains("Unit 3 朗读"));
    }

    @Test
    public void publishingWithABlankTitleIsRefused() {
        Activity pub = publishFrom(clsWork(9));
        ((TextView) pub.findViewById(R.id.title_input)).setText("  ");
        ((TextView) pub.findViewById(R.id.content_input)).setText("Good morning.");
        click(pub, R.id.publish_btn);
        // One second gives any request time to be sent; the check then relies on request URLs
        // being written to the log that ShadowLog captures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ShadowLog.getLogs().stream().filter(l -> l.msg.contains("task/insertTaskById")).count());
        assertTrue(pub.findViewById(R.id.publish_btn).isEnabled());
        assertFalse(pub.isFinishing());
        // Three is the seeded task count, so no homework was added.
        assertEquals(3, StubServer.store().rows("tasks").size());
    }

    /** Scrolls a template wheel until the given row sits in its middle. */
    private static void spin(WheelView w, int pos) {
        // Scrolls by one row height per position, assuming rows of equal height and a wheel
        // starting at row 0. With rows of 80 px, pos 1 scrolls 80 px. It then polls at most 20
        // times at 100 ms, two seconds in all, for the wheel to settle.
        RecyclerView r = w.getRecyclerView();
        r.smoothScrollBy(0, r.getChildAt(0).getHeight() * pos);
        for (int i = 0; i < 20 && w.getCurrentItem() != pos; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(pos, w.getCurrentItem());
    }

    @Test
    public void aTemplatePublishedFromAClassGoesToThatClass() {
        Activity w = clsWork(10);
        Activity pub = publishFrom(w);
        // right_txt opens the template picker for the class the publish screen came from.
        click(pub, R.id.right_txt);
        Activity model = next(pub);
        assertEquals(WorkModelActivity.class, model.getClass());
        assertEquals(View.GONE, model.findViewById(R.id.sel).getVisibility());
        waitFor("the first template", () -> text(model, R.id.content).startsWith("Hello, I am Tom."));
        click(model, R.id.choose);
        Dialog d = ShadowDialog.getLatestDialog();
        // Type and title wheels each move to index 1, expected to pick the shopping template
        // titled 购物.
        spin(d.findViewById(R.id.type_wv), 1);
        spin(d.findViewById(R.id.title_wv), 1);
        tap(d.findViewById(R.id.dialog_sure));
        waitFor("the shopping text", () -> text(model, R.id.content).startsWith("How much is this pen?"));
        click(model, R.id.publish_btn);
        waitFor("the toast", () -> "发布成功".equals(lastToast()));
        // Publishing a template closes both the template screen and the publish screen beneath it.
        assertTrue(model.isFinishing() && pub.isFinishing());
        row(w.findViewById(R.id.rv), "购物");
        assertEquals(10, StubServer.store().row("tasks", "title", "购物").get("teamId").getAsInt());
    }

    @Test
    public void publishingWithNoClassLeavesTheButtonUsable() {
        loginTeacher("13900000001", "123456");
        // Moves every team whose teacherId is 21 to teacherId 0, leaving the teacher launched next
        // with no class to publish to.
        StubServer.store().rows("teams", "teacherId", 21).forEach(t -> t.addProperty("teacherId", 0));
        // Launched directly with a null intent, so no class is preselected.
        Activity model = launch(WorkModelActivity.class, null);
        waitFor("the first template", () -> text(model, R.id.content).startsWith("Hello, I am Tom."));
        click(model, R.id.publish_btn);
        // The refused publish must leave the button enabled, so a later attempt can still be made.
        assertTrue(model.findViewById(R.id.publish_btn).isEnabled());
    }
}
