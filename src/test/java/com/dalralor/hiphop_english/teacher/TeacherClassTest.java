/*
 * Walks the teacher side of the app in Robolectric against the stub server: the home banner and
 * tiles, join requests, my and all classes, creating a class, and a class page with its work,
 * messages, announcements and members. Every test signs the teacher in through home(), directly or
 * through the openClass, notices and addClass helpers. Views are located by class with find(), and
 * list rows are matched by text. rows() flattens each attached row into its texts joined with '|',
 * row() waits for a row containing a text, and tap() clicks and then idles the main looper.
 * Results are checked on screen and in the stub store through rowsOf() and member().
 */
package com.dalralor.hiphop_english.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.NoticeActivity;
import com.dalralor.hiphop_english.activity.studentact.WebViewActivity;
import com.dalralor.hiphop_english.activity.teacher.AddStuActivity;
import com.dalralor.hiphop_english.activity.teacher.AnnouncementActivity;
import com.dalralor.hiphop_english.activity.teacher.AuthorManagerActivity;
import com.dalralor.hiphop_english.activity.teacher.CheckClsActivity;
import com.dalralor.hiphop_english.activity.teacher.ClsAddActivity;
import com.dalralor.hiphop_english.activity.teacher.ClsWorkActivity;
import com.dalralor.hiphop_english.activity.teacher.LeaveMsgActivity;
import com.dalralor.hiphop_english.activity.teacher.SmartWorkActivity;
import com.dalralor.hiphop_english.activity.teacher.SmartWorkDetailActivity;
import com.dalralor.hiphop_english.activity.teacher.SmartWorkPersonInfoActivity;
import com.dalralor.hiphop_english.activity.teacher.StuMemberActivity;
import com.dalralor.hiphop_english.activity.view.AllClassView;
import com.dalralor.hiphop_english.activity.view.MyClassView;
import com.dalralor.hiphop_english.activity.view.TechClassView;
import com.dalralor.hiphop_english.activity.view.TechHomeView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.contrarywind.view.WheelView2;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

/** Teacher home and classes: banner, tiles, join requests, class lists, a class and its pages. */
public class TeacherClassTest extends AppTest {

    private static Activity home() {
        return loginTeacher("13900000001", "123456");
    }

    /**
     * Unlike QuestionTest.texts, this adds every TextView, shown or not, each as its own list
     * entry in depth-first order.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The texts of each row a list shows. */
    private static List<String> rows(RecyclerView rv) {
        // Gives one string per attached child row, so a row with texts "A" and "B" becomes "A|B";
        // rows not attached to the list are absent.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            texts(rv.getChildAt(i), t);
            out.add(String.join("|", t));
        }
        return out;
    }

    /** Waits until the list shows a row containing the text, and returns that row. */
    private static View row(RecyclerView rv, String text) {
        // Waits first because rows arrive after a server reply. It then returns the first child
        // whose joined text contains the text, because rows() walks the children in index order.
        waitFor("a row with " + text, () -> rows(rv).stream().anyMatch(r -> r.contains(text)));
        List<String> r = rows(rv);
        for (int i = 0; i < r.size(); i++) if (r.get(i).contains(text)) return rv.getChildAt(i);
        // Reached only if the list changed between the wait and the scan.
        throw new AssertionError();
    }

    private static void tap(View v) {
        v.performClick();
        // Idling after the click runs work posted to the main thread, so toasts, dialogs and
        // started intents are visible to the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<JsonObject> rowsOf(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : StubServer.store().rows(table)) if (p.test(o)) out.add(o);
        return out;
    }

    private static boolean member(int team, int student) {
        // True when any teamMembers row links this student id to this team id.
        return !rowsOf("teamMembers", o -> o.get("teamId").getAsInt() == team && o.get("studentId").getAsInt() == student).isEmpty();
    }

    private static Activity openClass(int id) {
        Activity home = home();
        tap(home.findViewById(R.id.view_cls));
        MyClassView my = find(home.getWindow().getDecorView(), MyClassView.class);
        // Only ids 9 and 10 are handled: 9 opens the row named 三年级一班, and any other id opens
        // 四年级二班.
        tap(row(find(my, RecyclerView.class), id == 9 ? "三年级一班" : "四年级二班"));
        return next(home);
    }

    @Test
    public void bannerShowsTheTeacherPicturesAndOpensTheirLinks() {
        Activity home = home();
        TechHomeView page = find(home.getWindow().getDecorView(), TechHomeView.class);
        androidx.viewpager.widget.ViewPager pager = find(find(page, MZBannerView.class), androidx.viewpager.widget.ViewPager.class);
        // The banner pager's adapter appears once the pictures load, and two pages are expected.
        waitFor("the banner", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        tap(find(pager, android.widget.ImageView.class));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives the tapped picture's link in the key_intent_h5_url extra.
        assertEquals("http://app.example:8080/page/app/1", web.getStringExtra("key_intent_h5_url"));
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        Activity home = home();
        TechHomeView page = find(home.getWindow().getDecorView(), TechHomeView.class);
        // Each entry pairs a tile id with the activity its tap should start;
        // getNextStartedActivity consumes the intent, so each check sees only its own.
        Object[][] tiles = {{R.id.home_notice, NoticeActivity.class}, {R.id.smart_work, SmartWorkActivity.class},
                {R.id.tec_author, AuthorManagerActivity.class}};
        for (Object[] t : tiles) {
            tap(page.findViewById((Integer) t[0]));
            assertEquals(((Class<?>) t[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // This tile opens an external page through ACTION_VIEW instead of an app screen.
        tap(page.findViewById(R.id.up_school));
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://mobile.example/", site.getDataString());
    }

    private static RecyclerView notices() {
        Activity home = home();
        tap(home.findViewById(R.id.view_cls));
        tap(find(home.getWindow().getDecorView(), TechClassView.class).findViewById(R.id.class_notice));
        return next(home).findViewById(R.id.rv);
    }

    @Test
    public void acceptingAJoinRequestAddsTheStudentToTheClass() {
        RecyclerView rv = notices();
        // Accepting the request should make student 15 a member of team 9.
        tap(row(rv, "小丽申请加入三年级一班").findViewById(R.id.agree));
        waitFor("the student in the class", () -> member(9, 15));
        waitFor("the toast", () -> "添加成功".equals(lastToast()));
        // A handled request is dimmed (alpha below 1); row() is run again each time because the
        // list may be rebound.
        waitFor("the request done", () -> row(rv, "小丽申请加入").findViewById(R.id.agree).getAlpha() < 1);
    }

    @Test
    public void ignoringAJoinRequestLeavesTheStudentOut() {
        RecyclerView rv = notices();
        tap(row(rv, "小丽申请加入三年级一班").findViewById(R.id.ignore));
        waitFor("the request ignored", () -> row(rv, "小丽申请加入").findViewById(R.id.ignore).getAlpha() < 1);
        // Ignoring sets isIgnore to 1 on system message 301 and adds no membership.
        assertEquals(1, StubServer.store().byId("systemMessages", 301).get("isIgnore").getAsInt());
        assertFalse(member(9, 15));
    }

    @Test
    public void myClassesListTheTeachersClassesAndOpenOne() {
        Activity cls = openClass(10);
        assertEquals(CheckClsActivity.class, cls.getClass());
        // The chosen class id travels in the clsId extra.
        assertEquals(10, cls.getIntent().getIntExtra("clsId", 0));
    }

    @Test
    public void turningToAllClassesSelectsItsTab() {
        Activity home = home();
        tap(home.findViewById(R.id.view_cls));
        TechClassView page = find(home.getWindow().getDecorView(), TechClassView.class);
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Paging to the second item must move the tab selection with it.
        assertEquals(1, ((TabLayout) page.findViewById(R.id.tablayout)).getSelectedTabPosition());
    }

    @Test
    public void allClassesSearchByNameAndMonth() {
        Activity home = home();
        tap(home.findViewById(R.id.view_cls));
        AllClassView all = find(home.getWindow().getDecorView(), AllClassView.class);
        RecyclerView rv = all.findViewById(R.id.rv);
        // Waits for the unfiltered list, so the one-row check below is reached only after a real
        // search.
        row(rv, "口语提高班");
        ((TextView) all.findViewById(R.id.edit_input)).setText("四年级");
        tap(all.findViewById(R.id.search_btn));
        // The name filter 四年级 leaves a single class.
        waitFor("one class", () -> rows(rv).size() == 1);
        assertTrue(rows(rv).get(0).contains("四年级二班"));
        ((TextView) all.findViewById(R.id.edit_input)).setText("班");
        tap(all.findViewById(R.id.time_layout));
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView2) d.findViewById(R.id.year)).setCurrentItem(0);
        ((WheelView2) d.findViewById(R.id.month)).setCurrentItem(0);
        // The first wheel items give year 2000 and month 1, shown as "2000-1" without zero
        // padding; no class matches that month, so the empty sign shows.
        tap(d.findViewById(R.id.dialog_sure));
        assertEquals("2000-1", ((TextView) all.findViewById(R.id.time_view)).getText().toString());
        waitFor("the no-class sign", () -> all.findViewById(R.id.no_class_fount_tv).getVisibility() == View.VISIBLE);
    }

    private static Activity addClass(String name) {
        Activity home = home();
        tap(home.findViewById(R.id.view_cls));
        MyClassView my = find(home.getWindow().getDecorView(), MyClassView.class);
        RecyclerView rv = find(my, RecyclerView.class);
        // The grid is expected to hold three children, and its first child opens the add-class
        // screen.
        waitFor("the grid", () -> rv.getChildCount() == 3);
        tap(rv.getChildAt(0));
        Activity add = next(home);
        assertEquals(ClsAddActivity.class, add.getClass());
        // Waits until the category field is filled from the server before the name is typed and
        // sent.
        waitFor("the subjects", () -> ((TextView) add.findViewById(R.id.category)).getText().length() > 0);
        ((TextView) add.findViewById(R.id.edit_input1)).setText(name);
        click(add, R.id.complete);
        return add;
    }

    @Test
    public void creatingAClassStoresIt() {
        // The padded name is expected to be stored trimmed, since the row is looked up below by
        // the bare name.
        Activity add = addClass(" 五年级三班 ");
        waitFor("the toast", () -> "创建成功".equals(lastToast()));
        // After creating, the screen stays open so students can be invited and added.
        assertFalse(add.isFinishing());
        JsonObject t = StubServer.store().row("teams", "teamName", "五年级三班");
        assertEquals(21, t.get("teacherId").getAsInt());
        // The invitation share is detected through the WeChat SDK's log tag, from a message
        // starting with sendReq.
        waitFor("the invitation shared", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq")));
        ((TextView) add.findViewById(R.id.edit_input)).setText("13800000003");
        click(add, R.id.search_btn);
        tap(row(add.findViewById(R.id.result_rv), "小丽").findViewById(R.id.add_btn));
        waitFor("the toast", () -> "添加成功".equals(lastToast()));
        // The student found by phone joins the newly created team, whose id is read from the
        // stored row.
        assertTrue(member(t.get("id").getAsInt(), 15));
    }

    @Test
    public void aBlankClassNameIsNotSent() {
        Activity add = addClass("  ");
        ((TextView) add.findViewById(R.id.edit_input1)).setText("五年级三班");
        click(add, R.id.complete);
        waitFor("the toast", () -> "创建成功".equals(lastToast()));
        // Exactly one insertTeam POST appears in the log: the blank name sent none, and the retry
        // sent one.
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("--> POST") && l.msg.contains("team/insertTeam")).count());
    }

    @Test
    public void classPageShowsHeaderAndMessagesAndRenames() {
        Activity cls = openClass(9);
        TextView name = cls.findViewById(R.id.course_name);
        waitFor("the header", () -> "三年级一班".equals(name.getText().toString()));
        // Class 9 is expected to show three members in its header.
        assertEquals("3", ((TextView) cls.findViewById(R.id.course_people_num)).getText().toString());
        row(cls.findViewById(R.id.rv), "同学们好，本周请完成 Unit 1 朗读。");
        click(cls, R.id.edit_ll);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.dialog_input)).setText("三年级一班（英语）");
        // Renaming through the dialog must update both the header and the stored teamName.
        tap(d.findViewById(R.id.dialog_sure));
        waitFor("the new name", () -> "三年级一班（英语）".equals(name.getText().toString()));
        assertEquals("三年级一班（英语）", StubServer.store().byId("teams", 9).get("teamName").getAsString());
    }

    @Test
    public void classWorkListsTheHomeworkAndOpensOne() {
        Activity cls = openClass(9);
        click(cls, R.id.check_work);
        Activity work = next(cls);
        assertEquals(ClsWorkActivity.class, work.getClass());
        tap(row(work.findViewById(R.id.rv), "Unit 1 朗读"));
        Intent detail = shadowOf(work).getNextStartedActivity();
        assertEquals(SmartWorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening a homework passes its id in the workId extra.
        assertEquals(77, detail.getIntExtra("workId", 0));
    }

    @Test
    public void leavingAMessageStoresIt() {
        Activity cls = openClass(10);
        click(cls, R.id.leave_msg);
        Activity msg = next(cls);
        assertEquals(LeaveMsgActivity.class, msg.getClass());
        row(msg.findViewById(R.id.rv), "下周一交单词本。");
        ((TextView) msg.findViewById(R.id.mEditContent)).setText("明天带字典。");
        click(msg, R.id.btn_send);
        waitFor("the toast", () -> "留言成功".equals(lastToast()));
        assertTrue(msg.isFinishing());
        // Exactly one stored message with this content, team 10 and user 21, the teacher who
        // creates classes in these tests.
        assertEquals(1, rowsOf("teamMessages", o -> o.get("content").getAsString().equals("明天带字典。")
                && o.get("teamId").getAsInt() == 10 && o.get("userId").getAsInt() == 21).size());
    }

    @Test
    public void announcementsListAndPublish() {
        Activity cls = openClass(9);
        click(cls, R.id.cls_announcement);
        Activity list = next(cls);
        assertEquals(AnnouncementActivity.class, list.getClass());
        row(list.findViewById(R.id.rv), "期中考试安排");
        click(list, R.id.right_img);
        Activity create = next(list);
        ((TextView) create.findViewById(R.id.title_et)).setText("运动会");
        ((TextView) create.findViewById(R.id.content_et)).setText("周五上午开运动会。");
        click(create, R.id.publish);
        waitFor("the toast", () -> "发布成功".equals(lastToast()));
        assertTrue(create.isFinishing());
        // The new notice is stored under the class whose page it was created from.
        assertEquals(9, StubServer.store().row("teamNotices", "title", "运动会").get("teamId").getAsInt());
    }

    private static Activity members() {
        Activity cls = openClass(9);
        // Waits for the header so the class has loaded before its members are opened.
        waitFor("the header", () -> ((TextView) cls.findViewById(R.id.course_name)).getText().length() > 0);
        click(cls, R.id.stu_member);
        Activity m = next(cls);
        assertEquals(StuMemberActivity.class, m.getClass());
        return m;
    }

    @Test
    public void membersAreListedAndSeveralDeletedAtOnce() {
        Activity m = members();
        RecyclerView rv = m.findViewById(R.id.rv);
        row(rv, "13800000002");
        // right_txt switches the list to edit mode, where each row's edit view marks it for
        // deletion.
        click(m, R.id.right_txt);
        tap(row(rv, "小明").findViewById(R.id.edit));
        tap(row(rv, "小红").findViewById(R.id.edit));
        click(m, R.id.btn_delete);
        // Confirming removes all marked members in one go.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        waitFor("one member left", () -> rows(rv).size() == 1);
        // Students 12 and 13 are removed and 14 stays as the one row left.
        assertTrue(member(9, 14));
        assertFalse(member(9, 12) || member(9, 13));
    }

    @Test
    public void aMemberRowOpensTheStudentProfile() {
        Activity m = members();
        tap(row(m.findViewById(R.id.rv), "小红"));
        Intent info = shadowOf(m).getNextStartedActivity();
        assertEquals(SmartWorkPersonInfoActivity.class.getName(), info.getComponent().getClassName());
    }

    @Test
    public void addingAStudentByPhonePutsThemInTheClass() {
        Activity m = members();
        click(m, R.id.btn_add);
        Activity add = next(m);
        assertEquals(AddStuActivity.class, add.getClass());
        // The add screen names the class the student will join.
        assertEquals("三年级一班", ((TextView) add.findViewById(R.id.cls_name)).getText().toString());
        ((TextView) add.findViewById(R.id.edit_input)).setText("13800000003");
        click(add, R.id.icon_search);
        tap(row(add.findViewById(R.id.rv1), "小丽").findViewById(R.id.add_btn));
        waitFor("the toast", () -> "添加成功".equals(lastToast()));
        assertTrue(member(9, 15));
    }
}
