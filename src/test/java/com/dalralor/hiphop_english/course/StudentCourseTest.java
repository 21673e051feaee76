/*
 * Walks a signed-in student through the home page, the course tab, the course page, collections
 * and orders under Robolectric, with a stub server holding users, subjects, orders, grants and
 * collections. Most tests reach a course by tapping its row on the course tab, then wait for the
 * detail to load and switch to the catalogue tab. Lists are read by binding every adapter position
 * into a fresh holder, so rows that are not laid out still count. Replies are awaited through a
 * visible effect, such as a toast, a view state or a stub-store row, before asserting. Payments
 * are driven either by presetting the next Alipay result or by calling the WeChat pay entry's
 * onResp directly.
 */
package com.dalralor.hiphop_english.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.GameAct;
import com.dalralor.hiphop_english.activity.HomePageActivity;
import com.dalralor.hiphop_english.activity.LearnEnglishListActivity;
import com.dalralor.hiphop_english.activity.NoticeActivity;
import com.dalralor.hiphop_english.activity.SettingsAct;
import com.dalralor.hiphop_english.activity.SmartQuestionActivity;
import com.dalralor.hiphop_english.activity.student.StuInfoAct;
import com.dalralor.hiphop_english.activity.studentact.IntegralShopActivity;
import com.dalralor.hiphop_english.activity.studentact.IntelligentHomeworkActivity;
import com.dalralor.hiphop_english.activity.studentact.MyClassActivity;
import com.dalralor.hiphop_english.activity.studentact.MyDownloadActivity;
import com.dalralor.hiphop_english.activity.studentact.WordChallengeActivity;
import com.dalralor.hiphop_english.activity.studentact.CourseActivity;
import com.dalralor.hiphop_english.activity.studentact.CourseSearchActivity;
import com.dalralor.hiphop_english.activity.studentact.StudentCCollectionActivity;
import com.dalralor.hiphop_english.activity.studentact.StudentCourseCategoryActivity;
import com.dalralor.hiphop_english.activity.studentact.StudentOrderActivity;
import com.dalralor.hiphop_english.activity.studentact.WebViewActivity;
import com.dalralor.hiphop_english.activity.view.StuClassBottomListView;
import com.dalralor.hiphop_english.activity.view.StudentCourseView;
import com.dalralor.hiphop_english.activity.view.StudentHomeView;
import com.dalralor.hiphop_english.activity.view.StudentMyView;
import com.dalralor.hiphop_english.media.SampleCoverVideo;
import com.dalralor.hiphop_english.utils.PrefsAccessor;
import com.dalralor.hiphop_english.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** Student home, course tab, course page, collection and orders, from 小明's login. */
public class StudentCourseTest extends AppTest {

    private static HomePageActivity home() {
        // Every test signs in as this student. The stub rows checked below use user id 12, the id
        // this phone and password sign in as.
        return (HomePageActivity) loginStudent("13800000000", "123456");
    }

    /** Signs in as 小明 and buys the course on its page, Alipay answering paid (this test's own call). */
    public static HomePageActivity buy(String title) {
        HomePageActivity home = home();
        CourseActivity c = course(home, title);
        // The catalogue helper is called for its wait: the buy button is tapped only after the
        // course detail has loaded.
        catalogue(c);
        click(c, R.id.mBuyNow);
        // The result is preset after the pay panel opens but before Alipay is chosen, so the
        // payment started by that tap receives 9000.
        PayTask.setNextResult("9000", "支付成功");
        click(c, R.id.mZhifubao);
        // The order is looked up through the subject's id, found by its title in the stub's
        // subjects table.
        int id = StubServer.store().row("subjects", "title", title).get("id").getAsInt();
        // The paid order, the toast and any remaining replies are all awaited, so nothing from
        // this purchase is still arriving when the caller goes on. Finishing the course page
        // leaves the home on top for the caller.
        waitFor("the paid order", () -> StubServer.store().rows("orders", "subjectId", id).stream().anyMatch(o -> o.get("paid").getAsBoolean()));
        waitFor("the pay answer", () -> "支付成功".equals(lastToast()));
        waitForReplies();
        c.finish();
        return home;
    }

    /** A list's rows, each bound to a fresh holder as the list binds them, once the list has rows. */
    @SuppressWarnings("unchecked")
    private static List<View> rows(RecyclerView rv) {
        // Waits until the adapter has at least one item, so this helper cannot read a list that is
        // meant to stay empty.
        waitFor("rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Each position gets a new holder from the adapter's own create and bind. The result
            // therefore covers items the RecyclerView has not laid out, and clicking these views
            // runs the adapter's listeners.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    private static List<String> rows(RecyclerView rv, int labelId) {
        return rows(rv).stream().map(v -> text(v, labelId)).collect(Collectors.toList());
    }

    private static void tapRow(RecyclerView rv, int labelId, String label) {
        List<View> rows = rows(rv);
        // Takes the first row whose label matches exactly, so with duplicate titles the earliest
        // row wins.
        View row = rows.stream().filter(v -> text(v, labelId).equals(label)).findFirst().orElse(null);
        assertNotNull("no row " + label, row);
        row.performClick();
        // Idling the main looper runs the work the click posted, such as starting the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(Activity from) {
        // Peeks instead of taking the intent, so a later next() or getNextStartedActivity still
        // finds it. Returns null when nothing was started or the intent names no component.
        Intent i = shadowOf(from).peekNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /** Opens a 推荐 course from the course tab, as a tap does. */
    private static CourseActivity course(HomePageActivity home, String title) {
        click(home, R.id.view_cls);
        StudentCourseView tab = find(home.getWindow().getDecorView(), StudentCourseView.class);
        // Child 0 of the tab's pager is the recommended list, which the courseTab test checks
        // holds the recommended titles.
        View list = ((ViewGroup) tab.findViewById(R.id.view_pager)).getChildAt(0);
        tapRow(list.findViewById(R.id.rv), R.id.mNameLabel, title);
        return (CourseActivity) next(home);
    }

    /** The course page with its detail loaded and the 目录 tab open. */
    private static RecyclerView catalogue(CourseActivity c) {
        // The 介绍 fragment's price label stays empty until the detail arrives, so a non-empty price
        // marks the page as loaded.
        View intro = c.getSupportFragmentManager().findFragmentByTag("介绍").getView();
        waitFor("the course detail", () -> !text(intro, R.id.mAmtLabel).isEmpty());
        ViewGroup tabs = c.findViewById(R.id.mTabLayout);
        // Tab 1 is the catalogue. The looper is idled so its fragment is attached before it is
        // looked up by its tag.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return c.getSupportFragmentManager().findFragmentByTag("目录").getView().findViewById(R.id.rv);
    }

    private static SampleCoverVideo player(Activity a) {
        // The player's URL shows which section is playing.
        return a.findViewById(R.id.sample_video_player);
    }

    @Test
    public void homeShowsBannerHomeworkAndFirstMessage() {
        HomePageActivity home = home();
        StudentHomeView page = find(home.getWindow().getDecorView(), StudentHomeView.class);
        // Homework and messages load after the page is shown, so their texts are awaited rather
        // than read at once.
        waitFor("the homework title", () -> text(page, R.id.mHomeWorkNoticeLabel).equals("Unit 2 朗读"));
        waitFor("the first message", () -> text(page, R.id.mNoticeTitleLabel).equals("新作业"));
        assertEquals("三年级一班发布了作业《Unit 2 朗读》", text(page, R.id.mNoticeLabel));
        // The message time is shown as two-digit hours and minutes.
        assertTrue(text(page, R.id.mNoticeTimeLabel).matches("\\d\\d:\\d\\d"));
        View banner = page.findViewById(R.id.banner_normal);
        waitFor("the banner", () -> banner.findViewById(R.id.banner_image) != null);
        banner.findViewById(R.id.banner_image).performClick();
        // The banner opens the web page with the subject link among its extras.
        Intent h5 = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getExtras().toString().contains("http://app.example:8080/page/subject/7"));
    }

    @Test
    public void gamesTileOpensOnlyWhenAuthorised() {
        HomePageActivity home = home();
        click(home, R.id.mInteractiveGame);
        waitFor("the refusal", () -> "该模块未授权".equals(lastToast()));
        // Without a grant the tap only shows the refusal and starts nothing.
        assertNull(started(home));

        // A grant for student 12 is added while the student stays signed in. The second tap then
        // opens the games, so the authorisation is looked up on each tap, not only at sign-in.
        StubServer.store().insert("grants", com.google.gson.JsonParser.parseString(
                "{\"studentId\":12,\"type\":1,\"teacherId\":21,\"mid\":\"3\",\"createTime\":\"2024-01-01 00:00:00\"}").getAsJsonObject());
        click(home, R.id.mInteractiveGame);
        waitFor("the games page", () -> started(home) != null);
        Activity game = next(home);
        assertTrue(game instanceof GameAct);
        ((GameAct) game).gameBoom(null);
        Intent out = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://games.example:8082/zd/#/", out.getDataString());
    }

    @Test
    public void mePageShowsProfileAndOpensShortcuts() {
        // The name is changed in the store before signing in, so the Me page must show the store's
        // current name, not the seed value.
        StubServer.store().user(12).addProperty("name", "小明明");
        HomePageActivity home = home();
        click(home, R.id.view_mine);
        StudentMyView me = find(home.getWindow().getDecorView(), StudentMyView.class);
        waitFor("the refreshed name", () -> text(me, R.id.mNameLabel).equals("小明明"));
        Object[][] shortcuts = {{R.id.mStuMyClass, MyClassActivity.class}, {R.id.mStuMyOrder, StudentOrderActivity.class},
                {R.id.mStuCollect, StudentCCollectionActivity.class}, {R.id.mStuCache, MyDownloadActivity.class},
                {R.id.mStuShop, IntegralShopActivity.class}, {R.id.mStuSetting, SettingsAct.class}, {R.id.mStuInfo, StuInfoAct.class}};
        // Each click's intent is consumed right away, so the next shortcut is matched against its
        // own started activity.
        for (Object[] s : shortcuts) {
            me.findViewById((Integer) s[0]).performClick();
            assertEquals(((Class<?>) s[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeTilesOpenTheirPages() {
        HomePageActivity home = home();
        Object[][] tiles = {{R.id.home_notice, NoticeActivity.class}, {R.id.mHipHop, LearnEnglishListActivity.class},
                {R.id.mIntelligentHomework, IntelligentHomeworkActivity.class}, {R.id.mWordChallenging, WordChallengeActivity.class},
                {R.id.mIntelligentQuestion, SmartQuestionActivity.class}};
        for (Object[] t : tiles) {
            click(home, (Integer) t[0]);
            // Each tile's start is awaited before being consumed, so a tile whose page opens late
            // is still matched to its own class.
            waitFor("the page", () -> started(home) != null);
            Intent i = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), i.getComponent().getClassName());
            if (t[1] == IntelligentHomeworkActivity.class) {
                // Only the homework tile is also checked for the page name it passes on.
                assertEquals("智能作业", i.getStringExtra("key_intent_student_homework_page_name"));
            }
        }
    }

    @Test
    public void courseTabListsTagsAndRecommendedAndHotCourses() {
        HomePageActivity home = home();
        click(home, R.id.view_cls);
        StudentCourseView tab = find(home.getWindow().getDecorView(), StudentCourseView.class);
        RecyclerView tags = tab.findViewById(R.id.mTagsList);
        assertEquals(List.of("自然拼读", "少儿口语", "嘻哈英语"), rows(tags, R.id.mTagName));
        // Choosing the course tab moves the home's own pager to page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        ViewGroup pager = tab.findViewById(R.id.view_pager);
        RecyclerView recommended = pager.getChildAt(0).findViewById(R.id.rv);
        assertEquals(List.of("Phonics 1 字母发音", "日常口语 100 句", "Hip-hop A 节奏单词"), rows(recommended, R.id.mNameLabel));
        // This is a laid-out child, unlike the bound copies from rows(), so its width and line
        // count show whether the title fits on screen.
        TextView shown = recommended.getChildAt(0).findViewById(R.id.mNameLabel);
        assertTrue("the title shows whole", shown.getWidth() > 0 && shown.getLineCount() <= shown.getMaxLines());
        assertEquals(List.of("Phonics 2 拼读进阶", "日常口语 100 句", "英文儿歌欢唱"),
                rows(pager.getChildAt(1).findViewById(R.id.rv), R.id.mNameLabel));
        ViewGroup tabs = tab.findViewById(R.id.mTabLayout);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());

        // Tapping a tag opens the category page, which lists only that tag's courses.
        tapRow(tags, R.id.mTagName, "少儿口语");
        Activity cat = next(home);
        assertTrue(cat instanceof StudentCourseCategoryActivity);
        assertEquals(List.of("日常口语 100 句", "英文儿歌欢唱"), rows(cat.findViewById(R.id.rv), R.id.mNameLabel));
    }

    @Test
    public void searchFindsCoursesAndKeepsHistory() {
        HomePageActivity home = home();
        click(home, R.id.view_cls);
        find(home.getWindow().getDecorView(), StudentCourseView.class).findViewById(R.id.course_search).performClick();
        CourseSearchActivity search = (CourseSearchActivity) next(home);
        ((EditText) search.findViewById(R.id.edi_search)).setText("  ");
        click(search, R.id.img_search);
        assertEquals("请输入课程名称进行搜索", lastToast());
        assertEquals(View.GONE, search.findViewById(R.id.mSearchRecordPanel).getVisibility());

        ((EditText) search.findViewById(R.id.edi_search)).setText(" phonics ");
        click(search, R.id.img_search);
        RecyclerView result = search.findViewById(R.id.rv_search_result);
        assertEquals(List.of("Phonics 1 字母发音", "Phonics 2 拼读进阶"), rows(result, R.id.mNameLabel));
        // A fresh search screen reads its history from stored preferences. Tapping the entry runs
        // the search again, and clearing empties both the panel and the stored key.
        CourseSearchActivity again = launch(CourseSearchActivity.class, null);
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        tapRow(history, R.id.mSearchRecordName, "phonics");
        assertEquals(2, rows(again.findViewById(R.id.rv_search_result)).size());
        click(again, R.id.mClearRecord);
        assertEquals(View.GONE, again.findViewById(R.id.mSearchRecordPanel).getVisibility());
        assertEquals("", PrefsAccessor.getInstance(again).getString("key_prefsaccessor_course_search_record", ""));
    }

    @Test
    public void freeSectionsPlayAndPaidOnesStayLocked() {
        CourseActivity c = course(home(), "Phonics 1 字母发音");
        RecyclerView cat = catalogue(c);
        View intro = c.getSupportFragmentManager().findFragmentByTag("介绍").getView();
        // The intro shows the price of 99 with a yuan sign and one decimal.
        assertEquals("￥99.0", text(intro, R.id.mAmtLabel));
        assertEquals("1201次播放", text(intro, R.id.mPvLabel));
        // The first free section loads into the player without a tap.
        waitFor("the first section", () -> "http://media.example:8585/video/31.mp4".equals(player(c).getUrl()));
        List<View> rows = rows(cat);
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.mIsFreeLabel).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.mChargeLabel).getVisibility());
        rows.get(1).performClick();
        assertEquals("此章节需要购买后才可观看", lastToast());
        // Row 2 is tapped and then row 0. The check that follows only requires that going back to
        // row 0 shows the first section's video.
        rows.get(2).performClick();
        rows.get(0).performClick();
        assertEquals("http://media.example:8585/video/31.mp4", player(c).getUrl());
        assertEquals(View.VISIBLE, c.findViewById(R.id.mBuyNow).getVisibility());
    }

    @Test
    public void courseBoughtWithAlipayUnlocksItsOpenPage() {
        HomePageActivity home = home();
        CourseActivity c = course(home, "日常口语 100 句");
        RecyclerView cat = catalogue(c);
        click(c, R.id.mBuyNow);
        PayTask.setNextResult("9000", "支付成功");
        click(c, R.id.mZhifubao);
        // The download button appearing marks the page as unlocked, and the buy button hides at
        // the same time.
        waitFor("the unlocked page", () -> c.findViewById(R.id.mDownload).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, c.findViewById(R.id.mBuyNow).getVisibility());
        tapRow(cat, R.id.mTitleLabel, "Lesson 2 Shopping");
        assertEquals("http://media.example:8585/video/37.mp4", player(c).getUrl());
    }

    @Test
    public void collectAndUncollectFromTheCoursePage() {
        HomePageActivity home = home();
        CourseActivity c = course(home, "Phonics 1 字母发音");
        catalogue(c);
        click(c, R.id.mCollect);
        // Both the selected star and the stored collection row are awaited, and the remaining
        // replies are drained before the page is closed.
        waitFor("the collection", () -> c.findViewById(R.id.mCollect).isSelected() && !collected(7).isEmpty());
        waitForReplies();
        c.finish();
        CourseActivity again = course(home, "Phonics 1 字母发音"); // its row was listed before collecting
        catalogue(again);
        assertTrue(again.findViewById(R.id.mCollect).isSelected());
        click(again, R.id.mCollect);
        waitFor("the removal", () -> !again.findViewById(R.id.mCollect).isSelected() && collected(7).isEmpty());
        waitFor("the message", () -> "已取消收藏".equals(lastToast()));
    }

    /**
     * Only rows for user 12 count, so collections of other users in the store are ignored.
     */
    private static List<JsonObject> collected(int subject) {
        return StubServer.store().rows("collections", "subjectId", subject).stream()
                .filter(r -> r.get("userId").getAsInt() == 12).collect(Collectors.toList());
    }

    @Test
    public void shareOpensTheDialogAndCloses() {
        CourseActivity c = course(home(), "Phonics 1 字母发音");
        catalogue(c);
        click(c, R.id.mUpload);
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.mClose).performClick();
        assertFalse(d.isShowing());
        click(c, R.id.mUpload);
        // The second tap must create a new dialog instance, told apart from the closed one by
        // identity. Choosing WeChat in it also closes it.
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() != d);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.mWechat).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void discountCodeLowersThePrice() {
        CourseActivity c = course(home(), "Phonics 1 字母发音");
        catalogue(c);
        click(c, R.id.mBuyNow);
        assertEquals(View.VISIBLE, c.findViewById(R.id.mBottomLayout).getVisibility());
        // An empty code is refused at once, while a wrong code is refused only after the server
        // answers.
        click(c, R.id.mDisBtn);
        assertEquals("请输入优惠码", lastToast());
        EditText code = c.findViewById(R.id.mDisCountCodeEditor);
        code.setText("NOPE");
        click(c, R.id.mDisBtn);
        waitFor("the refusal", () -> "优惠码不正确".equals(lastToast()));
        code.setText("ABC123");
        click(c, R.id.mDisBtn);
        // The valid code takes 20 off the price of 99: 99 − 20 = 79.00, and the order is stored at
        // that amount.
        waitFor("the price", () -> text(c.getWindow().getDecorView(), R.id.mPriceLabel).equals("79.00"));
        assertEquals("20.0", text(c.getWindow().getDecorView(), R.id.mDiscountPriceLabel));
        click(c, R.id.mZhifubao);
        waitFor("the order", () -> !StubServer.store().rows("orders", "subjectId", 7).isEmpty());
        assertEquals("79.00", StubServer.store().rows("orders", "subjectId", 7).get(0).get("money").getAsString());
    }

    @Test
    public void alipayAnsweredUnpaidLeavesTheCourseLocked() {
        CourseActivity c = course(home(), "Phonics 1 字母发音");
        RecyclerView cat = catalogue(c);
        click(c, R.id.mBuyNow);
        // No Alipay result is preset here, and the page reports a cancellation. The order stays at
        // the full 99.00, unpaid, and the paid section stays locked.
        click(c, R.id.mZhifubao);
        waitFor("the pay answer", () -> "用户取消".equals(lastToast()));
        JsonObject order = StubServer.store().rows("orders", "subjectId", 7).get(0);
        assertEquals("99.00", order.get("money").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(View.VISIBLE, c.findViewById(R.id.mBuyNow).getVisibility());
        tapRow(cat, R.id.mTitleLabel, "Lesson 2 Dd Ee Ff");
        assertEquals("此章节需要购买后才可观看", lastToast());
    }

    @Test
    public void wechatPayResultUnlocksTheCourse() {
        CourseActivity c = course(home(), "Phonics 1 字母发音");
        RecyclerView cat = catalogue(c);
        click(c, R.id.mBuyNow);
        click(c, R.id.mWechat);
        waitFor("the order", () -> !StubServer.store().rows("orders", "payType", "wxpay").isEmpty());
        // The pay entry is launched on its own and given responses directly, while the course page
        // stays open behind it. The same response object is reused: -2 brings the cancel toast,
        // then 0 unlocks the waiting course page.
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, null);
        PayResp resp = new PayResp();
        resp.errCode = -2;
        entry.onResp(resp);
        assertEquals("取消支付", lastToast());
        resp.errCode = 0;
        entry.onResp(resp);
        assertEquals(View.INVISIBLE, c.findViewById(R.id.mBuyNow).getVisibility());
        tapRow(cat, R.id.mTitleLabel, "Lesson 2 Dd Ee Ff");
        assertEquals("http://media.example:8585/video/32.mp4", player(c).getUrl());
    }

    @Test
    public void collectionRemovesChosenCoursesAndOpensOne() {
        HomePageActivity home = home();
        click(home, R.id.view_mine);
        find(home.getWindow().getDecorView(), StudentMyView.class).findViewById(R.id.mStuCollect).performClick();
        StudentCCollectionActivity list = (StudentCCollectionActivity) next(home);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(List.of("Phonics 2 拼读进阶", "日常口语 100 句"), rows(rv, R.id.tv_name));
        // The right label turns on edit mode. Deleting with nothing chosen is refused with a
        // toast.
        click(list, R.id.mRightLabel);
        click(list, R.id.btn_delete);
        assertEquals("请选中取消收藏的课程", lastToast());
        waitFor("the rows", () -> rv.getChildCount() == 2);
        // The choice is tapped on a real laid-out child, not on a bound copy from rows(), so the
        // selection reaches the list's own state. Child 1 is the course of subject 9, which is
        // removed, while subject 8 keeps its row.
        rv.getChildAt(1).findViewById(R.id.iv_choose).performClick();
        click(list, R.id.btn_delete);
        waitFor("the removal", () -> collected(9).isEmpty());
        waitFor("the reload", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, collected(8).size());

        // Opening a collected course shows its star already selected, and the buy button is still
        // shown because it was not bought.
        tapRow(rv, R.id.tv_name, "Phonics 2 拼读进阶");
        CourseActivity c = (CourseActivity) next(list);
        catalogue(c);
        assertTrue(c.findViewById(R.id.mCollect).isSelected());
        assertEquals(View.VISIBLE, c.findViewById(R.id.mBuyNow).getVisibility());
    }

    @Test
    public void ordersListBoughtCoursesAndReopenThem() {
        // buy() signs in, pays and closes the course page. home() then signs in again, so the
        // orders are read from a fresh home.
        buy("日常口语 100 句");
        HomePageActivity home = home();
        click(home, R.id.view_mine);
        find(home.getWindow().getDecorView(), StudentMyView.class).findViewById(R.id.mStuMyOrder).performClick();
        Activity orders = next(home);
        RecyclerView rv = orders.findViewById(R.id.rv);
        List<View> rows = rows(rv);
        JsonObject order = StubServer.store().rows("orders", "subjectId", 9).get(0);
        assertEquals("日常口语 100 句", text(rows.get(0), R.id.tv_name));
        // The row shows the stored amount after a yuan sign and a space, and the stored trade
        // number as the order number.
        assertEquals("￥ " + order.get("money").getAsString(), text(rows.get(0), R.id.tv_money));
        assertEquals(order.get("outTradeNo").getAsString(), text(rows.get(0), R.id.mOrderNo));
        rows.get(0).performClick();
        waitFor("the course", () -> started(orders) != null);
        CourseActivity c = (CourseActivity) next(orders);
        RecyclerView cat = catalogue(c);
        tapRow(cat, R.id.mTitleLabel, "Lesson 2 Shopping");
        assertEquals("http://media.example:8585/video/37.mp4", player(c).getUrl());
        // The star is awaited rather than asserted at once, after the bought section has already
        // been checked as playable.
        waitFor("its collect star", () -> c.findViewById(R.id.mCollect).isSelected());
    }
}
