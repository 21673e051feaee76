package com.dalralor.hiphop_english.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.activity.login.LoginChoiceActivity;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.PrefsAccessor;
import com.evdatix.music.net.ApiClient;
import com.google.gson.JsonObject;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.StubServer;

/** Steps the account tests share: the launcher with consent given, typing, the screen a step opened. */
abstract class AccountScreens extends AppTest {

    /** The signing certificate the WeChat SDK checks before it hands anything to the WeChat app. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Before
    public void teacherView() {
        TempData.isStudent = false;
    }

    @After
    public void qqSignedOut() {
        Tencent.setTestUser(null, null, null, null);
    }

    static Activity launcher() {
        prefs().saveBoolean("app_authorization", true);
        return launch(LoginChoiceActivity.class, null);
    }

    static PrefsAccessor prefs() {
        return PrefsAccessor.getInstance(RuntimeEnvironment.getApplication());
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Waits for the screen to start another one, and opens it. */
    static Activity opened(Activity from) {
        waitFor("a new screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** The SMS code the stand-in sent to the phone. */
    static String smsCode(String phone) {
        waitFor("the SMS code", () -> StubServer.store().codes.containsKey(phone));
        return StubServer.store().codes.get(phone);
    }

    /** Waits until no request is under way, then hands the replies to the screens. */
    static void repliesIn() {
        Dispatcher d = ((OkHttpClient) ApiClient.getInstance().getRetrofit().callFactory()).dispatcher();
        waitFor("the replies", () -> d.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on show, once it shows the text under the id. */
    static Dialog dialogWith(int id, String text) {
        waitFor(text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            View v = d == null || !d.isShowing() ? null : d.findViewById(id);
            return v instanceof TextView && ((TextView) v).getText().toString().equals(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    static JsonObject user(String phone) {
        return StubServer.store().row("users", "phone", phone);
    }

    /** Puts the WeChat app on the device, so that the SDK hands requests to it. */
    static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** What the app handed to the WeChat app last. */
    static Intent toWeChat() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i != null && i.getComponent().getPackageName().equals("com.tencent.mm") ? i : null;
    }
}
