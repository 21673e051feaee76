/*
 * Tests the student's class screens against the stub server: the class page with its tabs, the
 * message board, the member list, class notices, the message centre and asking to join a class.
 * Most checks flatten a whole screen into "|"-joined text and match substrings or a prefix of it.
 * Stored rows such as `teamMessages` are then read back to confirm what was saved. `texts`,
 * `waitText` and `clickRow` are shared with `ProfileTest`.
 */
package com.dalralor.hiphop_english.myclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.NoticeActivity;
import com.dalralor.hiphop_english.activity.studentact.MyClassActivity;
import com.dalralor.hiphop_english.activity.studentact.NoticeDetailsAcrivity;
import com.dalralor.hiphop_english.activity.studentact.StudentInfoActivity;
import com.dalralor.hiphop_english.activity.studentact.StudentsWorkActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The student's classes: class page, message board, members, class notices, message centre, joining. */
public class ClassTest extends AppTest {

    /** Every text under a view, joined by "|". */
    static String texts(View v) {
        // A `TextView` that is also a `ViewGroup` contributes its own text first and then its
        // children's.
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static String texts(Activity a) {
        // Starting from the decor view takes in the title bar as well, which is why the prefix
        // checks begin with the title text.
        return texts(a.getWindow().getDecorView());
    }

    static void waitText(Activity a, String text) {
        waitFor(text, () -> texts(a).contains(text));
    }

    static List<JsonObject> rows(String table, String key, Object value) {
        return StubServer.store().rows(table, key, value);
    }

    /** Logs in and opens 我的 → 我的班级. */
    static MyClassActivity myClasses(String phone) {
        Activity home = loginStudent(phone, "123456");
        click(home, R.id.view_mine);
        click(home, R.id.mStuMyClass);
        return (MyClassActivity) next(home);
    }

    /** My class page of 小明, loaded with its first class. */
    static MyClassActivity firstClass() {
        // Waits for both a board message and the member count, because each arrives on its own and
        // the later checks need both.
        MyClassActivity cls = myClasses("13800000000");
        waitText(cls, "我已经读完了。");
        waitText(cls, "人数：|3|");
        return cls;
    }

    @Test
    public void classPageShowsEachClassWithItsMessages() {
        MyClassActivity cls = firstClass();
        String first = texts(cls.fragment.getFragment().getView());
        assertTrue(first, first.contains("三年级一班|老师：|李老师|人数：|3|"));
        ViewGroup tabs = cls.findViewById(R.id.mTabLayout);
        // There are two tabs, one for each of 小明's classes, and the second tab loads the other
        // class's message and member count.
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        waitFor("the second class", () -> texts(cls.fragment.getFragment().getView()).contains("好的老师。")
                && texts(cls.fragment.getFragment().getView()).contains("四年级二班|老师：|李老师|人数：|2|"));
    }

    @Test
    public void postedMessageJoinsTheBoard() {
        MyClassActivity cls = firstClass();
        click(cls, R.id.mLeaveMessage);
        Activity board = next(cls);
        waitText(board, "老师好，收到！");
        TextView input = board.findViewById(R.id.mEditContent);
        input.setText("明天见");
        // The counter is derived from a limit of 120: typing 3 characters leaves 117.
        assertTrue(texts(board).contains("已输入3字，还可以输入117字"));
        click(board, R.id.btn_send);
        waitText(board, "|小明|今天");
        // After sending, the input is empty and the counter is back at 0 of 120.
        assertTrue(texts(board).endsWith("明天见||最多120个字（已输入0字，还可以输入120字）|发送|"));
        // Index 3 is the fourth message for team 9: the three already stored plus the new one,
        // sent by user 12.
        JsonObject last = rows("teamMessages", "teamId", 9).get(3);
        assertEquals("明天见", last.get("content").getAsString());
        assertEquals(12, last.get("userId").getAsInt());
    }

    @Test
    public void emptyMessageIsRefused() {
        MyClassActivity cls = firstClass();
        click(cls, R.id.mLeaveMessage);
        Activity board = next(cls);
        ((TextView) board.findViewById(R.id.mEditContent)).setText("   ");
        click(board, R.id.btn_send);
        assertEquals("请填写留言内容", lastToast());
        assertEquals(3, rows("teamMessages", "teamId", 9).size());
    }

    @Test
    public void membersShowWithTheirCountInTheTitle() {
        MyClassActivity cls = firstClass();
        click(cls, R.id.mMember);
        Activity members = next(cls);
        waitText(members, "小刚");
        // The title count of 3 matches the three member names listed after it.
        assertTrue(texts(members), texts(members).startsWith("班级成员（3）||小明|小红|小刚|"));
    }

    @Test
    public void classNoticesListNewestFirst() {
        MyClassActivity cls = firstClass();
        click(cls, R.id.mNotice);
        Activity notices = next(cls);
        waitText(notices, "明天春游");
        String t = texts(notices);
        // The timestamps may vary, so they are matched with a digit pattern. The order checked is
        // the exam notice first and then the outing notice.
        assertTrue(t, t.matches("公告\\|\\|[-0-9: ]+\\|期中考试安排\\|　　期中考试在下周三，考听力和口语。\\|李老师\\|[-0-9: ]+\\|明天春游\\|.*"));
    }

    @Test
    public void homeNoticeOpensTheMessageCentre() {
        Activity home = loginStudent("13800000000", "123456");
        click(home, R.id.home_notice);
        Activity centre = next(home);
        assertTrue(centre instanceof NoticeActivity);
        waitText(centre, "欢迎使用嘻哈英语");
        assertTrue(texts(centre).startsWith("通知||新作业|"));
    }

    @Test
    public void askingToJoinReachesTheClassTeacherOnce() {
        // This student has no class yet, and the join flow starts from the plus button in the
        // title bar.
        MyClassActivity none = myClasses("13800000003");
        View plus = none.findViewById(R.id.right_img);
        // Checks the layout so the plus stands to the right of the back arrow and reaches the
        // right edge of its parent.
        assertTrue("the plus clears the back arrow", plus.getLeft() >= none.findViewById(R.id.left_img).getRight());
        assertEquals(((View) plus.getParent()).getWidth(), plus.getRight());
        plus.performClick();
        Activity search = next(none);
        ((TextView) search.findViewById(R.id.edit_input)).setText("年级");
        click(search, R.id.search_btn);
        waitText(search, "四年级二班");
        clickRow(search, 1);
        waitFor("the answer", () -> "申请已发送，请等待老师审核".equals(lastToast()));
        clickRow(search, 0);
        // Row 0 is refused because a request for that class is already pending. The teacher's
        // centre still lists one request for each class.
        waitFor("the refusal", () -> "已提交申请，请等待老师审核".equals(lastToast()));

        Activity teacher = loginTeacher("13900000001", "123456");
        click(teacher, R.id.home_notice);
        Activity centre = next(teacher);
        waitText(centre, "小丽申请加入四年级二班");
        String t = texts(centre);
        assertTrue(t, t.contains("小丽申请加入四年级二班|忽略|同意|") && t.contains("小丽申请加入三年级一班|忽略|同意|"));
    }

    @Test
    public void screensNothingOpensAreDeclaredAndShow() throws Exception {
        // `getActivityInfo` throws `NameNotFoundException` for an activity missing from the
        // manifest, which fails the test before the launches below.
        for (Class<?> c : new Class<?>[] {NoticeDetailsAcrivity.class, StudentInfoActivity.class, StudentsWorkActivity.class}) {
            RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), c), 0);
        }
        assertTrue(texts(launch(NoticeDetailsAcrivity.class, null)).startsWith("公告详情||公告详情|"));
        assertEquals(3, ((ViewGroup) launch(StudentInfoActivity.class, null).findViewById(R.id.rv)).getChildCount());
        Activity work = launch(StudentsWorkActivity.class, null);
        // The work list is filled by posted work, so the main looper is idled before reading it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(work), texts(work).startsWith("班级作业||语法课后练习|2019-9-6|已完成|语法课后练习|2019-9-6|待完成|"));
    }

    /** Taps the button of a row in the list. */
    static void clickRow(Activity a, int row) {
        ((ViewGroup) a.findViewById(R.id.rv)).getChildAt(row).findViewById(R.id.btn).performClick();
    }
}
