package com.dalralor.hiphop_english.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 工具类，屏幕适配。adapter() scales the density so that the screen is DESIGN_WIDTH_DP wide, and
 * layouts in dp look the same on every screen width.
 */
public class ScreenUtils {

    /** Width in dp that the layouts are designed for. */
    private static final float DESIGN_WIDTH_DP = 360f;

    /** The system's own density and font scale, kept from the first call. */
    private static float systemDensity;
    private static float systemScaledDensity;

    /**
     * Called before setContentView (HipHopApp does it for every activity).
     */
    public static void adapter(Activity activity) {
        if (activity == null) return;
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        if (systemDensity == 0) {
            systemDensity = appMetrics.density;
            systemScaledDensity = appMetrics.scaledDensity;
        }
        int width = Math.min(appMetrics.widthPixels, appMetrics.heightPixels);
        if (width <= 0) return;
        float density = width / DESIGN_WIDTH_DP;
        float scaledDensity = density * (systemScaledDensity / systemDensity);
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
        apply(appMetrics, density, scaledDensity, densityDpi);
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
