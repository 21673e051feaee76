/*
 * Drives the sign-up screens from the launcher to the end, reads each SMS code from the backend's
 * store instead of a phone, and checks both the screen each step opens and the rows the store
 * holds afterwards.
 */
package com.dalralor.hiphop_english.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.HomePageActivity;
import com.dalralor.hiphop_english.activity.login.LoginStudentWithPwdActivity;
import com.dalralor.hiphop_english.activity.login.LoginTeacherActivity;
import com.dalralor.hiphop_english.activity.login.ResetPasswordActivity;
import com.dalralor.hiphop_english.test.TempData;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

/** Signing up: a student by SMS code, an institution with its administrator. */
public class RegisterTest extends AccountScreens {

    /** The SMS sign-in from the launcher, with the phone and the code sent to it. */
    private static Activity smsSignIn(String phone) {
        Activity choice = launcher();
        click(choice, R.id.student);
        Activity sms = next(choice);
        type(sms, R.id.name, phone);
        click(sms, R.id.getCode);
        // The code is read only after getCode has been clicked; smsCode waits, because the request
        // runs off the main thread.
        type(sms, R.id.pwd, smsCode(phone));
        click(sms, R.id.next);
        return sms;
    }

    @Test
    public void newStudentSignsUpWithAnSmsCode() {
        // The store has no user for this phone, so the SMS sign-in leads to the screen where a
        // password is set.
        Activity reset = opened(smsSignIn("13800000009"));
        type(reset, R.id.pwd1, "abc123");
        type(reset, R.id.pwd2, "abc123");
        click(reset, R.id.submit);
        Activity login = opened(reset);
        // The login screen opened after submitting is already filled in with the password that was
        // just set.
        assertEquals("abc123", text(login, R.id.pwd));
        click(login, R.id.login);
        assertEquals(HomePageActivity.class, opened(login).getClass());
        // After the login, the id kept in TempData matches the id of the row the sign-up created.
        assertEquals(user("13800000009").get("id").getAsInt(), TempData.ID);
    }

    @Test
    public void registeredPhoneIsOfferedTheLogin() {
        // This phone already has an account, so the sign-in shows a dialog offering the login
        // instead of opening a new screen.
        Activity sms = smsSignIn("13800000001");
        dialogWith(R.id.toLogin, "去登录").findViewById(R.id.toLogin).performClick();
        Activity login = next(sms);
        assertEquals(LoginStudentWithPwdActivity.class, login.getClass());
        assertEquals("13800000001", text(login, R.id.name));
    }

    @Test
    public void passwordsThatDifferAreNotSent() {
        // The reset screen is started directly, with the extras the SMS step would pass, so that
        // only its own check is tested.
        Intent extras = new Intent().putExtra("key_intent_reset_pwd_from", 0)
                .putExtra("key_intent_phone", "13800000009").putExtra("key_intent_code", "1234");
        Activity reset = launch(ResetPasswordActivity.class, extras);
        type(reset, R.id.pwd1, "abc123");
        type(reset, R.id.pwd2, "abc124");
        click(reset, R.id.submit);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.tips).getVisibility());
        // The test waits for any request in progress before looking at the store, so a request
        // sent despite the mismatch would still create its row in time to be seen.
        repliesIn();
        assertNull(user("13800000009"));
    }

    @Test
    public void institutionAppliesWithItsAdministrator() {
        Activity choice = launcher();
        click(choice, R.id.teacher);
        Activity login = next(choice);
        click(login, R.id.organizationsAssigned);
        Activity apply = next(login);
        type(apply, R.id.name, "星光英语");
        type(apply, R.id.phone, "13900000009");
        type(apply, R.id.introduction, "少儿英语启蒙");
        click(apply, R.id.tvGetCode);
        type(apply, R.id.getCode, smsCode("13900000009"));
        click(apply, R.id.submit);
        assertEquals(LoginTeacherActivity.class, opened(apply).getClass());
        JsonObject admin = user("13900000009");
        // The applicant becomes an administrator at level 1, and the user's mid points to the
        // institution row named after the application.
        assertEquals(1, admin.get("adminLevel").getAsInt());
        assertEquals("星光英语", StubServer.store().byId("mechanisms", admin.get("mid").getAsString()).get("name").getAsString());
    }
}
