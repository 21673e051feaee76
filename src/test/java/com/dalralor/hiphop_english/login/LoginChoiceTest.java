/*
 * Tests the launcher's first-run consent dialog and the teacher and student buttons behind it. The
 * consent flag in prefs and the checkbox are checked together. Agreeing sets both, and unticking
 * the box clears the flag. Declining the dialog calls for the app to exit. The test catches that
 * exit so the test process keeps running.
 */
package com.dalralor.hiphop_english.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.login.LoginChoiceActivity;
import com.dalralor.hiphop_english.activity.login.LoginTeacherActivity;
import com.dalralor.hiphop_english.activity.login.RegisterStudentActivity;
import com.dalralor.hiphop_english.utils.PrefsAccessor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: first-run consent, and the two role buttons behind it. */
public class LoginChoiceTest extends AppTest {

    /**
     * Points at the same prefs store the launcher reads, so the tests can set or check
     * `app_authorization` directly.
     */
    private static PrefsAccessor prefs() {
        return PrefsAccessor.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void agreeingStoresConsentAndTicksTheBox() {
        // No consent has been stored yet, so the launch is expected to show the dialog at once.
        LoginChoiceActivity choice = launch(LoginChoiceActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tvConfirm).performClick();
        assertFalse(consent.isShowing());
        assertTrue(prefs().getBoolean("app_authorization"));
        assertTrue(((CheckBox) choice.findViewById(R.id.checkedBox)).isChecked());
    }

    @Test
    public void disagreeingClosesTheApp() {
        LoginChoiceActivity choice = launch(LoginChoiceActivity.class, null);
        // Installs a temporary `SecurityManager` whose `checkExit` throws. This turns
        // `System.exit` into a catchable exception that carries the status, instead of ending the
        // test JVM. The empty `checkPermission` allows every other action, including putting the
        // previous manager back in the `finally` block.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tvNoConfirm).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Even with the exit blocked, the activity must already be finishing and no consent may
        // have been stored.
        assertTrue(choice.isFinishing());
        assertFalse(prefs().getBoolean("app_authorization"));
    }

    @Test
    public void roleButtonsOpenTheEntryScreensOnlyWithConsent() {
        // Stores consent first so both role buttons are allowed to start their screens.
        prefs().saveBoolean("app_authorization", true);
        LoginChoiceActivity choice = launch(LoginChoiceActivity.class, null);
        click(choice, R.id.teacher);
        Intent teacher = shadowOf(choice).getNextStartedActivity();
        assertEquals(LoginTeacherActivity.class.getName(), teacher.getComponent().getClassName());
        click(choice, R.id.student);
        Intent student = shadowOf(choice).getNextStartedActivity();
        assertEquals(RegisterStudentActivity.class.getName(), student.getComponent().getClassName());

        LoginChoiceActivity again = launch(LoginChoiceActivity.class, null);
        // Unticking the box on a new launch also clears the stored consent, so the student button
        // is refused with a toast and starts nothing.
        click(again, R.id.checkedBox);
        assertFalse(prefs().getBoolean("app_authorization"));
        click(again, R.id.student);
        assertEquals("请同意《用户协议》及《隐私政策》", lastToast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
