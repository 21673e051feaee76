package com.dalralor.hiphop_english;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalralor.hiphop_english.activity.login.LoginStudentWithPwdActivity;
import com.dalralor.hiphop_english.activity.login.LoginTeacherActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.evdatix.music.net.ApiClient;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: starts the stand-in backend with a fresh store, and waits for replies,
 * which Retrofit hands to the main looper as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        // As on a device, Retrofit hands replies to the main thread only on the Dalvik VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startBackend() throws ReflectiveOperationException {
        StubServer.start();
        StubServer.reset();
        // ButterKnife ignores clicks until the main looper re-enables them; a test that ended
        // before that leaves them off, as its queue is dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Lets the calls a test leaves running answer here, not in the next test's set-up. */
    @After
    public void letRepliesLand() {
        OkHttpClient client = (OkHttpClient) ApiClient.getInstance().retrofit.callFactory();
        long end = System.currentTimeMillis() + 10_000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until every API call has answered and its reply has run on the main looper. */
    protected static void waitForReplies() {
        OkHttpClient client = (OkHttpClient) ApiClient.getInstance().retrofit.callFactory();
        waitFor("the replies", () -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity as the app does, with the given intent extras. */
    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        ActivityController<T> controller = Robolectric.buildActivity(cls, i).setup();
        return controller.get();
    }

    /** The activity the given one started last, launched for real. */
    protected static Activity next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", started != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            return Robolectric.buildActivity(cls, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in through the student password screen, as the app does, and opens the home it starts. */
    protected static Activity loginStudent(String phone, String password) {
        return login(launch(LoginStudentWithPwdActivity.class, null), phone, password);
    }

    /** Signs in through the teacher login screen and opens the home it starts. */
    protected static Activity loginTeacher(String phone, String password) {
        return login(launch(LoginTeacherActivity.class, null), phone, password);
    }

    private static Activity login(Activity screen, String phone, String password) {
        ((TextView) screen.findViewById(R.id.name)).setText(phone);
        ((TextView) screen.findViewById(R.id.pwd)).setText(password);
        click(screen, R.id.login);
        waitFor("the home page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view of the given class under root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The text of the last toast shown. */
    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
