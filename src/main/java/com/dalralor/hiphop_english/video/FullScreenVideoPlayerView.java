package com.dalralor.hiphop_english.video;

import java.util.Locale;

/**
 * The time text of the player views.
 */
public class FullScreenVideoPlayerView {

    /**
     * Milliseconds to "mm:ss", e.g. "205000" gives "03:25". ProgressView2.getCurrentTime reads
     * this form back.
     */
    public static String stampToData(String millis) {
        long seconds = Long.parseLong(millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
