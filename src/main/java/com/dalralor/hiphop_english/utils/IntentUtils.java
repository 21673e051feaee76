package com.dalralor.hiphop_english.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 工具类，启动页面
 */
public class IntentUtils {

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start a screen.
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) return;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
