/*
 * Converts density-independent pixels to pixels using the context's display density.
 */
package com.dalralor.hiphop_english.utils;

import android.content.Context;

/**
 * 工具类，dp 转 px
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds instead of truncating: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (int) (dipValue * scale + 0.5f);
    }
}
