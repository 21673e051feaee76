/*
 * Exercises the question bank end to end: picking level, textbook, type and count, then running
 * single-choice, reading and cloze tests, handing in early, leaving, and the history list. The
 * helpers share the stub server's store, where records() reads user 12's rows; two rows exist
 * beforehand, so a new submission shows up as the third. tick() advances the main looper by one
 * second, which both moves the on-screen clock and gives any delayed step after an answer time to
 * run. Some tests change the default time zone, and restoreZone puts the one captured at class
 * load back after each test.
 */
package com.dalralor.hiphop_english.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.ClozeTestQuestionActivity;
import com.dalralor.hiphop_english.activity.SmartQuestionActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.TimeZone;

import stubserver.StubServer;

/** The question bank: choosing a test, single choice, reading, cloze, handing in early, leaving, the history. */
public class QuestionTest extends AppTest {
    /**
     * Captured when the class loads, before any test changes the default zone.
     */
    static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /**
     * Joins the text of every shown TextView under v depth-first, each followed by '|', so two
     * shown labels "A" and "B" give "A|B|". Hidden TextViews are skipped. HipHopTest reuses this
     * helper.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static void tick() {
        // idleFor moves Robolectric's main-looper clock forward one second and runs everything
        // that falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static List<JsonObject> records() {
        return StubServer.store().rows("questionRecords", "userId", 12);
    }

    /** 小明's question bank, from the home tile, with the first level and textbook loaded. */
    static SmartQuestionActivity bank() {
        Activity home = loginStudent("13800000000", "123456");
        click(home, R.id.mIntelligentQuestion);
        // Waits only until the start intent is queued, without launching it, so the bank screen
        // can be built by hand below.
        waitFor("the bank", () -> shadowOf(home).peekNextStartedActivity() != null);
        // Building from the queued intent and calling only create() lets the levels reply be
        // handled before start and resume.
        ActivityController<SmartQuestionActivity> c = Robolectric.buildActivity(SmartQuestionActivity.class,
                shadowOf(home).getNextStartedActivity()).create();
        waitForReplies(); // the levels land before the screen is attached, as they may on a device
        SmartQuestionActivity bank = c.start().postCreate(null).resume().visible().get();
        // The textbook selector fills only after the levels arrive; its prompt text marks the bank
        // as ready for clicks.
        waitFor("the textbooks", () -> texts(bank.findViewById(R.id.sel2)).contains("选择测试教材"));
        return bank;
    }

    /** Picks the type and the count tag, starts the test and opens it. */
    static Activity start(int type, int count) {
        SmartQuestionActivity bank = bank();
        click(bank, type);
        click(bank, count);
        click(bank, R.id.start_test);
        Activity test = next(bank);
        // Reading and cloze screens show a passage in q_content, while single choice has none, so
        // the wait targets whichever view the screen has.
        int first = test.findViewById(R.id.q_content) == null ? R.id.question_title : R.id.q_content;
        waitFor("the questions", () -> !text(test, first).isEmpty());
        return test;
    }

    /** Opens a selector's list once it shows the given items. */
    static RecyclerView open(Activity a, int sel, String items) {
        View v = a.findViewById(sel);
        // The selector's list opens only after tapping more_tv; waiting for the items ensures the
        // rows exist before the caller taps one by index.
        v.findViewById(R.id.more_tv).performClick();
        waitFor(items, () -> texts(v).contains(items));
        return v.findViewById(R.id.sel_rv);
    }

    static void answer(Activity test, int option) {
        click(test, option);
        // One second passes after each answer so the move to the next question, or the submit, can
        // run.
        tick();
    }

    static void sure(String question) {
        // Goes from the dialog's title view to its root so the button is looked up in that
        // dialog's own window.
        View d = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title).getRootView();
        assertEquals(question, ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        d.findViewById(R.id.dialog_sure).performClick();
        // Idling lets the confirmed action run before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertStored(int type, int right, int wrong) {
        // Two records exist before a test, so index 2 is the one just submitted.
        waitFor("the submission", () -> records().size() == 3);
        JsonObject r = records().get(2);
        // All five fields are compared as one slash-joined string so a failure shows them side by
        // side; every submission here is expected to carry classId 21 and parentClassId 1.
        assertEquals(type + "/" + right + "/" + wrong + "/21/1", r.get("type") + "/" + r.get("rightNum") + "/" + r.get("errorNum") + "/"
                + r.get("classId") + "/" + r.get("parentClassId"));
    }

    @Test
    public void levelTextbookTypeAndCountChooseTheTest() {
        SmartQuestionActivity bank = bank();
        open(bank, R.id.sel1, "小学|初中|").getChildAt(1).performClick();
        open(bank, R.id.sel2, "人教版七年级上|外研版七年级上|").getChildAt(1).performClick();
        click(bank, R.id.view3);
        click(bank, R.id.v200);
        // With cloze chosen, the count tags read 1 to 4; v200 is the third tag, so num is expected
        // to be 3 below.
        assertEquals("1|2|3|4|", texts((View) bank.findViewById(R.id.v50).getParent()));
        click(bank, R.id.start_test);
        Intent started = shadowOf(bank).getNextStartedActivity();
        assertEquals(ClozeTestQuestionActivity.class.getName(), started.getComponent().getClassName());
        // Expected values: clsId 24 for the second textbook of the second level, type 2 for cloze,
        // num 3 from the third tag, and pClsId 2 for the second level.
        assertEquals("24/2/3/2", started.getIntExtra("clsId", 0) + "/" + started.getIntExtra("type", -1) + "/"
                + started.getIntExtra("num", 0) + "/" + started.getIntExtra("pClsId", 0));
        ((TextView) bank.findViewById(R.id.edit_input)).setText(" 7 ");
        click(bank, R.id.start_test);
        // A typed count overrides the tag, and the padding is trimmed, so " 7 " becomes 7.
        assertEquals(7, shadowOf(bank).getNextStartedActivity().getIntExtra("num", 0));
    }

    @Test
    public void aTextbookWithoutPassagesClosesTheTest() {
        SmartQuestionActivity bank = bank();
        open(bank, R.id.sel2, "人教版三年级上|人教版四年级上|").getChildAt(1).performClick();
        click(bank, R.id.view2);
        click(bank, R.id.start_test);
        // Textbook 22 is expected to have no reading passages, so the test screen finishes itself
        // once its load returns.
        assertEquals(22, shadowOf(bank).peekNextStartedActivity().getIntExtra("clsId", 0));
        Activity test = next(bank);
        waitFor("the test to close", test::isFinishing);
    }

    @Test
    public void singleChoiceCountsLiveAndSubmits() {
        // Fixes the default zone for the clock checks below; restoreZone undoes it after the test.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        Activity test = start(R.id.view1, R.id.v50);
        assertEquals("单选", text(test, R.id.title));
        assertEquals("1/4", text(test, R.id.current));
        assertEquals("I ___ a student.", text(test, R.id.question_title));
        assertEquals("B、am", text(test, R.id.answer2));
        answer(test, R.id.answer2);
        assertEquals("00:00:01", text(test, R.id.time));
        // The tick moved to question 2, where B is wrong, so the tallies read one right and one
        // wrong.
        click(test, R.id.answer2);
        assertEquals("1/1", text(test, R.id.question_right) + "/" + text(test, R.id.question_wrong));
        tick();
        answer(test, R.id.answer3);
        click(test, R.id.answer4);
        // Answering the last question alone does not submit; the record is stored only after the
        // following tick.
        assertEquals(2, records().size());
        tick();
        // Type 0 is single choice, with 3 right and 1 wrong: questions 1, 3 and 4 right, and 2
        // wrong.
        assertStored(0, 3, 1);
        waitFor("the result", () -> "提交成功\n答对了3个，很不错哦".equals(lastToast()));
        assertTrue(test.isFinishing());
    }

    @Test
    public void handingInEarlyAsksFirstAndSubmitsWhatWasAnswered() {
        Activity test = start(R.id.view1, R.id.v50);
        answer(test, R.id.answer1);
        // right_txt hands in early, but nothing is stored until the confirmation dialog is
        // accepted.
        click(test, R.id.right_txt);
        assertEquals(2, records().size());
        sure("确定提前交卷？");
        // Only the one answered question counts, and it counts as wrong.
        assertStored(0, 0, 1);
    }

    @Test
    public void readingRunsPassageByPassageWithOneClock() {
        // Uses a zone with a nonzero offset; the clock checks below still expect plain elapsed
        // seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Activity test = start(R.id.view2, R.id.v100);
        assertEquals("阅读理解（1/2)", text(test, R.id.title));
        assertTrue(text(test, R.id.q_content).startsWith("Tom is ten."));
        click(test, R.id.start_answer);
        assertEquals("How old is Tom?", text(test, R.id.question_title));
        answer(test, R.id.answer2);
        answer(test, R.id.answer1);
        // Answering both questions of the first passage moves on to passage 2 and shows its
        // start_view again.
        assertEquals("阅读理解（2/2)", text(test, R.id.title));
        assertTrue(text(test, R.id.q_content).startsWith("Lily gets up at seven."));
        assertEquals(View.VISIBLE, test.findViewById(R.id.start_view).getVisibility());
        // One clock runs across passages: two ticks give two seconds here, and three after the
        // next answer.
        assertEquals("00:00:02", text(test, R.id.time));
        click(test, R.id.start_answer);
        answer(test, R.id.answer3);
        assertEquals("00:00:03", text(test, R.id.time));
        answer(test, R.id.answer1);
        // Type 1 is reading, with four questions over two passages: 3 right and 1 wrong.
        assertStored(1, 3, 1);
    }

    @Test
    public void clozeSubmitsItsCounts() {
        Activity test = start(R.id.view3, R.id.v50);
        assertEquals("完形填空", text(test, R.id.title));
        assertEquals("I __1__ a boy. My name __2__ Mike.", text(test, R.id.q_content));
        click(test, R.id.start_answer);
        answer(test, R.id.answer1);
        answer(test, R.id.answer1);
        // Type 2 is cloze, with two blanks: 1 right and 1 wrong.
        assertStored(2, 1, 1);
    }

    @Test
    public void leavingTheClozeAsksFirstAndStopsClockAndSubmit() throws InterruptedException {
        SmartQuestionActivity bank = bank();
        click(bank, R.id.view3);
        click(bank, R.id.start_test);
        // Built by hand so the controller can later drive pause, stop and destroy.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(ClozeTestQuestionActivity.class,
                shadowOf(bank).getNextStartedActivity()).setup();
        Activity test = c.get();
        waitFor("the passage", () -> !text(test, R.id.q_content).isEmpty());
        click(test, R.id.start_answer);
        answer(test, R.id.answer1);
        // This second answer gets no tick, so the exit below comes before any delayed step of that
        // answer.
        click(test, R.id.answer2);
        click(test, R.id.left_img);
        sure("确定退出测试？");
        assertTrue(test.isFinishing());
        // After destroy, the ticks, the real sleep and the final idle give any leftover timer or
        // background reply a chance to run.
        c.pause().stop().destroy();
        String time = text(test, R.id.time);
        tick();
        tick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // An unchanged time and still two records show that the clock stopped and nothing was
        // submitted after leaving.
        assertEquals(time, text(test, R.id.time));
        assertEquals(2, records().size());
    }

    @Test
    public void historyListsSubmissionsNewestFirst() {
        SmartQuestionActivity bank = bank();
        click(bank, R.id.right_txt);
        Activity history = next(bank);
        waitFor("the rows", () -> texts(history.getWindow().getDecorView()).contains("阅读理解"));
        String rows = texts(history.getWindow().getDecorView());
        // Newest first: the one-day-old reading record must come before the three-day-old
        // single-choice record; both expected dates are computed from today.
        assertTrue(rows, rows.contains("提交记录|人教版三年级上|阅读理解|小学|" + LocalDate.now().minusDays(1) + "|答对：|3|答错：|1|"
                + "人教版三年级上|单选|小学|" + LocalDate.now().minusDays(3) + "|答对：|8|答错：|2|"));
    }
}
