/*
 * Short helpers over common View setters and getters, plus two conversions, dp2px and
 * getResources, that work from a Context instead of a view.
 */
package com.dalralor.hiphop_english.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 工具类，View 操作。Every method accepts a null view and then does nothing.
 */
public class ViewUtils {

    public static void setViewClickListener(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) view.setText(text);
    }

    public static void setViewVisible(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public static boolean isVisible(View view) {
        // False for a null view as well as for INVISIBLE or GONE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * resId 0 clears the background.
     */
    public static void setBackgroundRes(View view, int resId) {
        if (view != null) view.setBackgroundResource(resId);
    }

    /**
     * colorId is a colour resource id (R.color.x), as CommonDialog names it.
     */
    public static void setTextColor(TextView view, int colorId) {
        if (view != null) view.setTextColor(ContextCompat.getColor(view.getContext(), colorId));
    }

    public static void setImageSource(ImageView view, int resId) {
        if (view != null) view.setImageResource(resId);
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px. The density is whatever the display metrics hold, including one
        // ScreenUtils.adapter wrote.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Resources getResources(Context context) {
        // Without a context the system resources are returned, which hold only framework resources
        // and not the app's own.
        return context == null ? Resources.getSystem() : context.getResources();
    }
}
