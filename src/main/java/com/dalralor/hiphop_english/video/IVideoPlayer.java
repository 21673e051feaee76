/*
 * Contract for a video player that renders into a Surface or SurfaceHolder, reports events to one
 * listener, and plays a path, optionally from a given position.
 */
package com.dalralor.hiphop_english.video;

import android.view.Surface;
import android.view.SurfaceHolder;

public interface IVideoPlayer {
    Object getMedia();
    int getDuration();
    void setSurface(Surface surface);
    void setSurfaceHolder(SurfaceHolder surfaceHolder);
    void setListener(IVideoListener iVideoListener);
    void play(String path);
    void play(String path, int pos);
    void start();
    void pause();
    void stop();
    void seekTo(int pos);
    int getCurrentPosition();
    void setLoop(boolean loop);
    boolean isLooping();
    void release();
    void setSoundOff();
    void setSoundOn();
}
