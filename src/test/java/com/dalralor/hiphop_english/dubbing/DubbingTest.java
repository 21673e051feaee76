/*
 * Robolectric tests of the dubbing feature opened from the home tile 智能配音, run against the stub
 * server's store. tile and voice log in and reach IntelligentVoiceActivity; tab and rows read a
 * fragment's grid by binding every adapter position to a fresh holder; material and dubbing go on
 * to a material page and the recording screen. Media is faked with Robolectric shadows:
 * ShadowMediaExtractor tracks give the downloaded video and each recording fixed sample bytes, and
 * ShadowMediaPlayer info gives the video a 4000 ms length, so the uploaded or muxed video can be
 * compared byte for byte. Time moves only when the tests idle the main looper, which keeps
 * countdowns and recording lengths exact.
 */
package com.dalralor.hiphop_english.dubbing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.MainActivity;
import com.dalralor.hiphop_english.activity.studentact.DubbingActivity;
import com.dalralor.hiphop_english.activity.studentact.DubbingDetailActivity;
import com.dalralor.hiphop_english.activity.studentact.EnjoyDubbingDetailActivity;
import com.dalralor.hiphop_english.activity.studentact.IntelligentVoiceActivity;
import com.dalralor.hiphop_english.activity.studentact.MyDubbingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stay4it.downloader.DownloadManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Dubbing, from 小明's home tile 智能配音: materials, recording and upload, works, praise and ranking. */
public class DubbingTest extends AppTest {
    /** The 3 s shown, and the second that CountDownTextView adds so that the last one shows. */
    private static final long COUNTDOWN = 4000;
    /**
     * FRAMES are the video track's samples and VOICE the first recording's; a muxed result is
     * expected to be FRAMES followed by the voice samples.
     */
    private static final byte[] FRAMES = {1, 2, 3, 4}, VOICE = {9, 8, 7};

    /** Taps the home tile 智能配音 after the student's login. */
    private static Activity tile(String phone) {
        // The phone number picks the account: 13800000000 is granted the module and 13800000001 is
        // refused.
        Activity home = loginStudent(phone, "123456");
        click(home, R.id.mIntelligentVoice);
        return home;
    }

    private static IntelligentVoiceActivity voice() {
        Activity home = tile("13800000000");
        // The dubbing page starts only after the grant check answers, so a started activity is
        // awaited before next() reads it.
        waitFor("the dubbing page", () -> shadowOf(home).peekNextStartedActivity() != null);
        return (IntelligentVoiceActivity) next(home);
    }

    /** The grid's rows once loaded, each bound to a fresh holder as the grid binds it. */
    @SuppressWarnings("unchecked")
    private static List<View> rows(RecyclerView rv) {
        // Holders are created and bound directly instead of through layout, so every position
        // yields a view even when it would be off screen, and taps on those views run the
        // adapter's click handlers.
        waitFor("rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    private static List<View> tab(FragmentActivity a, String label) {
        // Each tab's fragment is tagged with its label, and its view is null until the fragment is
        // created, so both are checked.
        waitFor("tab " + label, () -> a.getSupportFragmentManager().findFragmentByTag(label) != null
                && a.getSupportFragmentManager().findFragmentByTag(label).getView() != null);
        return rows(a.getSupportFragmentManager().findFragmentByTag(label).getView().findViewById(R.id.rv));
    }

    private static Activity tap(Activity from, View row) {
        row.performClick();
        // Idling runs the click's posted work, so the started activity is recorded before next()
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return next(from);
    }

    private static void clickTab(Activity a, int index) {
        ((android.view.ViewGroup) a.findViewById(R.id.mTabLayout)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Gives a file the tracks the platform's extractor would find in it. */
    private static void tracks(File f, MediaFormat format, byte[] samples) {
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getAbsolutePath()), format, samples);
    }

    private static MediaFormat video() {
        // Any video track will do; 16 by 16 AVC keeps the format minimal.
        return MediaFormat.createVideoFormat("video/avc", 16, 16);
    }

    private static MediaFormat audio() {
        return MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
    }

    private static File recording(int n) {
        // The recording screen writes each segment to the cache's dubbing folder as record_N.m4a,
        // counting from 0: segment 0 is recorded before a pause and segment 1 after resuming.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "dubbing/record_" + n + ".m4a");
    }

    /** Peppa Pig 1's page, from the first class tab. */
    private static EnjoyDubbingDetailActivity material() {
        IntelligentVoiceActivity v = voice();
        EnjoyDubbingDetailActivity d = (EnjoyDubbingDetailActivity) tap(v, tab(v, "动画").get(0));
        // The count label changes only when the material's data has loaded, so it serves as the
        // ready signal.
        waitFor("the material", () -> text(d, R.id.mCountLabel).equals("2次配音"));
        return d;
    }

    /** The dubbing screen of Peppa Pig 1 once its video is downloaded. */
    private static DubbingActivity dubbing(byte[] frames, byte[] voice) {
        EnjoyDubbingDetailActivity d = material();
        click(d, R.id.mDubbingBtn);
        // The dubbing button finishes the material page as it starts DubbingActivity.
        assertTrue(d.isFinishing());
        DubbingActivity dub = (DubbingActivity) next(d);
        // The latest dialog at this point is the loading dialog shown while the video downloads;
        // it hides when the download ends.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the video download", () -> !loading.isShowing());
        // The downloaded video is found through the manager entry keyed by its URL, and its 4000
        // ms length bounds how long recording runs after the countdown.
        File mp4 = DownloadManager.getInstance(dub).queryDownloadEntry("http://media.example:8585/dub/11.mp4").getDownloadFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp4.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        tracks(mp4, video(), frames);
        tracks(recording(0), audio(), voice);
        return dub;
    }

    private static JsonObject work(String json) {
        // Inserts the row into the works table and returns the stored object.
        return StubServer.store().insert("works", JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    public void tileOpensDubbingOnlyForGrantedStudent() {
        // The second account lacks the module grant, so the tile only shows the refusal toast.
        Activity home = tile("13800000001");
        waitFor("the refusal", () -> "该模块未授权".equals(lastToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void materialsByClassAndSearch() {
        IntelligentVoiceActivity v = voice();
        List<View> rows = tab(v, "动画");
        assertEquals(2, rows.size());
        assertEquals("Peppa Pig 1", text(rows.get(0), R.id.mTitleLabel));
        // Tab index 1 is the 儿歌 class.
        clickTab(v, 1);
        assertEquals("Bingo", text(tab(v, "儿歌").get(0), R.id.mTitleLabel));
        ((TextView) v.findViewById(R.id.edi_search)).setText(" ducks ");
        click(v, R.id.img_search);
        RecyclerView rv = v.getSupportFragmentManager().findFragmentByTag("儿歌").getView().findViewById(R.id.rv);
        waitFor("the search", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Five Little Ducks", text(rows(rv).get(0), R.id.mTitleLabel));
        Activity d = tap(v, rows(rv).get(0));
        waitFor("the material", () -> text(d, R.id.mTitleName).equals("Five Little Ducks"));
        assertEquals("五只小鸭子。", text(d, R.id.mIntroduceLabel));
    }

    @Test
    public void recommendedWorksRankedByPraise() {
        IntelligentVoiceActivity v = voice();
        // The first tab is awaited before switching, so the tab strip is populated when index 3 is
        // clicked.
        tab(v, "动画");
        clickTab(v, 3);
        List<View> rows = tab(v, "作品推荐");
        // Four recommended works, the top one the Peppa Pig 1 dubbing by the logged-in student;
        // row 3 is a Bingo work.
        assertEquals(4, rows.size());
        assertEquals("Peppa Pig 1", text(rows.get(0), R.id.mTitleLabel));
        assertEquals("小明", text(rows.get(0), R.id.mNameLabel));
        Activity d = tap(v, rows.get(3));
        assertTrue(d instanceof DubbingDetailActivity);
        waitFor("the work", () -> text(d, R.id.mTitleLabel).equals("Bingo"));
    }

    @Test
    public void recordPausePreviewResumeThenUploadAndShare() {
        DubbingActivity dub = dubbing(FRAMES, VOICE);
        // Sample 6 belongs to segment 1, recorded after the resume.
        tracks(recording(1), audio(), new byte[]{6});
        click(dub, R.id.mStartDubbing);
        // 4000 ms of countdown then 500 ms of recording into segment 0 before the pause.
        idleFor(COUNTDOWN + 500);
        click(dub, R.id.mPauseBtn);
        assertEquals(View.VISIBLE, dub.findViewById(R.id.reVideo).getVisibility());
        click(dub, R.id.mPlayRecordLayout);
        waitFor("the preview", () -> "开始播放录音".equals(lastToast()));
        waitFor("the controls back", () -> dub.findViewById(R.id.mPlayingBtn).isEnabled());
        click(dub, R.id.mPlayingBtn);
        // A second countdown precedes the resumed recording.
        idleFor(COUNTDOWN + 500);
        assertEquals(View.VISIBLE, dub.findViewById(R.id.mPauseBtn).getVisibility());
        // Another 4500 ms passes the video's 4000 ms end, so recording stops and the work is
        // uploaded without a click.
        idleFor(4500);
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.mQQLayout) != null);
        assertEquals("发布成功", lastToast());
        JsonObject w = StubServer.store().rows("works", "userId", 12).stream()
                .filter(o -> !o.get("id").getAsString().matches("201|204")).findFirst().get();
        assertEquals(11, w.get("dubbingId").getAsInt());
        // The upload is the video frames followed by both segments in order: 1 to 4, then 9, 8, 7,
        // then 6.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 9, 8, 7, 6}, StubServer.store().uploads.get(w.get("myVideo").getAsString()));
    }

    @Test
    public void uploadWithEmptyVideoPartIsRefused() {
        // Empty samples give an empty video part, which the server rejects; the loading dialog
        // closes and user 12 still has only its two works.
        DubbingActivity dub = dubbing(new byte[0], new byte[0]);
        click(dub, R.id.mStartDubbing);
        idleFor(COUNTDOWN + 4500);
        waitFor("the refusal", () -> "缺少参数：video".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, StubServer.store().rows("works", "userId", 12).size());
    }

    @Test
    public void watchWorkSwitchPraiseShareAndRank() {
        // Two more Bingo works two days old, by users 13 and 15, the first praised by user 12;
        // together with the stored ones the material shows 4 dubbings.
        work("{\"dubbingId\":13,\"userId\":13,\"praisers\":[12],\"createTime\":\"@-2d\"}");
        work("{\"dubbingId\":13,\"userId\":15,\"praisers\":[],\"createTime\":\"@-2d\"}");
        IntelligentVoiceActivity v = voice();
        tab(v, "动画");
        clickTab(v, 3);
        List<View> rows = tab(v, "作品推荐");
        // The row is chosen by its author label, since its position in the ranked list depends on
        // the praise counts.
        View bingo = rows.stream().filter(r -> text(r, R.id.mNameLabel).equals("小刚")).findFirst().get();
        DubbingDetailActivity d = (DubbingDetailActivity) tap(v, bingo);
        waitFor("the work", () -> text(d, R.id.mDubbingNumLabel).equals("4次配音"));
        assertEquals("Bingo", text(d, R.id.mTitleLabel));
        assertEquals("0", text(d, R.id.mPraiseLabel));
        List<View> rank = rows(d.findViewById(R.id.rv));
        // The third rank row shows no number text, the fourth shows 4.
        assertEquals("", text(rank.get(2), R.id.mStampLabel));
        assertEquals("4", text(rank.get(3), R.id.mStampLabel));

        // After the toggle the button reads 切换配音.
        click(d, R.id.mToggleBtn);
        assertEquals("切换配音", text(d, R.id.mToggleBtn));
        click(d, R.id.mPraiseLabel);
        waitFor("the praise", () -> d.findViewById(R.id.mPraiseLabel).isSelected());
        // The opened work is row 203, and the praise adds user 12 to its praisers.
        assertTrue(StubServer.store().byId("works", 203).getAsJsonArray("praisers").toString().equals("[12]"));

        click(d, R.id.mUpload);
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发布成功，分享到", text(ShadowDialog.getLatestDialog().findViewById(R.id.mTitle).getRootView(), R.id.mTitle));
        // The dubbing button starts DubbingActivity for the same material.
        click(d, R.id.mDubbingBtn);
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(DubbingActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void myDubbingsAndOwnPraiseRefused() {
        IntelligentVoiceActivity v = voice();
        // mRightLabel opens the student's own works, Bingo listed before Peppa Pig 1.
        click(v, R.id.mRightLabel);
        MyDubbingActivity my = (MyDubbingActivity) next(v);
        List<View> rows = rows(my.findViewById(R.id.rv));
        assertEquals("Bingo", text(rows.get(0), R.id.mName));
        assertEquals("Peppa Pig 1", text(rows.get(1), R.id.mName));
        DubbingDetailActivity d = (DubbingDetailActivity) tap(my, rows.get(1));
        waitFor("the work", () -> text(d, R.id.mPraiseLabel).equals("2"));
        // Praising one's own work is refused with a toast and the label stays unselected.
        click(d, R.id.mPraiseLabel);
        waitFor("the refusal", () -> "不能给自己点赞哦".equals(lastToast()));
        assertFalse(d.findViewById(R.id.mPraiseLabel).isSelected());
    }

    @Test
    public void testScreenRecordsAndMuxesTheShippedVideo() throws Exception {
        // The test screen puts 11.mp4 into the cache directory at launch, as the length check
        // after launch asserts; its tracks are registered beforehand.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "11.mp4");
        tracks(video, video(), FRAMES);
        tracks(recording(0), audio(), VOICE);
        MainActivity m = launch(MainActivity.class, null);
        assertTrue(video.length() > 0);
        // The buttons are found by their text and clicked in this order: record, stop, mux.
        for (String button : new String[]{"开始录制", "停止录制", "合成"}) {
            ArrayList<View> found = new ArrayList<>();
            m.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        File dir = new File(m.getCacheDir(), "dubbing");
        // Muxing runs off the main thread, so both the single mux_ file and its final length are
        // polled: 4 frame bytes plus 3 voice bytes make 7.
        waitFor("the muxed file", () -> dir.list((f, n) -> n.startsWith("mux_")).length == 1);
        File out = dir.listFiles((f, n) -> n.startsWith("mux_"))[0];
        waitFor("the muxed samples", () -> out.length() == 7);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 9, 8, 7}, Files.readAllBytes(out.toPath()));
    }
}
