/*
 * Reads the screen metrics, such as pixel size and density, from the context's Resources; a null
 * context throws.
 */
package com.dalralor.hiphop_english.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 工具类，屏幕尺寸
 */
public class DisplayMetricsUtils {

    public static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
