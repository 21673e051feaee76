package com.dalralor.hiphop_english.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 工具类，按比例设置 View 宽高
 */
public class ScreenUtil {

    /**
     * Sizes the view to (screen width - margin) / count wide and keeps width:height at
     * widRatio:heiRatio. For example 1, 1, 1 with a 26 dp margin gives a square as wide as the
     * screen less 26 dp.
     */
    public static void setWidsAndHeiRation(Context context, View view, int widRatio, int heiRatio, int count, int margin) {
        if (context == null || view == null || widRatio <= 0 || count <= 0) return;
        int width = (ScreenUtils.getScreenWidth(context) - margin) / count;
        int height = width * heiRatio / widRatio;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
