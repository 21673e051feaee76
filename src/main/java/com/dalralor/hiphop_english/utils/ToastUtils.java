package com.dalralor.hiphop_english.utils;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

/**
 * 工具类，Toast 提示。Each call shows a plain Toast on the main thread.
 */
public class ToastUtils {

    public static void showTextToas(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The text may hold simple HTML (line breaks, coloured counts); it is shown rendered.
     */
    public static void showTextQToas(Context context, String text) {
        show(context, text == null ? null : Html.fromHtml(text), Toast.LENGTH_LONG);
    }

    public static void showTextSaveToas(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (context == null || text == null || text.length() == 0) return;
        ThreadUtils.runOnUiThread(() -> Toast.makeText(context, text, duration).show());
    }
}
