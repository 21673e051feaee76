package com.dalralor.hiphop_english.manager;

import com.dalralor.hiphop_english.video.VideoPlayerView;

/**
 * Controls the current VideoPlayerView: the one that last took a url or started.
 */
public class VideoControlManager {
    private static final VideoControlManager sInstance = new VideoControlManager();

    private VideoPlayerView mCurrentPlayer;

    private VideoControlManager() {
    }

    /** The one manager. */
    public static VideoControlManager newInstance() {
        return sInstance;
    }

    public void setCurrentPlayer(VideoPlayerView player) {
        mCurrentPlayer = player;
    }

    public boolean canPlay() {
        return mCurrentPlayer != null && mCurrentPlayer.canPlay();
    }

    public boolean canPause() {
        return mCurrentPlayer != null && mCurrentPlayer.isPlaying();
    }

    public void start() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.start();
        }
    }

    public void pause() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.pause();
        }
    }

    public void seekTo(int position) {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.seekTo(position);
        }
    }

    /** The host screen pauses: the video pauses with it. */
    public void onPause() {
        pause();
    }

    /** The host screen ends: the current player lets its media player go. */
    public void destroy() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.release();
            mCurrentPlayer = null;
        }
    }
}
