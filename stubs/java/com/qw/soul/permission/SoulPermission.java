// Stand-in for SoulPermission (not served by any registry here): checks runtime permissions and asks the current activity for the refused ones.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoulPermission {

    private static final int REQUEST_CODE = 43;
    private static final SoulPermission INSTANCE = new SoulPermission();

    private Context context;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    /** Called by InitProvider at app start: keeps the application and follows the newest activity. */
    void init(Application application) {
        context = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Reports all permissions if every one is granted. Otherwise asks the current activity for the
     * refused ones and reports them as refused now; the user's answer is not waited for.
     */
    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        if (context == null) {
            // InitProvider did not run (a host that installs no providers): take the running application.
            try {
                init((Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("SoulPermission is not set up: InitProvider is missing from the manifest", e);
            }
        }
        List<Permission> all = new ArrayList<>();
        List<Permission> refused = new ArrayList<>();
        for (String name : permissions.getPermissionNames()) {
            Permission p = new Permission(name, ContextCompat.checkSelfPermission(context, name));
            all.add(p);
            if (!p.isGranted()) {
                refused.add(p);
            }
        }
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(all.toArray(new Permission[0]));
            return;
        }
        Activity activity = topActivity.get();
        if (activity != null && !activity.isFinishing()) {
            String[] names = new String[refused.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = refused.get(i).permissionName;
            }
            ActivityCompat.requestPermissions(activity, names, REQUEST_CODE);
        }
        listener.onPermissionDenied(refused.toArray(new Permission[0]));
    }
}
