package com.dalralor.hiphop_english.media;

import android.content.Context;

import com.dalralor.hiphop_english.utils.ImageLoadUtils;

/**
 * Sets a SampleCoverVideo up with a cover image and a video.
 */
public class VideoInit {

    /**
     * Loads the cover and sets the video (a url or a local file path) up; it plays when the
     * player's play button is pressed.
     */
    public static void initVideo(SampleCoverVideo player, String coverUrl, String videoUrl, Context context) {
        ImageLoadUtils.loadImg(context, coverUrl, player.getCoverImage());
        player.setUp(videoUrl, true, "");
    }
}
