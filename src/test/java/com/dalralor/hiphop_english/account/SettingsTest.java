/*
 * Signs in through the real login screens, opens settings from the home's mine tab, and checks
 * each result by the next started intent, the toasts, the texts on screen, the saved prefs and the
 * rows in the backend's store.
 */
package com.dalralor.hiphop_english.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.CodeConfirmAct;
import com.dalralor.hiphop_english.activity.SmartQuestionActivity;
import com.dalralor.hiphop_english.activity.login.LoginChoiceActivity;
import com.dalralor.hiphop_english.activity.view.StudentMyView;
import com.dalralor.hiphop_english.activity.view.TechMineView;
import com.dalralor.hiphop_english.test.TempData;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;

import stubserver.StubServer;

/** Settings (log out, role switch, share, version, feedback, links), changing the password, submit history. */
public class SettingsTest extends AccountScreens {

    /** The home's "mine" tab, then its entry to the settings. */
    private static Activity settings(Activity home, Class<? extends View> minePage, int entry) {
        click(home, R.id.view_mine);
        ViewGroup pager = home.findViewById(R.id.view_pager);
        // The pager keeps several pages as children, so the page class picks the right one; if no
        // child matches, nothing is started and next() fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (minePage.isInstance(pager.getChildAt(i))) pager.getChildAt(i).findViewById(entry).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return next(home);
    }

    private static Activity studentSettings() {
        return settings(loginStudent("13800000000", "123456"), StudentMyView.class, R.id.mStuSetting);
    }

    private static String started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Browser links carry a URL as data and screens carry a component, so one string covers
        // both kinds of intent.
        return i.getData() != null ? i.getDataString() : i.getComponent().getClassName();
    }

    @Test
    public void logoutReturnsToTheLauncher() {
        Activity home = loginStudent("13800000000", "123456");
        Activity settings = settings(home, StudentMyView.class, R.id.mStuSetting);
        // For a student the role switch is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.change).getVisibility());
        click(settings, R.id.out);
        assertEquals(LoginChoiceActivity.class.getName(), started(settings));
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        // Logging out removes the phone kept for the session but keeps the student's phone, which
        // is then available to fill in the next login.
        assertNull(prefs().getString("key_phone"));
        assertEquals("13800000000", prefs().getString("key_student_phone"));
    }

    @Test
    public void adminSwitchesToTheStudentView() {
        Activity home = loginTeacher("13900000001", "123456");
        Activity settings = settings(home, TechMineView.class, R.id.home_notice);
        click(settings, R.id.change);
        assertEquals("身份切换成功", lastToast());
        assertTrue(settings.isFinishing());
        assertTrue(TempData.isStudent);
        // Switching rebuilds the home for students, which shows up as the new label on the manager
        // tab.
        assertEquals("首页", text(home, R.id.view_manager));
        repliesIn(); // the rebuilt pages' replies, lest they land in the next test's start
    }

    @Test
    public void passwordChangeNeedsTheSentCodeAndTheOldPassword() {
        Activity home = loginStudent("13800000000", "123456");
        click(home, R.id.view_mine);
        click(home, R.id.mStuInfo);
        Activity info = next(home);
        // The phone is shown only after the profile reply arrives, so the test waits for it before
        // moving on.
        waitFor("the profile", () -> text(info, R.id.phone).equals("13800000000"));
        click(info, R.id.modify_pwd);
        Activity check = next(info);
        click(check, R.id.send_btn);
        type(check, R.id.edit_input, smsCode("13800000000"));
        // The reply to the code request must have landed before confirming, or the screen would
        // still see no code sent.
        repliesIn();
        click(check, R.id.complete);
        Activity modify = next(check);
        type(modify, R.id.edit_input1, "654321");
        type(modify, R.id.edit_input2, "Li2026new");
        click(modify, R.id.complete);
        // The wrong old password is refused with a notice on the same screen, and the form is then
        // sent again with the right one.
        assertEquals("旧密码错误，请重试", text(modify, R.id.notice));
        type(modify, R.id.edit_input1, "123456");
        click(modify, R.id.complete);
        dialogWith(R.id.dialog_content, "密码修改成功\n请重新登录").findViewById(R.id.dialog_sure).performClick();
        assertEquals(LoginChoiceActivity.class.getName(), started(modify));
        assertTrue(home.isFinishing());
        // The stored code is gone after the change, so the same code cannot be used twice.
        assertFalse("resetPwd used the code up", StubServer.store().codes.containsKey("13800000000"));
        assertEquals("Li2026new", user("13800000000").get("password").getAsString());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Activity check = launch(CodeConfirmAct.class, new Intent().putExtra("phone", "13800000000"));
        type(check, R.id.edit_input, "1000");
        click(check, R.id.complete);
        // Before any code has been sent, confirming is refused with a notice.
        assertEquals("请发送验证码", text(check, R.id.notice));
        click(check, R.id.send_btn);
        // The typed code always differs from the one sent: 1001 if the store holds 1000, and 1000
        // otherwise.
        type(check, R.id.edit_input, smsCode("13800000000").equals("1000") ? "1001" : "1000");
        repliesIn();
        click(check, R.id.complete);
        assertEquals("手机验证码有误", text(check, R.id.notice));
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void shareHandsTheAppLinkToWeChat() {
        // WeChat is put on the device before the screens are built, so the SDK treats it as
        // installed when the share is made.
        installWeChat();
        Activity settings = studentSettings();
        repliesIn();
        click(settings, R.id.friends);
        // The request is rebuilt from the extras the SDK put on the intent it handed to WeChat;
        // timeline scene means the share goes to WeChat Moments.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://app.example:8080/page/app/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("嘻哈英语", req.message.title);
    }

    @Test
    public void updateIsOfferedOnlyForAnotherVersion() {
        Activity settings = studentSettings();
        click(settings, R.id.version);
        Activity same = next(settings);
        assertEquals("当前版本1.0", text(same, R.id.version));
        click(same, R.id.complete);
        // When the version is the same, the check hides the update button.
        waitFor("the check", () -> same.findViewById(R.id.complete).getVisibility() == View.GONE);

        // Raising the stored version to 1.1 makes the next check on a new screen report an update.
        StubServer.store().setting("app").addProperty("versionNumber", "1.1");
        click(settings, R.id.version);
        Activity newer = next(settings);
        click(newer, R.id.complete);
        waitFor("the offer", () -> text(newer, R.id.complete).equals("立即更新"));
        assertEquals("当前版本1.0\n检测到有新版本1.1", text(newer, R.id.version));
    }

    @Test
    public void feedbackIsStored() {
        Activity settings = studentSettings();
        click(settings, R.id.feedback);
        Activity feedback = next(settings);
        type(feedback, R.id.content_et, "希望多一些英文儿歌");
        click(feedback, R.id.complete);
        waitFor("the form to close", feedback::isFinishing);
        JsonObject row = StubServer.store().rows("feedback").get(0);
        // The feedback row is stored with the signed-in user's id, which the test expects to be
        // 12, and the text exactly as typed.
        assertEquals(12, row.get("userId").getAsInt());
        assertEquals("希望多一些英文儿歌", row.get("content").getAsString());
    }

    @Test
    public void agreementsAndAboutOpenInTheBrowser() {
        Activity choice = launcher();
        click(choice, R.id.user_agreement);
        // This link opens from the launcher even before anyone has signed in.
        assertEquals("http://docs.example:8082/use/", started(choice));
        Activity settings = studentSettings();
        click(settings, R.id.privacy_policy);
        assertEquals("http://appa.company.example:8082/privacy/", started(settings));
        click(settings, R.id.about);
        assertEquals("http://www.company.example", started(settings));
    }

    @Test
    public void submitHistoryListsThePractice() {
        // The student signs in first so the practice screen, started directly, has a user whose
        // history can be loaded.
        loginStudent("13800000000", "123456");
        Activity smart = launch(SmartQuestionActivity.class, null);
        click(smart, R.id.right_txt);
        Activity history = next(smart);
        ViewGroup root = history.findViewById(R.id.root_layout);
        // The list is the last child of the root layout, and the test waits for two of its rows to
        // be laid out.
        RecyclerView list = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
        waitFor("the records", () -> list.getChildCount() == 2);
        assertEquals("阅读理解", ((TextView) list.getChildAt(0).findViewById(R.id.type)).getText().toString());
    }
}
