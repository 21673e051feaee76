package com.dalralor.hiphop_english.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 工具类，切换到主线程
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs at once when called on the main thread, otherwise posts to the main Looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
