// Stand-in for GSYVideoPlayer (not served by any registry here): tracks the one player view that plays; decodes nothing.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one player view plays at a time: starting one puts the one before back to normal. The
 * lifecycle calls act on that current player.
 */
public class GSYVideoManager {
    private static final GSYVideoManager sInstance = new GSYVideoManager();

    private GSYVideoPlayer mCurrentPlayer;
    private GSYVideoPlayer mFullscreenPlayer;
    /** Set when onPause paused the current player, so that onResume goes on with it. */
    private boolean mPausedByLifecycle;
    private boolean mRawPlay;
    private List<VideoOptionModel> mOptionModelList = new ArrayList<>();

    public static GSYVideoManager instance() {
        return sInstance;
    }

    public static void onPause() {
        GSYVideoPlayer player = sInstance.mCurrentPlayer;
        if (player != null && player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            player.onVideoPause();
            sInstance.mPausedByLifecycle = true;
        }
    }

    public static void onResume() {
        GSYVideoPlayer player = sInstance.mCurrentPlayer;
        if (player != null && sInstance.mPausedByLifecycle) {
            player.onVideoResume();
        }
        sInstance.mPausedByLifecycle = false;
    }

    /**
     * Takes a full-screen player of this context's screen back to its place; true if there was one.
     */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer player = sInstance.mFullscreenPlayer;
        if (player != null && GSYVideoPlayer.findActivity(player.getContext()) == GSYVideoPlayer.findActivity(context)) {
            player.exitWindowFullscreen();
            return true;
        }
        return false;
    }

    public static void releaseAllVideos() {
        GSYVideoPlayer player = sInstance.mCurrentPlayer;
        sInstance.mCurrentPlayer = null;
        sInstance.mPausedByLifecycle = false;
        if (player != null) {
            player.release();
        }
    }

    public boolean isPlaying() {
        return mCurrentPlayer != null && mCurrentPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING;
    }

    /** Allows raw and asset sources; the stand-in opens no source, so it is only kept. */
    public void enableRawPlay(Context context) {
        mRawPlay = true;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return mOptionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        mOptionModelList = optionModelList;
    }

    /** Called by a player view that starts; the one playing before goes back to normal. */
    public void setCurrentPlayer(GSYVideoPlayer player) {
        if (mCurrentPlayer != null && mCurrentPlayer != player) {
            mCurrentPlayer.release();
        }
        mCurrentPlayer = player;
        mPausedByLifecycle = false;
    }

    public void setFullscreenPlayer(GSYVideoPlayer player) {
        mFullscreenPlayer = player;
    }
}
