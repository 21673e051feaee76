/*
 * Keeps string and boolean values by key in one private SharedPreferences file. Each getInstance
 * call builds a new accessor over the application context. Reads return the caller's default, or
 * null or false when none is given and the key is absent; writes go through apply().
 */
package com.dalralor.hiphop_english.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 工具类，SharedPreferences 存取。One private preferences file for the app.
 */
public class PrefsAccessor {

    private static final String PREFS_NAME = "hiphop_prefs";
    private final SharedPreferences prefs;

    private PrefsAccessor(Context context) {
        // The application context is used, so an accessor built from an activity keeps no
        // reference to that activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Cheap: the platform caches the preferences file, so no accessor is kept across contexts.
     */
    public static PrefsAccessor getInstance(Context context) {
        return new PrefsAccessor(context);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
