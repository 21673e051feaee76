/*
 * Robolectric tests of class homework, reached from the home tile or from the class page, against
 * the stub server's store. homeworkList logs in and opens the list; row waits until the list has
 * laid out a child at an index; open taps a row and returns the page it starts; doFirstHomework
 * waits until the reading screen has loaded its two sentences. read simulates reading aloud by
 * advancing the main looper between starting and stopping the recording, so a sentence's score
 * depends only on that fake time. submission looks in the store for what student 12 handed in for
 * a task.
 */
package com.dalralor.hiphop_english.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.DoIntelligentHomeworkActivity;
import com.dalralor.hiphop_english.activity.studentact.IntelligentHomeworkDetailActivity;
import com.dalralor.hiphop_english.activity.studentact.MyClassActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Class homework (智能作业): the list per class, reading a homework aloud, a graded homework. */
public class HomeworkTest extends AppTest {

    private static View row(Activity list, int i) {
        // getChildCount counts only laid-out children, so index i must be a row that is on screen.
        waitFor("the rows", () -> list.findViewById(R.id.rv) != null && ((RecyclerView) list.findViewById(R.id.rv)).getChildCount() > i);
        return ((RecyclerView) list.findViewById(R.id.rv)).getChildAt(i);
    }

    /** 小明's homework list, opened from the home page's 智能作业 tile. */
    private static Activity homeworkList() {
        Activity home = loginStudent("13800000000", "123456");
        click(home, R.id.mIntelligentHomework);
        return next(home);
    }

    /** Taps a row of the list and opens the page it starts. */
    private static Activity open(Activity list, int i) {
        row(list, i).performClick();
        // Idling runs the tap's posted work, so the started activity is recorded before next()
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return next(list);
    }

    private static Activity doFirstHomework(Activity list) {
        Activity doIt = open(list, 0);
        // "1/2" shows the first of the homework's two sentences is loaded.
        waitFor("the sentences", () -> text(doIt, R.id.mIndexLabel).equals("1/2"));
        return doIt;
    }

    /** Reads the current sentence aloud for the given time. */
    private static void read(Activity doIt, long ms) {
        click(doIt, R.id.mStartTape);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        click(doIt, R.id.mStopTape);
    }

    private static JsonObject submission(int task) {
        // Returns null when student 12 has not handed the task in, which the unfinished-homework
        // test asserts.
        return StubServer.store().rows("submissions", "taskId", task).stream()
                .filter(s -> s.get("studentId").getAsInt() == 12).findFirst().orElse(null);
    }

    @Test
    public void tileListsEachClassWithUnscoredHomeworkFirst() {
        Activity list = homeworkList();
        assertEquals("智能作业", text(list, R.id.mTitle));
        ViewGroup tabs = list.findViewById(R.id.mTabLayout);
        waitFor("the class tabs", () -> tabs.getChildCount() == 2);
        assertEquals("三年级一班", text(tabs.getChildAt(0), R.id.mTabLabel));
        assertEquals("四年级二班", text(tabs.getChildAt(1), R.id.mTabLabel));
        // The first class has an unscored homework, so its tab shows the red dot; that homework is
        // listed first, marked 待完成, above the one scored 86.
        assertEquals(View.VISIBLE, tabs.getChildAt(0).findViewById(R.id.mRedCircle).getVisibility());
        assertEquals("Unit 2 朗读", text(row(list, 0), R.id.mHomeworkName));
        assertEquals("待完成", text(row(list, 0), R.id.mHomeworkStatus));
        assertEquals("Unit 1 朗读", text(row(list, 1), R.id.mHomeworkName));
        assertEquals("86", text(row(list, 1), R.id.mHomeworkStatus));
    }

    @Test
    public void studentWithoutAClassIsToldThereIsNoHomework() {
        // This account belongs to no class, so the list gets no tabs and a toast says there is no
        // homework.
        Activity home = loginStudent("13800000003", "123456");
        click(home, R.id.mIntelligentHomework);
        Activity list = next(home);
        waitFor("the reply", () -> "暂无发布作业".equals(lastToast()));
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.mTabLayout)).getChildCount());
    }

    @Test
    public void readingEverySentenceScoresAndHandsInTheHomework() {
        Activity list = homeworkList();
        Activity doIt = doFirstHomework(list);
        assertEquals(DoIntelligentHomeworkActivity.class, doIt.getClass());
        assertEquals("This is my school.", text(doIt, R.id.mCurContent));
        read(doIt, 1600); // four words at about 400 ms each
        waitFor("the score", () -> !text(doIt, R.id.mFractionLabel).isEmpty());
        assertEquals(View.VISIBLE, doIt.findViewById(R.id.mPaly).getVisibility());
        // The score label reads as a number followed by 分.
        int first = Integer.parseInt(text(doIt, R.id.mFractionLabel).replace("分", ""));
        assertTrue("a well-timed reading scores high: " + first, first >= 90);
        click(doIt, R.id.mNextBtn);
        assertEquals("I love my school.", text(doIt, R.id.mCurContent));
        read(doIt, 400); // far too fast
        // Handing in is allowed because both sentences have now been read.
        click(doIt, R.id.mRightLabel);
        waitFor("the hand-in", () -> submission(78) != null);

        JsonObject s = submission(78);
        assertEquals(2, s.getAsJsonArray("sentences").size());
        int second = s.getAsJsonArray("sentences").get(1).getAsJsonObject().get("fraction").getAsInt();
        assertTrue("a rushed reading scores low: " + second, second < 50);
        // The total is the mean of the two sentence scores, rounded half up: for example 95 and 30
        // give 62.5, stored as 63.
        assertEquals(String.valueOf(Math.round((first + second) / 2f)), s.get("fraction").getAsString());
        waitFor("the share offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mClose) != null);
        assertEquals("提交成功，得分 " + s.get("fraction").getAsString(), lastToast());
        Dialog share = ShadowDialog.getLatestDialog();
        // Closing the share dialog finishes the reading screen, and the list refreshes to show the
        // new score on row 0.
        share.findViewById(R.id.mClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(doIt.isFinishing());
        waitFor("the list to refresh", () -> text(row(list, 0), R.id.mHomeworkStatus).equals(s.get("fraction").getAsString()));
    }

    @Test
    public void standardAudioPlaysTheSentence() {
        Activity doIt = doFirstHomework(homeworkList());
        String url = "http://media.example:8585/audio/task78-1.wav";
        // The sentence's standard audio URL gets a 2000 ms length so the shadow player can prepare
        // it; the listener records each player created.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<ShadowMediaPlayer> made = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
        click(doIt, R.id.mStandardPlay);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, made.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, made.get(0).getState());
    }

    @Test
    public void unfinishedHomeworkIsNeitherHandedInNorLeftWithoutAsking() {
        Activity doIt = doFirstHomework(homeworkList());
        // Only the first of two sentences is read, so handing in is refused with a toast.
        read(doIt, 1600);
        click(doIt, R.id.mRightLabel);
        assertEquals("请先完成所有句子的朗读", lastToast());
        // Back asks for confirmation in a dialog instead of leaving, and nothing reaches the
        // store.
        click(doIt, R.id.mBack);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(doIt.getWindow().getDecorView().isShown() && !doIt.isFinishing());
        assertNull(submission(78));
    }

    @Test
    public void gradedHomeworkShowsItsScoreAndEachSentence() {
        // Row 1 is the graded homework, which opens the result page.
        Activity detail = open(homeworkList(), 1);
        assertEquals(IntelligentHomeworkDetailActivity.class, detail.getClass());
        waitFor("the result", () -> text(detail, R.id.mTotalFractionLabel).equals("综合得分：86"));
        View first = row(detail, 0);
        assertEquals("1/2", text(first, R.id.mIndexLabel));
        assertEquals("Hello, I am Tom.", text(first, R.id.mContentLabel));
        assertEquals("90", text(first, R.id.mFractionLabel));
        Spanned second = (Spanned) ((TextView) row(detail, 1).findViewById(R.id.mContentLabel)).getText();
        // Each word of the sentence carries its own colour span; per the notes on the next lines,
        // the colours of spans 1 and 2 follow their scores of 80 and 76.
        ForegroundColorSpan[] words = second.getSpans(0, second.length(), ForegroundColorSpan.class);
        assertEquals(0xFF88F572, words[1].getForegroundColor()); // like: 80
        assertEquals(0xFFF8812A, words[2].getForegroundColor()); // apples.: 76
    }

    @Test
    public void classPageShowsOnlyThatClassesHomework() {
        loginStudent("13800000000", "123456");
        Activity classes = launch(MyClassActivity.class, null);
        ViewGroup tabs = classes.findViewById(R.id.mTabLayout);
        waitFor("the classes", () -> tabs.getChildCount() == 2);
        // Tab 1 is the class 四年级二班, whose fragment is tagged with that name.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AppCompatActivity) classes).getSupportFragmentManager().findFragmentByTag("四年级二班").getView()
                .findViewById(R.id.mHomework).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity list = next(classes);
        assertEquals("班级作业", text(list, R.id.mTitle));
        ViewGroup homeworkTabs = list.findViewById(R.id.mTabLayout);
        waitFor("the class tab", () -> homeworkTabs.getChildCount() > 0);
        // Opened from a class, the list shows only that one class's tab and its homework.
        assertEquals(1, homeworkTabs.getChildCount());
        assertEquals("四年级二班", text(homeworkTabs.getChildAt(0), R.id.mTabLabel));
        assertEquals("问路对话", text(row(list, 0), R.id.mHomeworkName));
    }
}
