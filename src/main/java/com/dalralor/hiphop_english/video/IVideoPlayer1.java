/*
 * Two callbacks: prepared at a position, and playback complete.
 */
package com.dalralor.hiphop_english.video;

public interface IVideoPlayer1 {

    void onPrepared(int pos);
    void onComplete();
}
