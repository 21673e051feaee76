/*
 * Sends info and error messages to Android's Log under the caller's tag.
 */
package com.dalralor.hiphop_english.utils;

import android.util.Log;

/**
 * 工具类，日志输出
 */
public class Logger {

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
