/*
 * Drives the student word screens through Robolectric against StubServer's store. hub signs in and
 * opens the word hub; open builds whatever activity the previous screen started and returns its
 * controller, so a test can pause and resume it; quiz opens the word challenge from a chosen
 * button and waits for the first word. answer taps a picture chosen from the word id kept in the
 * word label's tag, and results are checked in the store's learnedWords and wrongWords tables for
 * user 12. later advances the main looper's clock so delayed steps, such as moving on to the next
 * word, run.
 */
package com.dalralor.hiphop_english.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.LearningPlanActivity;
import com.dalralor.hiphop_english.activity.studentact.WordChallengeActivity;
import com.dalralor.hiphop_english.activity.studentact.WordChallengingActivity;
import com.dalralor.hiphop_english.activity.studentact.WordErrorsListActivity;
import com.dalralor.hiphop_english.activity.studentact.WordSearchActivity;
import com.dalralor.hiphop_english.activity.view.WheelView;
import com.google.gson.JsonObject;
import com.stay4it.downloader.DownloadConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** Words: the hub, the plan, the picture quiz, review, the wrong-word book and the lookup. */
public class WordTest extends AppTest {

    /**
     * Picture slots in on-screen order; answer indexes this array by word id modulo 4.
     */
    private static final int[] PICTURES = {R.id.mFirstIndex, R.id.mSecIndex, R.id.mThirdIndex, R.id.mFourthIndex};

    /** The activity that the given one started, checked to be of the given class and kept for its lifecycle. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the recorded intent, so each open pairs with exactly one
        // start.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        synchronized (StubServer.store()) { // the stand-in answers once the screen is up, as over a real network
            // setup carries the activity through create, start and resume and makes it visible, so
            // its first requests are already sent when it returns.
            return Robolectric.buildActivity(cls, started).setup();
        }
    }

    /** Signs in as 小明 and taps the word-challenge tile on the student home. */
    private static ActivityController<WordChallengeActivity> hub() {
        Activity home = loginStudent("13800000000", "123456");
        click(home, R.id.mWordChallenging);
        // peek leaves the intent recorded for open to consume. The tile starts the hub only after
        // a check that can refuse it with a toast instead, hence the wait.
        waitFor("the word hub", () -> shadowOf(home).peekNextStartedActivity() != null);
        return open(home, WordChallengeActivity.class);
    }

    /** A text in the given row of a list, laid out as on screen. */
    private static String row(RecyclerView rv, int row, int id) {
        // Without measure and layout the list attaches no children and getChildAt returns null;
        // the 1000 by 2000 bounds also cap how many rows get attached.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens the quiz from the hub's button and waits for its first word. */
    private static WordChallengingActivity quiz(Activity from, int button) {
        click(from, button);
        WordChallengingActivity quiz = open(from, WordChallengingActivity.class).get();
        waitFor("the first word", () -> text(quiz, R.id.mIndexLabel).startsWith("1/"));
        return quiz;
    }

    /** Taps the right picture (slot id % 4) or a wrong one, and returns the word's id. */
    private static int answer(Activity quiz, boolean right) {
        // The tag holds the word id as a string. For id 6, right taps slot 6 % 4 = 2
        // (mThirdIndex), and wrong taps (6 + 1) % 4 = 3 (mFourthIndex).
        int word = Integer.parseInt((String) quiz.findViewById(R.id.mIndexWordLabel).getTag());
        click(quiz, PICTURES[(word + (right ? 0 : 1)) % 4]);
        return word;
    }

    private static List<Integer> wordIds(String table) {
        // Keeps duplicates, so a word recorded twice appears twice.
        return StubServer.store().rows(table, "userId", 12).stream().map(r -> r.get("wordId").getAsInt()).collect(Collectors.toList());
    }

    @Test
    public void hubShowsThePlanAndTheCalendar() {
        WordChallengeActivity hub = hub().get();
        waitFor("the plan", () -> text(hub, R.id.mDayNumLabel).equals("7"));
        assertEquals("5", text(hub, R.id.mWordNumLabel));
        assertEquals("我的打卡日历", text(hub, R.id.mCalendarTitle));
        // The expected month is taken from the device clock. Calendar.MONTH counts from 0, hence
        // the +1, and the label has no zero padding, so March shows as "-3".
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.add(java.util.Calendar.MONTH, 1);
        click(hub, R.id.mAddMonth);
        assertEquals(next.get(java.util.Calendar.YEAR) + "-" + (next.get(java.util.Calendar.MONTH) + 1), text(hub, R.id.mSelMonth));
    }

    @Test
    public void theTileIsRefusedWithoutTheModule() {
        // A different student, one without the word module.
        Activity home = loginStudent("13800000003", "123456");
        click(home, R.id.mWordChallenging);
        waitFor("the refusal", () -> "该模块未授权".equals(lastToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rightAnswerIsScoredAndMovesOn() {
        WordChallengingActivity quiz = quiz(hub().get(), R.id.mStartRememberWords);
        assertEquals("1/5", text(quiz, R.id.mIndexLabel));
        assertEquals("dog", text(quiz, R.id.mIndexWordLabel));
        int word = answer(quiz, true);
        waitFor("the tick", () -> quiz.findViewById(R.id.mFirstRight).getVisibility() == View.VISIBLE);
        // The next word follows the tick after a delay, which one second covers.
        later(1);
        assertEquals("2/5", text(quiz, R.id.mIndexLabel));
        assertEquals("book", text(quiz, R.id.mIndexWordLabel));
        JsonObject learned = StubServer.store().rows("learnedWords", "userId", 12).stream()
                .filter(l -> l.get("wordId").getAsInt() == word).findFirst().get();
        assertEquals(1, learned.get("isRight").getAsInt());
        assertFalse(wordIds("wrongWords").contains(word));
    }

    @Test
    public void wrongAnswerLandsInTheWrongWordBook() {
        WordChallengingActivity quiz = quiz(hub().get(), R.id.mStartRememberWords);
        int word = answer(quiz, false);
        // A wrong answer taps the slot after the right one, here the second, so its cross shows.
        waitFor("the cross", () -> quiz.findViewById(R.id.mSecWrong).getVisibility() == View.VISIBLE);
        later(1);
        waitFor("the next word", () -> text(quiz, R.id.mIndexLabel).equals("2/5"));
        assertTrue(wordIds("wrongWords").contains(word));
    }

    @Test
    public void hintsComeInTwoStepsAndTheWordIsPronounced() {
        WordChallengingActivity quiz = quiz(hub().get(), R.id.mStartRememberWords);
        // The first tip shows the meaning and phonetics only; the second adds the example sentence
        // and hides the tip button, so a third tap isn't possible.
        click(quiz, R.id.mTip);
        waitFor("the meaning", () -> text(quiz, R.id.mChineseLabel).equals("狗"));
        assertEquals("[dɒɡ]", text(quiz, R.id.mUkPaLabel));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.mParaphrasePanel).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.mDemoPanel).getVisibility());
        click(quiz, R.id.mTip);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.mDemoPanel).getVisibility());
        assertEquals("My dog can run fast.", text(quiz, R.id.mEnglishDemoLabel));
        assertEquals(View.GONE, quiz.findViewById(R.id.mTip).getVisibility());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example:8585/audio/dog.wav"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(quiz, R.id.mPlayer);
        AnimationDrawable speaker = (AnimationDrawable) ((ImageView) quiz.findViewById(R.id.mPlayer)).getDrawable();
        assertTrue(speaker.isRunning());
        // Three seconds outlasts the registered 2000 ms clip, so playback ends and the speaker
        // animation stops.
        later(3);
        assertFalse(speaker.isRunning());
    }

    @Test
    public void theLastWordOpensTheShareCard() {
        // A plan of one word makes the first answer also the last.
        StubServer.store().row("studyPlans", "userId", 12).addProperty("wordNum", 1);
        WordChallengingActivity quiz = quiz(hub().get(), R.id.mStartRememberWords);
        assertEquals("1/1", text(quiz, R.id.mIndexLabel));
        answer(quiz, true);
        waitFor("the tick", () -> quiz.findViewById(R.id.mFirstRight).getVisibility() == View.VISIBLE);
        later(1);
        waitFor("the share card", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // getDownloadPngFile("x") is used only to find the download directory; exactly one PNG
        // there means the share card was saved once, assuming the directory starts empty.
        File[] png = DownloadConfig.getConfig().getDownloadPngFile("x").getParentFile().listFiles();
        assertEquals(1, png.length);
        ShadowDialog.getLatestDialog().findViewById(R.id.mClose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reviewAsksTheWordsAnsweredRight() {
        WordChallengingActivity quiz = quiz(hub().get(), R.id.mReview);
        // Review asks only the words answered right, two in the seeded store.
        assertEquals("1/2", text(quiz, R.id.mIndexLabel));
        assertEquals("apple", text(quiz, R.id.mIndexWordLabel));
    }

    @Test
    public void theWrongWordBookListsItsWordsAndReviewsThem() {
        WordChallengeActivity hub = hub().get();
        click(hub, R.id.mWordErrorList);
        WordErrorsListActivity book = open(hub, WordErrorsListActivity.class).get();
        RecyclerView rv = book.findViewById(R.id.rv);
        waitFor("the rows", () -> rv.getAdapter() != null);
        // Counts adapter items, not attached rows, so every entry in the book counts whether laid
        // out or not.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("梨", row(rv, 0, R.id.mChineseLabel));
        assertEquals("bird", row(rv, 1, R.id.mEnglishLabel));
        // On the book screen mRightLabel starts a quiz over the book's words, while the same id on
        // the hub opens the lookup.
        WordChallengingActivity quiz = quiz(book, R.id.mRightLabel);
        assertEquals("1/2", text(quiz, R.id.mIndexLabel));
        assertEquals("pear", text(quiz, R.id.mIndexWordLabel));
    }

    @Test
    public void lookupTakesChineseOrEnglish() {
        WordChallengeActivity hub = hub().get();
        click(hub, R.id.mRightLabel);
        WordSearchActivity search = open(hub, WordSearchActivity.class).get();
        click(search, R.id.img_search);
        // An empty query is refused with a toast before any lookup.
        assertEquals("请输入搜索单词", lastToast());
        ((TextView) search.findViewById(R.id.edi_search)).setText("苹果");
        click(search, R.id.img_search);
        waitFor("apple", () -> text(search, R.id.mEnglishLabel).equals("apple"));
        assertEquals("I eat an apple every day.", row(search.findViewById(R.id.rv), 0, R.id.mEnglishDemoLabel));
        ((TextView) search.findViewById(R.id.edi_search)).setText("Holiday");
        click(search, R.id.img_search);
        waitFor("假期", () -> text(search, R.id.mChineseLabel).equals("假期"));
        ((TextView) search.findViewById(R.id.edi_search)).setText("zebra");
        click(search, R.id.img_search);
        waitFor("not found", () -> "该单词未查询到".equals(lastToast()));
        // After a miss the result panel is hidden, not left showing the previous word.
        assertEquals(View.GONE, search.findViewById(R.id.mPanelLayout).getVisibility());
    }

    /** Opens the plan from the hub and waits for its word classes. */
    private static LearningPlanActivity plan(Activity hub) {
        click(hub, R.id.mModifyPlan);
        LearningPlanActivity plan = open(hub, LearningPlanActivity.class).get();
        RecyclerView classes = plan.findViewById(R.id.sel_rv);
        // more_tv is tapped only once both word classes are loaded.
        waitFor("the word classes", () -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2);
        click(plan, R.id.more_tv);
        return plan;
    }

    private static void pickSecondClass(Activity plan) {
        ((RecyclerView) plan.findViewById(R.id.sel_rv)).getChildAt(1).performClick();
    }

    @Test
    public void aNewPlanIsSavedAndShownOnTheHub() {
        ActivityController<WordChallengeActivity> hub = hub();
        LearningPlanActivity plan = plan(hub.get());
        pickSecondClass(plan);
        WheelView words = plan.findViewById(R.id.mWordWheel);
        // Scrolls three rows down the word-count wheel; two seconds lets it settle on item 3,
        // which is saved as 20 words. The day wheel is left alone and is saved as 1.
        words.getRecyclerView().smoothScrollBy(0, 3 * words.getRecyclerView().getChildAt(0).getHeight());
        later(2);
        assertEquals(3, words.getCurrentItem());
        click(plan, R.id.mSubmit);
        waitFor("the plan saved", () -> plan.isFinishing());
        assertEquals("计划修改成功", lastToast());
        JsonObject saved = StubServer.store().row("studyPlans", "userId", 12);
        assertEquals(2, saved.get("wordClassId").getAsInt());
        assertEquals(20, saved.get("wordNum").getAsInt());
        assertEquals(1, saved.get("dayNum").getAsInt());
        // Pausing and resuming the hub is expected to reload the plan, so the new count shows
        // without reopening it.
        hub.pause().resume();
        waitFor("the new count", () -> text(hub.get(), R.id.mWordNumLabel).equals("20"));
    }

    /** The wheels offer only counts in range, so the refused value is a word class no longer offered. */
    @Test
    public void aPlanForAWordClassNoLongerOfferedIsRefused() {
        WordChallengeActivity hub = hub().get();
        LearningPlanActivity plan = plan(hub);
        // The word class is deleted after the list has loaded, so the screen still offers it; the
        // saved plan keeps word class 1.
        StubServer.store().delete("wordClasses", StubServer.store().byId("wordClasses", 2));
        pickSecondClass(plan);
        click(plan, R.id.mSubmit);
        waitFor("the refusal", () -> "词库不存在".equals(lastToast()));
        assertFalse(plan.isFinishing());
        assertEquals(1, StubServer.store().row("studyPlans", "userId", 12).get("wordClassId").getAsInt());
    }
}
