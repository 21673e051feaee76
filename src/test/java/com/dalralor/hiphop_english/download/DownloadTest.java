/*
 * Robolectric tests that drive the course-section downloader end to end against the stub server. A
 * student buys course 9, picks its one downloadable section in the picker and confirms the
 * off-Wi-Fi notice. Each test then polls the application-wide DownloadManager entry for that
 * section until it reaches a status, and checks the stored bytes, the cache-management lists or
 * the player. startDownload stores the picker it opens in the picker field, so it must run before
 * myDownloads(picker, ...). The last two tests reuse the same downloader from the test screen and
 * the version-update page, where the entry id is the package URL.
 */
package com.dalralor.hiphop_english.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.DownloadTestActivity;
import com.dalralor.hiphop_english.activity.VersionAct;
import com.dalralor.hiphop_english.activity.studentact.CourseSearchDownloadActivity;
import com.dalralor.hiphop_english.activity.studentact.MyDownloadActivity;
import com.dalralor.hiphop_english.activity.video.VideoPlayActivity;
import com.dalralor.hiphop_english.course.StudentCourseTest;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.media.SampleCoverVideo;
import com.dalralor.hiphop_english.widget.TabLayout;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.db.DBController;
import com.stay4it.downloader.entities.DownloadEntry;
import com.stay4it.downloader.entities.DownloadEntry.DownloadStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import stubserver.StubServer;

/** Downloads of a bought course's sections, their management, video play, and the downloader's error path. */
public class DownloadTest extends AppTest {
    /** The one section of course 9 that is offered for download (isFree 2). */
    private static final String SECTION = "37";

    /**
     * Entry ids are section ids here and full URLs in the last two tests; the result can be null,
     * which the deletion test asserts after removing the video.
     */
    private static DownloadEntry entry(String id) {
        return DownloadManager.getInstance(RuntimeEnvironment.getApplication()).queryDownloadEntry(id);
    }

    /**
     * The null check comes first because the entry exists only once the download is queued;
     * waitFor polls until both conditions hold.
     */
    private static void waitStatus(String id, DownloadStatus status) {
        waitFor(id + " " + status, () -> entry(id) != null && entry(id).status == status);
    }

    /**
     * Opens the section picker of course 9 with the extra CourseActivity's download button passes; the
     * screen is shown once its sections are in.
     */
    private static Activity openPicker() {
        // The picker needs only the course id and the bought flag "1" from this model to load
        // course 9's sections.
        StudenCourseCategoryData.CourseCategory course = new StudenCourseCategoryData.CourseCategory();
        course.setId("9");
        course.setBuy("1");
        ActivityController<CourseSearchDownloadActivity> c = Robolectric.buildActivity(CourseSearchDownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseSearchDownloadActivity.class)
                        .putExtra("key_intent_student_course_model", course)).create();
        // The adapter is waited for right after create(), so the remaining lifecycle steps run
        // with the sections already bound.
        list(c.get());
        return c.start().postCreate(null).resume().visible().get();
    }

    private static RecyclerView list(Activity a) {
        return list((RecyclerView) a.findViewById(R.id.rv));
    }

    /**
     * Returns the same view, so callers can chain on the list once its adapter is set.
     */
    private static RecyclerView list(RecyclerView rv) {
        waitFor("the list", () -> rv.getAdapter() != null);
        return rv;
    }

    /** The view of a list row, laid out. */
    private static View row(RecyclerView rv, int position) {
        // The test host does not lay views out, so the list is measured and laid out at an exact
        // 1080 by 1920; only then does it create holders for visible positions, and
        // findViewHolderForAdapterPosition returns non-null for rows on screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Set by startDownload; myDownloads needs this activity to reach the cache-management screen
     * through its right_txt button.
     */
    private Activity picker;

    /** 小明 buys course 9, ticks every offered section and starts caching; returns 继续 of the off-Wi-Fi notice. */
    private View startDownload() {
        StudentCourseTest.buy("日常口语 100 句");
        Activity a = picker = openPicker();
        assertEquals(1, list(a).getAdapter().getItemCount());
        // Selecting all and starting the cache opens the notice dialog, not the download.
        click(a, R.id.all_select);
        click(a, R.id.start_cache);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("当前非WIFI，是否继续缓存", ((TextView) notice.findViewById(R.id.dialog_title)).getText().toString());
        // The confirm button is returned unclicked, so the pause test can take the manager's lock
        // before the download begins.
        return notice.findViewById(R.id.dialog_sure);
    }

    /** Opens 缓存管理 from the picker, on the tab given, and returns that tab's list. */
    private static RecyclerView myDownloads(Activity picker, int tab) {
        // right_txt on the picker starts MyDownloadActivity, which next() picks up as the started
        // activity.
        click(picker, R.id.right_txt);
        Activity a = next(picker);
        TabLayout tabs = a.findViewById(R.id.mTabLayout);
        // Tab 0 lists downloads in progress and tab 1 finished ones, as the tests use them.
        waitFor("the tabs", () -> tabs.getChildCount() == 2);
        tabs.getChildAt(tab).performClick();
        waitFor("the tab's list", () -> ((MyDownloadActivity) a).fragment.getFragment().getView() != null);
        return list((RecyclerView) ((MyDownloadActivity) a).fragment.getFragment().getView());
    }

    @Test
    public void pickedSectionDownloadsWholeAndIsNoLongerOffered() throws Exception {
        // Clicking the notice's confirm button starts the download; the served file for this
        // section is the stub server's silence.wav.
        startDownload().performClick();
        waitStatus(SECTION, DownloadStatus.completed);
        File file = entry(SECTION).getDownloadFile();
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/media/silence.wav"));
        assertEquals(served.length, entry(SECTION).currentLength);
        assertEquals(served.length, entry(SECTION).totalLength);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // A cached section is left out when the picker opens again.
        assertEquals(0, list(openPicker()).getAdapter().getItemCount());
    }

    @Test
    public void pausedDownloadResumesToTheServedBytes() throws Exception {
        // 16 MiB of random bytes seeded with 7, large enough to be paused mid-transfer; storing
        // them under video/37.mp4 makes them what the section downloads, as the final byte
        // comparison checks.
        byte[] video = new byte[16 << 20];
        new Random(7).nextBytes(video);
        StubServer.store().uploads.put("video/" + SECTION + ".mp4", video);
        View go = startDownload();
        RecyclerView rv;
        View pause;
        // The manager's lock holds the download back until its row is on screen.
        synchronized (DownloadManager.getInstance(picker)) {
            go.performClick();
            rv = myDownloads(picker, 0);
            pause = row(rv, 0).findViewById(R.id.mPause);
        }
        // Spins for at most 10 s until the first bytes are written, so the pause lands mid-file;
        // on timeout the later kept > 0 check fails.
        long end = System.currentTimeMillis() + 10_000;
        while (entry(SECTION).currentLength == 0 && System.currentTimeMillis() < end) {
            Thread.onSpinWait();
        }
        pause.performClick();
        waitStatus(SECTION, DownloadStatus.paused);
        long kept = entry(SECTION).getDownloadFile().length();
        // A kept length above 0 and below 16 MiB proves the pause stopped a partial file.
        assertTrue("paused at " + kept, kept > 0 && kept < video.length);
        // The resume button shows only once the paused status reaches the row, so it is polled,
        // not assumed.
        waitFor("the resume button", () -> row(rv, 0).findViewById(R.id.mResume).getVisibility() == View.VISIBLE);
        row(rv, 0).findViewById(R.id.mResume).performClick();
        waitStatus(SECTION, DownloadStatus.completed);
        assertArrayEquals(video, Files.readAllBytes(entry(SECTION).getDownloadFile().toPath()));
        // A completed download leaves the in-progress tab, so its adapter empties.
        waitFor("the row to leave 缓存中", () -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void deletingACachedVideoRemovesEntryAndFile() {
        startDownload().performClick();
        waitStatus(SECTION, DownloadStatus.completed);
        File file = entry(SECTION).getDownloadFile();
        RecyclerView rv = myDownloads(picker, 1);
        Activity downloads = (Activity) rv.getContext();
        assertEquals(1, rv.getAdapter().getItemCount());
        // In edit mode a tap on a row ticks it instead of opening the player; with a single row,
        // ticking it checks select_all.
        click(downloads, R.id.right_txt); // 编辑
        row(rv, 0).performClick();
        assertTrue(((CheckBox) downloads.findViewById(R.id.select_all)).isChecked());
        // Deletion must clear the manager entry, the file on disk and the completed records in the
        // downloader's database.
        click(downloads, R.id.delete);
        assertNull(entry(SECTION));
        assertFalse(file.exists());
        assertTrue(DBController.getInstance(downloads).queryCompleted().isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void deleteAfterACancelledSelectAllKeepsTheVideo() {
        startDownload().performClick();
        waitStatus(SECTION, DownloadStatus.completed);
        RecyclerView rv = myDownloads(picker, 1);
        Activity downloads = (Activity) rv.getContext();
        click(downloads, R.id.right_txt); // 编辑
        // select_all ticks every row; the following 取消 must clear that selection, so the delete
        // after re-entering edit mode has nothing to remove.
        click(downloads, R.id.select_all);
        click(downloads, R.id.right_txt); // 取消
        click(downloads, R.id.right_txt); // 编辑
        click(downloads, R.id.delete);
        assertEquals(DownloadStatus.completed, entry(SECTION).status);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void cachedVideoOpensInThePlayer() {
        startDownload().performClick();
        waitStatus(SECTION, DownloadStatus.completed);
        RecyclerView rv = myDownloads(picker, 1);
        Activity downloads = (Activity) rv.getContext();
        // Outside edit mode a row tap opens VideoPlayActivity with the cached file's absolute path
        // as the video URL, already playing.
        row(rv, 0).performClick();
        Activity player = next(downloads);
        assertTrue(player instanceof VideoPlayActivity);
        SampleCoverVideo video = player.findViewById(R.id.sample_video_view);
        assertEquals(entry(SECTION).getDownloadFile().getAbsolutePath(), video.getUrl());
        assertEquals(SampleCoverVideo.CURRENT_STATE_PLAYING, video.getCurrentState());
    }

    @Test
    public void testScreenDownloadsFromTheAppHost() throws Exception {
        Activity a = launch(DownloadTestActivity.class, null);
        // mDownload2 queues a fixed package URL; its bytes are expected to equal the stub server's
        // app.apk.
        click(a, R.id.mDownload2);
        String url = "http://shouji.360tpcdn.com/150807/42ac3ad85a189125701e69ccff36ad7a/com.eg.android.AlipayGphone_78.apk";
        waitStatus(url, DownloadStatus.completed);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/app.apk")),
                Files.readAllBytes(entry(url).getDownloadFile().toPath()));
    }

    @Test
    public void updatePackageDownloadsAndAForeignOneIsNotInstalled() throws Exception {
        loginStudent("13800000000", "123456");
        // A server version of 1.1 makes the version page offer an update; the first click checks,
        // the second downloads.
        StubServer.store().setting("app").addProperty("versionNumber", "1.1");
        Activity a = launch(VersionAct.class, null);
        click(a, R.id.complete);
        waitFor("the update offer", () -> "立即更新".equals(((TextView) a.findViewById(R.id.complete)).getText().toString()));
        click(a, R.id.complete);
        String url = "http://app.example/hiphop-english.apk";
        waitStatus(url, DownloadStatus.completed);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/app.apk")),
                Files.readAllBytes(entry(url).getDownloadFile().toPath()));
        // After the package completes, no activity may be started from the page, so nothing is
        // handed to an installer.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
