package com.dalralor.hiphop_english.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * 音频播放。Plays one local file or URL at a time with a MediaPlayer; a new startPlay stops the
 * previous sound. The listeners are read when playback ends, so they may be set after startPlay.
 */
public class AudioPlayer {

    /** Told when playback has reached the end. Lambdas passed to setListener take this type. */
    public interface OnCompletedListener {
        void onCompleted();
    }

    /**
     * The same completion, under the name onCompletion. It is an OnCompletedListener, so
     * setListener takes both kinds and a lambda stays unambiguous.
     */
    public interface onAudioPlayerListener extends OnCompletedListener {
        void onCompletion();

        @Override
        default void onCompleted() {
            onCompletion();
        }
    }

    /** Told when the source can't be opened or played. */
    public interface onAudioErrorListener {
        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private OnCompletedListener listener;
    private onAudioErrorListener errorListener;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void setListener(OnCompletedListener listener) {
        this.listener = listener;
    }

    public void setErrorListener(onAudioErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Prepares asynchronously and starts as soon as the source is ready. A MediaPlayer serves one
     * sound and is released when it ends or fails.
     */
    public void startPlay(String path) {
        release();
        if (!TextUtils.isValidate(path)) {
            notifyError();
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnCompletionListener(p -> {
                release(p);
                if (listener != null) listener.onCompleted();
            });
            mp.setOnErrorListener((p, what, extra) -> {
                Logger.e("AudioPlayer", "error " + what + "/" + extra);
                release(p);
                notifyError();
                return true;
            });
            mp.setDataSource(context, Uri.parse(path));
            mp.prepareAsync();
        } catch (Exception e) {
            Logger.e("AudioPlayer", "can't play " + path + ": " + e.getMessage());
            release(mp);
            notifyError();
        }
    }

    private void release() {
        if (player != null) release(player);
    }

    private void release(MediaPlayer mp) {
        mp.release();
        if (player == mp) player = null;
    }

    /**
     * Posted, so that a listener set right after startPlay still hears an early failure.
     */
    private void notifyError() {
        mainHandler.post(() -> {
            if (errorListener != null) errorListener.onError();
        });
    }
}
