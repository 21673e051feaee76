/*
 * Drives the app's sign-in screens under Robolectric against a stub server, then checks the screen
 * that opens and what the stub store and shared state hold afterwards. Private helpers build the
 * common routes: the launcher's student button leads to the SMS screen and on to the password
 * screen, and the teacher button leads to a filled-in, submitted login. QQ tests set a test user
 * on the Tencent class before tapping. The WeChat route is played out by installing WeChat,
 * catching the auth request the app sends and delivering a signed-in reply to the app's
 * WXEntryActivity.
 */
package com.dalralor.hiphop_english.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.HomePageActivity;
import com.dalralor.hiphop_english.activity.login.LoginStudentWithPwdActivity;
import com.dalralor.hiphop_english.activity.login.LoginTeacherActivity;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Signing in: student by password, QQ or WeChat, teacher with the first-login prompt, forgotten password. */
public class SignInTest extends AccountScreens {

    /** The launcher's student button opens the SMS sign-in. */
    private static Activity smsSignIn() {
        Activity choice = launcher();
        click(choice, R.id.student);
        return next(choice);
    }

    /**
     * Reaches the password screen through the SMS screen, so every test that uses it also passes
     * through the launcher and the student button.
     */
    private static Activity studentPasswordLogin() {
        Activity sms = smsSignIn();
        click(sms, R.id.pwdLogin);
        return next(sms);
    }

    /**
     * Returns the login screen itself rather than what it opens, because the callers must first
     * answer the first-login dialog before anything is started.
     */
    private static Activity teacherLogin(String phone, String password) {
        Activity choice = launcher();
        click(choice, R.id.teacher);
        Activity login = next(choice);
        type(login, R.id.name, phone);
        type(login, R.id.pwd, password);
        click(login, R.id.login);
        return login;
    }

    @Test
    public void studentSignsInWithPassword() {
        Activity login = studentPasswordLogin();
        type(login, R.id.name, "13800000000");
        type(login, R.id.pwd, "123456");
        click(login, R.id.login);
        Activity home = opened(login);
        assertEquals(HomePageActivity.class, home.getClass());
        assertEquals(12, TempData.ID);
        assertEquals("首页", text(home, R.id.view_manager));
        assertEquals("13800000000", prefs().getString("key_phone"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        Activity login = studentPasswordLogin();
        type(login, R.id.name, "13800000000");
        type(login, R.id.pwd, "654321");
        click(login, R.id.login);
        // The refusal toast only appears once the stub server has answered, so the replies are
        // awaited first. An enabled login button and no started activity show the screen is left
        // ready for another try.
        repliesIn();
        assertEquals("密码错误", lastToast());
        assertTrue(login.findViewById(R.id.login).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneGetsNoCode() {
        Activity sms = smsSignIn();
        click(sms, R.id.getCode);
        assertEquals("请输入手机号", lastToast());
        // An empty phone is stopped before any request: the stub's code store stays empty.
        assertTrue(StubServer.store().codes.isEmpty());
    }

    @Test
    public void teacherOnFirstLoginMaySignInDirectly() {
        Activity login = teacherLogin("13900000003", "665544");
        // The first-login dialog is found by the text of its tv_1 view, and its forgetPwd button
        // is the one that signs in without changing the password.
        dialogWith(R.id.tv_1, "修改登录密码").findViewById(R.id.forgetPwd).performClick(); // 直接登录
        Activity home = opened(login);
        assertEquals(3, TempData.ADMIN);
        assertEquals("管理", text(home, R.id.view_manager));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        Activity login = teacherLogin("13900000003", "665544");
        dialogWith(R.id.tv_1, "修改登录密码").findViewById(R.id.toLogin).performClick(); // 立即修改
        Activity forget = next(login);
        // The forgot-password screen arrives with the teacher's phone already filled in, so only
        // the code is typed.
        assertEquals("13900000003", text(forget, R.id.name));
        click(forget, R.id.getCode);
        // The code is read back from the stub server for this phone, so it exists only after
        // getCode has been clicked.
        type(forget, R.id.pwd, smsCode("13900000003"));
        click(forget, R.id.next);
        Activity reset = next(forget);
        type(reset, R.id.pwd1, "778899");
        type(reset, R.id.pwd2, "778899");
        click(reset, R.id.submit);
        // After the reset the flow returns to the teacher login with the new password filled in.
        // Signing in with it must reach the home, and the stub's user row confirms the password
        // was stored.
        Activity again = opened(reset);
        assertEquals(LoginTeacherActivity.class, again.getClass());
        assertEquals("778899", text(again, R.id.pwd));
        click(again, R.id.login);
        assertEquals(HomePageActivity.class, opened(again).getClass());
        assertEquals("778899", user("13900000003").get("password").getAsString());
    }

    @Test
    public void qqSignInOfABoundAccountOpensTheHome() {
        // The test user is set before the tap so the QQ login returns this openid, which already
        // belongs to an account in the stub store.
        Tencent.setTestUser("qq-openid-xiaogang", "小刚", "男", "http://media.example:8888/head/14.png");
        Activity login = studentPasswordLogin();
        click(login, R.id.qq);
        assertEquals(HomePageActivity.class, opened(login).getClass());
        assertEquals(14, TempData.ID);
    }

    @Test
    public void qqSignInOfANewAccountBindsAPhone() {
        // This openid matches no account, so a phone-binding screen opens; after SMS verification
        // the new user row must carry the openid and the QQ nickname, and its id becomes the
        // signed-in id.
        Tencent.setTestUser("qq-openid-lele", "乐乐", "女", "http://media.example:8888/head/qq-lele.png");
        Activity sms = smsSignIn();
        click(sms, R.id.qq);
        Activity bind = opened(sms);
        type(bind, R.id.name, "13800000009");
        click(bind, R.id.getCode);
        type(bind, R.id.pwd, smsCode("13800000009"));
        click(bind, R.id.submit);
        assertEquals(HomePageActivity.class, opened(bind).getClass());
        JsonObject u = user("13800000009");
        assertEquals("qq-openid-lele", u.get("qqOpenId").getAsString());
        assertEquals("乐乐", u.get("name").getAsString());
        assertEquals(u.get("id").getAsInt(), TempData.ID);
    }

    @Test
    public void weChatSignInOpensTheHomeOfTheBoundAccount() {
        Activity sms = smsSignIn();
        click(sms, R.id.wechat);
        // Before installWeChat runs, the tap only shows the not-installed toast, so this first
        // click covers that branch and weChatSignIn taps again.
        assertEquals("您的设备未安装微信客户端", lastToast());
        weChatSignIn(sms);
        assertEquals(HomePageActivity.class, opened(sms).getClass());
        assertEquals(12, TempData.ID);
    }

    @Test
    public void weChatSignInFromThePasswordScreenOpensTheHome() {
        Activity pwd = launch(LoginStudentWithPwdActivity.class, null); // no SMS screen is left to hear WeChat
        weChatSignIn(pwd);
        assertEquals(HomePageActivity.class, opened(pwd).getClass());
        assertEquals(12, TempData.ID);
    }

    /** Taps 微信 on the screen; WeChat signs 小明 in and answers the app's WXEntryActivity with a code. */
    private static void weChatSignIn(Activity screen) {
        // The property is set before any tap, so it is already in place for the whole exchange
        // that follows.
        System.setProperty("wx.sns.base_url", "http://api.weixin.example:8080/sns/");
        Application app = RuntimeEnvironment.getApplication();
        installWeChat();
        click(screen, R.id.wechat);
        // The request the app sent to WeChat is rebuilt from the outgoing intent's extras, so its
        // scope can be checked and its state reused.
        SendAuth.Req asked = new SendAuth.Req(toWeChat().getExtras());
        assertEquals("snsapi_userinfo", asked.scope);

        // The stub account row is given the same code that the reply carries, tying this reply to
        // that account.
        StubServer.store().row("wxAccounts", "openid", "wx-openid-xiaoming").addProperty("code", "wx-code-1");
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "wx-code-1";
        // The reply carries the request's own state value, as a genuine answer to that request
        // would.
        granted.state = asked.state;
        Bundle b = new Bundle();
        granted.toBundle(b);
        // The bundle and args follow what the WeChat client sends back: the token key, the app's
        // package as target and the sendresp content.
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args reply = new MMessageActV2.Args();
        reply.targetPkgName = app.getPackageName();
        reply.bundle = b;
        reply.content = "weixin://sendresp";
        MMessageActV2.send(app, reply);
        // MMessageActV2.send starts an activity in the app. That started intent is taken from the
        // application's shadow and used to build and set up WXEntryActivity, the screen that
        // handles the reply.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }
}
