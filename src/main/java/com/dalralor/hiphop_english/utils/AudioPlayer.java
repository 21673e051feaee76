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
     * Prepares asynchronously and starts as soon as the source is ready.
     */
    public void startPlay(String path) {
        if (!TextUtils.isValidate(path)) {
            notifyError();
            return;
        }
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build());
                player.setOnPreparedListener(MediaPlayer::start);
                player.setOnCompletionListener(mp -> {
                    if (listener != null) listener.onCompleted();
                });
                player.setOnErrorListener((mp, what, extra) -> {
                    Logger.e("AudioPlayer", "error " + what + "/" + extra);
                    mp.reset();
                    notifyError();
                    return true;
                });
            } else {
                player.reset();
            }
            player.setDataSource(context, Uri.parse(path));
            player.prepareAsync();
        } catch (Exception e) {
            Logger.e("AudioPlayer", "can't play " + path + ": " + e.getMessage());
            if (player != null) player.reset();
            notifyError();
        }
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
