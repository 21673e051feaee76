/*
 * A video view that receives player events and TextureView surface callbacks, and switches between
 * full-screen and small layouts.
 */
package com.dalralor.hiphop_english.video;

import android.view.TextureView;
import android.view.View;

public interface IVideoView extends IVideoListener,TextureView.SurfaceTextureListener{
    void notifyVideoState(int state);
    View getView();
    void enterFullScreen();
    void exitFullScreen();
    void changeVideoView(boolean small);
}
