/*
 * Callbacks a video player sends as media prepares, buffers, completes, fails or reports info,
 * each naming the player as source.
 */
package com.dalralor.hiphop_english.video;

public interface IVideoListener {
    void onPrepared(IVideoPlayer iVideoPlayer);
    void onCompletion(IVideoPlayer iVideoPlayer);
    void onBufferingUpdate(IVideoPlayer iVideoPlayer,int per);

    boolean onError(IVideoPlayer iVideoPlayer,int what,int extra);//返回true，已处理，false，系统自己处理
    boolean onInfo(IVideoPlayer iVideoPlayer, int what, int extra);
}
