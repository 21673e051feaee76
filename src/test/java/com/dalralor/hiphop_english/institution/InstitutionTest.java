/*
 * Drives the teacher side of the app against the stub server, covering profile edits, the
 * institution introduction, the staff list, role changes, and module grants with their quota. The
 * helpers log in, tap views and idle the main looper, then wait for text to appear. Each test
 * checks both the screen and the rows in `StubServer.store()`. `mine` and `authorManager` set the
 * shared `home` activity, and `staffMember` and `grant` depend on it to reach the next screen.
 */
package com.dalralor.hiphop_english.institution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.GameAct;
import com.dalralor.hiphop_english.activity.teacher.TeacherAuthorAct;
import com.dalralor.hiphop_english.activity.view.StudentHomeView;
import com.dalralor.hiphop_english.activity.view.TechHomeView;
import com.dalralor.hiphop_english.activity.view.TechMineView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Teacher profile, institution, staff and module authorisation. */
public class InstitutionTest extends AppTest {

    /**
     * Walks the view tree depth first and adds each `TextView`'s text followed by "|". A row
     * holding a name view and a phone view therefore yields "name|phone|", which is what the
     * `contains` checks match against.
     */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Reads only the child views the `RecyclerView` has laid out, in child order, so index i in
     * the result lines up with `getChildAt(i)`.
     */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)));
        return out;
    }

    /** Waits until the list shows a row containing the text, and returns that row. */
    private static View row(RecyclerView rv, String text) {
        // Reads the rows again after the wait, because the list can change while waiting. The
        // index found in that fresh list is used on the live children.
        waitFor("a row with " + text, () -> rows(rv).stream().anyMatch(r -> r.contains(text)));
        List<String> r = rows(rv);
        for (int i = 0; i < r.size(); i++) if (r.get(i).contains(text)) return rv.getChildAt(i);
        // Reached only if the matching row disappears between the wait and the second read.
        throw new AssertionError();
    }

    private static void tap(View v) {
        v.performClick();
        // Idling the main looper lets the work posted by the click run before the test goes on,
        // such as a dialog showing or an activity starting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object root, int id) {
        // The root must be an `Activity` or a `View`, and any other type fails the cast. The view
        // found must be a `TextView`.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void waitText(Object root, int id, String want) {
        waitFor(want, () -> want.equals(text(root, id)));
    }

    /** Types into the latest dialog's input and confirms it. */
    private static void enter(String s) {
        // Depends on the last tap having just opened the input dialog. If that tap showed nothing,
        // an older dialog would get the text instead.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.dialog_input)).setText(s);
        tap(d.findViewById(R.id.dialog_sure));
    }

    /**
     * Returns the server's copy of the user. The removal test expects null once the user has been
     * deleted.
     */
    private static JsonObject user(int id) {
        return StubServer.store().user(id);
    }

    /**
     * Shared across the helpers and overwritten by each login in `mine` or `authorManager`.
     */
    private static Activity home;

    /** Logs in as the staff member and opens the mine tab. */
    private static TechMineView mine(String phone) {
        home = loginTeacher(phone, "123456");
        tap(home.findViewById(R.id.view_mine));
        return find(home.getWindow().getDecorView(), TechMineView.class);
    }

    /**
     * Only works for a login whose role lets a staff row open a screen. For a plain teacher the
     * tap starts nothing, and `next` has no activity to reach.
     */
    private static Activity staffMember(String phone, String name) {
        tap(row(mine(phone).findViewById(R.id.rv), name));
        return next(home);
    }

    @Test
    public void profileShowsAndSavesAvatarNameSexAndPhone() throws Exception {
        // Set before logging in so the profile reads the WeChat binding as present, while QQ stays
        // unbound.
        user(20).addProperty("wxOpenId", "wx-20");
        tap(mine("13900000000").findViewById(R.id.header_img));
        Activity info = next(home);
        waitText(info, R.id.phone, "13900000000");
        assertEquals("王校长", text(info, R.id.header_name));
        waitText(info, R.id.qq, "未绑定");
        waitText(info, R.id.wx, "已绑定");

        tap(info.findViewById(R.id.header_img));
        // The avatar goes through a pick result and then a crop result. The crop's `EXTRA_OUTPUT`
        // file is filled with three bytes, and the upload stored under the user's new
        // `headPortrait` must be those three bytes long.
        Intent pick = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);

        tap(info.findViewById(R.id.name_ll));
        enter("王老师");
        tap(info.findViewById(R.id.phone_ll));
        enter("13900000009");
        tap(info.findViewById(R.id.sex_female));
        tap(info.findViewById(R.id.complete));
        waitFor("the save", info::isFinishing);
        assertEquals("保存成功", lastToast());
        JsonObject me = user(20);
        assertEquals("王老师", me.get("name").getAsString());
        assertEquals("13900000009", me.get("phone").getAsString());
        // Choosing `sex_female` is expected to store sex as 0.
        assertEquals(0, me.get("sex").getAsInt());
        assertEquals(3, StubServer.store().uploads.get(me.get("headPortrait").getAsString()).length);
    }

    @Test
    public void institutionLogoOpensItsIntroduction() {
        // Uses a plain teacher's login, so the institution header shows for staff without admin
        // rights.
        TechMineView mine = mine("13900000001");
        waitText(mine, R.id.header_introduce, "阳光英语培训中心");
        tap(mine.findViewById(R.id.header_bg));
        Activity intro = next(home);
        waitText(intro, R.id.com_tv, "阳光英语培训中心");
        assertTrue(text(intro, R.id.com_introducee).startsWith("      阳光英语培训中心专注少儿英语教学"));
    }

    @Test
    public void adminSeesTheStaffAndInvitesATeacherByPhone() {
        TechMineView mine = mine("13900000002");
        RecyclerView rv = mine.findViewById(R.id.rv);
        // Each staff row is expected to contain the phone and a role label.
        assertTrue(texts(row(rv, "王校长")).contains("13900000000|超管"));
        assertTrue(texts(row(rv, "张老师")).contains("普管"));
        assertTrue(texts(row(rv, "李老师")).contains("老师"));
        tap(mine.findViewById(R.id.add_tec));
        // Inviting a phone that is already registered is refused with a toast, and no row is
        // added.
        enter("13800000001");
        waitFor("the refusal", () -> "该手机号已注册".equals(lastToast()));
        tap(mine.findViewById(R.id.add_tec));
        enter("13900000008");
        assertTrue(texts(row(rv, "13900000008")).contains("老师"));
        // The invited teacher is stored with adminLevel 3, which the list shows with the same
        // label as 李老师.
        assertEquals(3, StubServer.store().row("users", "phone", "13900000008").get("adminLevel").getAsInt());
    }

    @Test
    public void superAdminMakesATeacherAnOrdinaryAdmin() {
        Activity act = staffMember("13900000000", "李老师");
        assertEquals(TeacherAuthorAct.class, act.getClass());
        waitText(act, R.id.job, "身份：老师");
        waitFor("the classes", () -> text(act, R.id.details).contains("三年级一班 四年级二班"));
        // Changing the role asks for confirmation in a dialog. After confirming, the label becomes
        // 普管 and user 21's adminLevel becomes 2.
        tap(act.findViewById(R.id.change));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        waitText(act, R.id.job, "身份：普管");
        assertEquals(2, user(21).get("adminLevel").getAsInt());
    }

    @Test
    public void ordinaryAdminRemovesATeacherButMayNotChangeRoles() {
        Activity act = staffMember("13900000002", "李老师");
        waitText(act, R.id.job, "身份：老师");
        // An ordinary admin cannot see the role button but can still delete, and deleting removes
        // user 21 from the store.
        assertEquals(View.GONE, act.findViewById(R.id.change).getVisibility());
        tap(act.findViewById(R.id.complete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        waitFor("the removal", act::isFinishing);
        assertEquals("删除成功", lastToast());
        assertNull(user(21));
    }

    @Test
    public void plainTeacherCannotOpenAStaffMemberNorInvite() {
        TechMineView mine = mine("13900000001");
        assertEquals(View.GONE, mine.findViewById(R.id.add_tec).getVisibility());
        tap(row(mine.findViewById(R.id.rv), "张老师"));
        // A null next activity shows that the tap on the row opened nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The authorisation page, reached from the home's tec_author tile. */
    private static Activity authorManager() {
        home = loginTeacher("13900000000", "123456");
        tap(find(home.getWindow().getDecorView(), TechHomeView.class).findViewById(R.id.tec_author));
        return next(home);
    }

    @Test
    public void authorisationPageShowsTheQuotaAndTheGrants() {
        Activity act = authorManager();
        // Left equals total minus used, so 20 minus 4 gives 16.
        waitText(act, R.id.left_num, "16");
        assertEquals("20", text(act, R.id.total_user));
        assertEquals("4", text(act, R.id.used_num));
        RecyclerView rv = act.findViewById(R.id.rv);
        waitFor("four grants", () -> rows(rv).size() == 4);
        assertTrue(texts(row(rv, "小红")).contains("13800000001"));
    }

    /** Opens the add screen and picks the modules for the student on the first class's list. */
    private static Activity grant(String name, int... rows) {
        // The varargs hold view ids of module rows in the dialog, not row indexes. The count label
        // reads "已选1个" whatever the number of modules, because it counts the one selected student.
        Activity manager = authorManager();
        tap(manager.findViewById(R.id.add_author));
        Activity add = next(manager);
        waitText(add, R.id.used_num, "4");
        tap(row(add.findViewById(R.id.rv), name).findViewById(R.id.sel_notice));
        waitFor("the module dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        for (int r : rows) tap(d.findViewById(r));
        tap(d.findViewById(R.id.dialog_sure));
        assertEquals("已选1个", text(add, R.id.choose_number_tv));
        tap(add.findViewById(R.id.sure_author));
        return add;
    }

    @Test
    public void grantingAModuleUsesTheQuotaAndOpensItForTheStudent() {
        Activity add = grant("小红", R.id.game_ll);
        // One module granted to one student raises the used count from 4 to 5.
        waitText(add, R.id.used_num, "5");
        assertEquals("授权成功", lastToast());
        // Counts only this student's grants of type 1, and expects exactly one of them.
        assertEquals(1, StubServer.store().rows("grants", "studentId", 13).stream().filter(g -> g.get("type").getAsInt() == 1).count());

        // Logging in as the student checks that the grant really unlocks the game screen, not just
        // that a row was written.
        Activity student = loginStudent("13800000001", "123456");
        tap(find(student.getWindow().getDecorView(), StudentHomeView.class).findViewById(R.id.mInteractiveGame));
        waitFor("the game", () -> shadowOf(student).peekNextStartedActivity() != null);
        assertEquals(GameAct.class.getName(), shadowOf(student).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantOverTheQuotaIsRefusedWhole() {
        // A quota of 5 with 4 already used leaves 1. The two modules would need 2, so the whole
        // request is refused. The student keeps the single grant they had before, and the left
        // count shows 1.
        StubServer.store().byId("mechanisms", 3).addProperty("authorize", 5);
        Activity add = grant("小红", R.id.game_ll, R.id.setting_ll);
        waitFor("the refusal", () -> "授权数量不足，剩余 1 个".equals(lastToast()));
        assertEquals(1, StubServer.store().rows("grants", "studentId", 13).size());
        assertEquals("1", text(add, R.id.left_num));
    }
}
