/*
 * Checks that the launcher signs in by itself from the stored credentials. It writes consent,
 * phone and password into prefs before launching, then looks at where the launcher goes. Good
 * credentials lead to the home page, and a wrong password leaves the launcher in place with a
 * toast.
 */
package com.dalralor.hiphop_english.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.activity.HomePageActivity;
import com.dalralor.hiphop_english.activity.login.LoginChoiceActivity;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.PrefsAccessor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The launcher signs in by itself with the last stored credentials once consent is given. */
public class AutoLoginTest extends AppTest {

    /**
     * The prefs must be written before `launch`, since the launcher reads them when it starts.
     */
    private static Activity launchWith(String phone, String password) {
        PrefsAccessor prefs = PrefsAccessor.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveBoolean("app_authorization", true);
        prefs.saveString("key_phone", phone);
        prefs.saveString("key_pwd", password);
        return launch(LoginChoiceActivity.class, null);
    }

    @Test
    public void storedCredentialsOpenTheHome() {
        Activity choice = launchWith("13800000000", "123456");
        waitFor("the home page", () -> shadowOf(choice).peekNextStartedActivity() != null);
        // The student account is expected to leave `TempData.ADMIN` at 0.
        assertEquals(0, TempData.ADMIN);
        assertEquals(HomePageActivity.class, next(choice).getClass());
    }

    @Test
    public void aWrongStoredPasswordStaysOnTheLauncher() {
        Activity choice = launchWith("13800000000", "wrong");
        waitFor("the refusal", () -> lastToast() != null);
        assertEquals("密码错误", lastToast());
        // A null next activity shows that a failed auto login stays on the launcher.
        assertNull(shadowOf(choice).getNextStartedActivity());
    }
}
