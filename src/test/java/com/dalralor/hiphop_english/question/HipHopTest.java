/*
 * Drives the HIPHOP lesson screens in Robolectric against the stub server, starting each time from
 * a student sign-in and the home tile. lessons() reaches the list screen and waits for the first
 * subject's cards. cards() digs the card list out of one ViewPager page so tests can read and tap
 * its rows. One test follows the tabs into a lesson and switches video from its "more" list. The
 * other checks that a student without access gets a dialog instead of a new screen.
 */
package com.dalralor.hiphop_english.question;

import static com.dalralor.hiphop_english.question.QuestionTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.LearnEnglishListActivity;
import com.dalralor.hiphop_english.media.SampleCoverVideo;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** HIPHOP video lessons: subject tabs, the access check, the video detail with its "more" list. */
@Config(qualifiers = "h1000dp")
public class HipHopTest extends AppTest {

    /** The lesson list of the given student, from the home tile, with the first subject's cards. */
    static LearnEnglishListActivity lessons(String phone) {
        Activity home = loginStudent(phone, "123456");
        click(home, R.id.mHipHop);
        LearnEnglishListActivity list = (LearnEnglishListActivity) next(home);
        // The cards arrive after a server reply, so returning before this text appears would leave
        // callers reading an empty pager.
        waitFor("the cards", () -> texts(list.findViewById(R.id.view_pager)).contains("Beat 1 Colours"));
        return list;
    }

    static RecyclerView cards(Activity list, int page) {
        // Assumes each pager child is a page whose first child is the card list; page indexes the
        // pager's attached children, not the adapter.
        return (RecyclerView) ((ViewGroup) ((ViewGroup) list.findViewById(R.id.view_pager)).getChildAt(page)).getChildAt(0);
    }

    @Test
    public void subjectTabsLeadToTheVideoAndItsMoreList() {
        LearnEnglishListActivity list = lessons("13800000000");
        assertEquals("HIPHOP学英语", text(list, R.id.title));
        TabLayout tabs = list.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Hip-hop B 说唱句型", tabs.getTabAt(1).getText().toString());
        assertTrue(texts(cards(list, 0)).startsWith("Beat 1 Colours|颜色单词说唱。|Beat 2 Animals|"));
        tabs.getTabAt(1).select();
        // Selecting the tab does not fill page 1 at once; waiting for the second subject's first
        // card avoids reading a stale or empty list.
        waitFor("the second subject", () -> texts(cards(list, 1)).startsWith("Rap 1 I like ...|I like 句型。|"));
        cards(list, 0).getChildAt(0).performClick();
        Activity detail = next(list);
        // The more list and the detail text load separately, so each gets its own wait.
        waitFor("the more list", () -> texts(detail.findViewById(R.id.rv)).length() > 0);
        waitFor("the detail", () -> text(detail, R.id.detail_title).equals("Beat 1 Colours"));
        assertEquals("\t\t颜色单词说唱。", text(detail, R.id.detail_content));
        SampleCoverVideo video = detail.findViewById(R.id.sample_video_player);
        assertEquals("http://media.example:8585/video/41.mp4", video.getUrl());
        assertEquals("Beat 2 Animals|01:52|Beat 3 Numbers|02:05|Beat 4 Fruits|01:58|", texts(detail.findViewById(R.id.rv)));
        ((ViewGroup) detail.findViewById(R.id.rv)).getChildAt(1).performClick();
        // Tapping the second row of the more list replaces the detail in place, and the same video
        // view is then expected to carry the chosen lesson's URL.
        waitFor("the chosen lesson", () -> text(detail, R.id.detail_title).equals("Beat 3 Numbers"));
        assertEquals("http://media.example:8585/video/43.mp4", video.getUrl());
    }

    @Test
    public void lessonsOfAnUnauthorisedSubjectShowTheNotice() {
        LearnEnglishListActivity list = lessons("13800000003");
        cards(list, 0).getChildAt(0).performClick();
        // Idling the main looper lets the click's work, including showing the dialog, finish
        // before checking that no activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(list).getNextStartedActivity());
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("该内容暂未授权，请联系老师", notice.getText().toString());
    }
}
