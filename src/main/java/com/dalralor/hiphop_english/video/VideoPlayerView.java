/*
 * Plays one url over a TextureView for the picture and a VideoCoverView for thumbnail, times, seek
 * bar and buttons. Every state change goes through notifyVideoState, which stores mState, updates
 * the cover, stops or restarts the progress ticker and tells the centre-play listener. From idle
 * or error, start() calls open(): it builds the inner MediaVideoPlayer on demand, attaches the
 * surface if the texture already exists and prepares asynchronously. onPrepared then plays or
 * pauses according to mStartWhenPrepared. Full screen moves this view into the activity's content
 * frame and back again.
 */
package com.dalralor.hiphop_english.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.dalralor.hiphop_english.manager.VideoControlManager;

import java.io.IOException;

/**
 * Video player view: a TextureView under a VideoCoverView with thumbnail and controls. It plays
 * through android.media.MediaPlayer and tells the host of preparing, completion and when its
 * centre play button should show. The source is opened on the first start, not on setUrl.
 */
public class VideoPlayerView extends FrameLayout implements IVideoView, View.OnClickListener {
    /**
     * The values notifyVideoState switches on. From IDLE and ERROR, start() reopens the source;
     * from PAUSED and COMPLETED it resumes the existing player.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = 5;

    /**
     * The time and seek bar refresh twice a second while playing.
     */
    private static final int PROGRESS_INTERVAL_MS = 500;

    private final TextureView mTextureView;
    private final VideoCoverView mCoverView;
    private final VideoMediaNoticeController mNoticeController;
    /**
     * Created on demand by open() and cleared by release(), which also returns the state to IDLE,
     * so the next start() builds a new one.
     */
    private IVideoPlayer mPlayer;
    /**
     * Surface over the TextureView's texture; null until the texture is available and again after
     * it is destroyed. open() and onSurfaceTextureAvailable each attach it to the player, so
     * whichever runs second finds the other ready.
     */
    private Surface mSurface;
    private Activity mContainActivity;
    private IVideoPlayer1 mVideoPlayerListener;
    private OnCenterPlayBtShowListener mCenterPlayBtShowListener;
    private String mUrl;
    private int mState = STATE_IDLE;
    /**
     * Decides whether onPrepared begins playback or stops in PAUSED. open() and start() during
     * preparing set it; pause() during preparing and setUrl clear it.
     */
    private boolean mStartWhenPrepared;
    private boolean mPlayerEnable = true;
    private boolean mLrcEnabled;
    private boolean mSoundOff;
    private boolean mFullScreen;
    /**
     * Parent, child index and layout params from before full screen; exitFullScreen uses them to
     * put the view back where it was.
     */
    private ViewGroup mSmallParent;
    private int mSmallIndex;
    private ViewGroup.LayoutParams mSmallParams;

    /**
     * Updates the time and seek bar and posts itself again every PROGRESS_INTERVAL_MS while the
     * state stays PLAYING. notifyVideoState removes it on every change and posts it only on
     * entering PLAYING, so at most one is pending.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_PLAYING) {
                showProgress();
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        // The texture is added first, so the cover added next draws on top of it.
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mCoverView = new VideoCoverView(context);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mNoticeController = new VideoMediaNoticeController(mCoverView);

        // The cover tap and the play/pause button respect setPlayerEnable; the full-screen and
        // back buttons do not.
        mCoverView.setCoverListener(v -> {
            if (mPlayerEnable) start();
        });
        mCoverView.setControlPlayOrPause(v -> {
            if (!mPlayerEnable) return;
            if (isPlaying()) pause();
            else start();
        });
        mCoverView.setScreenControl(v -> {
            if (mFullScreen) exitFullScreen();
            else enterFullScreen();
        });
        // In full screen, back returns to the small layout; otherwise it presses back on the host
        // activity.
        mCoverView.setBackListener(v -> {
            if (mFullScreen) exitFullScreen();
            else if (mContainActivity != null) mContainActivity.onBackPressed();
        });
        mCoverView.setSeekBarListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only once a source is prepared. The bar position is mapped to milliseconds
                // with long arithmetic: duration 200000 and progress 25 of 100 give 50000.
                if (mPlayerEnable && isPrepared()) {
                    seekTo((int) ((long) mPlayer.getDuration() * seekBar.getProgress() / seekBar.getMax()));
                }
            }
        });
        setOnClickListener(this);
        // The view starts with the small-screen icon and the idle cover: thumbnail, empty bar and
        // 00:00.
        changeVideoView(true);
        notifyVideoState(STATE_IDLE);
    }

    public interface OnCenterPlayBtShowListener {
        void onShow();

        void onHide();
    }

    /** The activity the view goes full screen in; its back is pressed by the back button. */
    public void setContainView(Activity activity) {
        mContainActivity = activity;
    }

    public void setImgUrl(String url) {
        mCoverView.loadThumbImage(url);
    }

    /**
     * Takes a new source; whatever played stops and the thumbnail shows again.
     */
    public void setUrl(String url) {
        // A player in IDLE has no source to stop. In any other state, stop() resets the media
        // player to idle so that start() can open the new url.
        if (mPlayer != null && mState != STATE_IDLE) {
            mPlayer.stop();
        }
        mUrl = url;
        // Cleared so that nothing plays until start() is called.
        mStartWhenPrepared = false;
        VideoControlManager.newInstance().setCurrentPlayer(this);
        notifyVideoState(STATE_IDLE);
    }

    public void setiVideoPlayer(IVideoPlayer1 listener) {
        mVideoPlayerListener = listener;
    }

    public void setCenterPlayBtShowListener(OnCenterPlayBtShowListener listener) {
        mCenterPlayBtShowListener = listener;
    }

    /** With false, taps on the view's own controls are ignored; the host still drives it. */
    public void setPlayerEnable(boolean enable) {
        mPlayerEnable = enable;
    }

    /** The host shows progress and lyrics itself, so the view's own bottom bar is hidden. */
    public void isUseLrc(boolean useLrc) {
        mCoverView.showBottomControl(!useLrc);
    }

    /** Set once the host's lyrics are loaded; the host's LrcView draws them. */
    public void enableLrc(boolean enable) {
        mLrcEnabled = enable;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    /** True when start() would begin or go on playing. */
    public boolean canPlay() {
        return !TextUtils.isEmpty(mUrl) && mState != STATE_PLAYING && mState != STATE_PREPARING;
    }

    /** Milliseconds played; 0 before the source is open. */
    public int getCurrentPosition() {
        return isPrepared() ? mPlayer.getCurrentPosition() : 0;
    }

    public void start() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        VideoControlManager.newInstance().setCurrentPlayer(this);
        // PREPARING only records the wish to play, because the player cannot start before it is
        // prepared. PLAYING has no case and nothing happens.
        switch (mState) {
            case STATE_IDLE:
            case STATE_ERROR:
                open(0);
                break;
            case STATE_PREPARING:
                mStartWhenPrepared = true;
                break;
            case STATE_PAUSED:
            case STATE_COMPLETED:
                // Resumes the existing player without preparing again.
                mPlayer.start();
                notifyVideoState(STATE_PLAYING);
                break;
        }
    }

    /** Opens the source again and plays it from the position, in milliseconds. */
    public void startFromPosition(int position) {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        VideoControlManager.newInstance().setCurrentPlayer(this);
        // Unlike start(), this reopens in any state, so a playing video starts over from the given
        // position through a fresh prepare.
        open(position);
    }

    public void pause() {
        // Only a playing video is paused. While preparing, clearing the flag makes onPrepared end
        // in PAUSED instead of playing. In other states nothing changes.
        if (mState == STATE_PLAYING) {
            mPlayer.pause();
            notifyVideoState(STATE_PAUSED);
        } else if (mState == STATE_PREPARING) {
            mStartWhenPrepared = false;
        }
    }

    /** Stops where it is; start() goes on from there. */
    public void stop() {
        pause();
    }

    public void seekTo(int position) {
        // Ignored until prepared. showProgress updates the time and bar at once instead of waiting
        // for the next tick, which also matters while paused, when no tick runs.
        if (isPrepared()) {
            mPlayer.seekTo(position);
            showProgress();
        }
    }

    public void setSoundOff() {
        // The flag is kept so that open() mutes a player created later.
        mSoundOff = true;
        if (mPlayer != null) {
            mPlayer.setSoundOff();
        }
    }

    /** Frees the media player; the url stays, so start() opens it anew. */
    public void release() {
        if (mPlayer != null) {
            // Nulling the player makes open() build a new one, because a released MediaPlayer
            // cannot be used again.
            mPlayer.release();
            mPlayer = null;
        }
        notifyVideoState(STATE_IDLE);
    }

    private boolean isPrepared() {
        // States in which the media player holds a prepared source, so its duration, position and
        // seeking are valid.
        return mState == STATE_PLAYING || mState == STATE_PAUSED || mState == STATE_COMPLETED;
    }

    private void open(int position) {
        // The surface is attached here only if the texture is ready; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (mPlayer == null) {
            mPlayer = new MediaVideoPlayer();
            mPlayer.setListener(this);
            if (mSurface != null) {
                mPlayer.setSurface(mSurface);
            }
        }
        if (mSoundOff) {
            mPlayer.setSoundOff();
        }
        mStartWhenPrepared = true;
        // PREPARING is set before play(), so that if the source fails to open, the onError raised
        // inside play() leaves the state at ERROR.
        notifyVideoState(STATE_PREPARING);
        mPlayer.play(mUrl, position);
    }

    private void showProgress() {
        // The percent uses long so that position * 100 cannot overflow int: 30000 ms of 120000
        // gives 25. A duration of zero or less leaves the bar as it is.
        int duration = mPlayer.getDuration();
        int position = mPlayer.getCurrentPosition();
        mCoverView.changeCurrentTime(FullScreenVideoPlayerView.stampToData(position + ""));
        if (duration > 0) {
            mCoverView.changeSeekBar((int) ((long) position * 100 / duration));
        }
    }

    @Override
    public void notifyVideoState(int state) {
        mState = state;
        // Any state change stops the ticker first, and only PLAYING starts it again.
        removeCallbacks(mProgressRunnable);
        // The centre play button shows in IDLE, PAUSED, COMPLETED and ERROR.
        boolean showCenterPlay = state != STATE_PLAYING && state != STATE_PREPARING;
        mCoverView.showProgress(state == STATE_PREPARING);
        mCoverView.changePlayIcon(showCenterPlay);
        switch (state) {
            case STATE_PREPARING:
                mCoverView.hideNotice();
                break;
            case STATE_IDLE:
                mCoverView.reset();
                mCoverView.changeCover(true);
                mCoverView.changeSeekBar(0);
                mCoverView.changeCurrentTime(FullScreenVideoPlayerView.stampToData("0"));
                break;
            case STATE_PLAYING:
                mCoverView.changeCover(false);
                mCoverView.showCoverControl(false);
                post(mProgressRunnable);
                break;
            case STATE_PAUSED:
                mCoverView.showCoverControl(true);
                break;
            case STATE_COMPLETED:
                mCoverView.changeCover(true);
                mCoverView.showCoverControl(true);
                break;
            case STATE_ERROR:
                mCoverView.changeCover(true);
                mCoverView.setNotice("");
                break;
        }
        if (mCenterPlayBtShowListener != null) {
            if (showCenterPlay) mCenterPlayBtShowListener.onShow();
            else mCenterPlayBtShowListener.onHide();
        }
    }

    /** A tap on the picture shows or hides the controls. */
    @Override
    public void onClick(View v) {
        if (mPlayerEnable && isPrepared()) {
            mCoverView.showCoverControl(!mCoverView.isShowCover());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void enterFullScreen() {
        // Needs a host activity and a ViewGroup parent, and does nothing when already in full
        // screen.
        if (mFullScreen || mContainActivity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        mSmallParent = (ViewGroup) getParent();
        mSmallIndex = mSmallParent.indexOfChild(this);
        mSmallParams = getLayoutParams();
        // The view must leave its parent before it can be added to another.
        mSmallParent.removeView(this);
        // android.R.id.content is the activity's content frame, so the view fills the whole
        // content area.
        ViewGroup content = mContainActivity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = true;
        changeVideoView(false);
    }

    @Override
    public void exitFullScreen() {
        if (!mFullScreen) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        // The view goes back at its old index with its old params, so its siblings keep their
        // order and size.
        mSmallParent.addView(this, mSmallIndex, mSmallParams);
        mFullScreen = false;
        changeVideoView(true);
    }

    @Override
    public void changeVideoView(boolean small) {
        mCoverView.changeFullScreenIcon(!small);
    }

    // IVideoListener: events from the media player.

    @Override
    public void onPrepared(IVideoPlayer player) {
        // The total time is shown and the host receives the duration before playback is started or
        // held.
        int duration = player.getDuration();
        mCoverView.changeTotalTime(FullScreenVideoPlayerView.stampToData(duration + ""));
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onPrepared(duration);
        }
        // MediaVideoPlayer has already sought to the start position, so playback here begins from
        // that position.
        if (mStartWhenPrepared) {
            player.start();
            notifyVideoState(STATE_PLAYING);
        } else {
            notifyVideoState(STATE_PAUSED);
        }
    }

    @Override
    public void onCompletion(IVideoPlayer player) {
        notifyVideoState(STATE_COMPLETED);
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onComplete();
        }
    }

    @Override
    public void onBufferingUpdate(IVideoPlayer player, int per) {
    }

    @Override
    public boolean onError(IVideoPlayer player, int what, int extra) {
        // Returning true tells MediaPlayer that the error is handled, so it does not also call the
        // completion listener.
        mNoticeController.handleError(what);
        notifyVideoState(STATE_ERROR);
        return true;
    }

    @Override
    public boolean onInfo(IVideoPlayer player, int what, int extra) {
        mNoticeController.handleInfo(what);
        return false;
    }

    // TextureView.SurfaceTextureListener: the picture goes to the texture once it exists.

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A Surface is built over the new texture and handed to a player if one already exists.
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player lets go of the surface before the surface is released.
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // True lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * IVideoPlayer over android.media.MediaPlayer; every event goes to the listener.
     */
    private static class MediaVideoPlayer implements IVideoPlayer {
        private final MediaPlayer mMediaPlayer = new MediaPlayer();
        private IVideoListener mListener;
        private int mStartPosition;
        private boolean mSoundOff;

        MediaVideoPlayer() {
            // Seeks to the requested start before reporting prepared, so the view's start() plays
            // from that point.
            mMediaPlayer.setOnPreparedListener(mp -> {
                if (mStartPosition > 0) {
                    mp.seekTo(mStartPosition);
                }
                if (mListener != null) mListener.onPrepared(this);
            });
            mMediaPlayer.setOnCompletionListener(mp -> {
                if (mListener != null) mListener.onCompletion(this);
            });
            mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                if (mListener != null) mListener.onBufferingUpdate(this, percent);
            });
            // With no listener, errors count as unhandled.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> mListener != null && mListener.onError(this, what, extra));
            mMediaPlayer.setOnInfoListener((mp, what, extra) -> mListener != null && mListener.onInfo(this, what, extra));
        }

        @Override
        public Object getMedia() {
            return mMediaPlayer;
        }

        @Override
        public int getDuration() {
            return mMediaPlayer.getDuration();
        }

        @Override
        public void setSurface(Surface surface) {
            mMediaPlayer.setSurface(surface);
        }

        @Override
        public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
            mMediaPlayer.setDisplay(surfaceHolder);
        }

        @Override
        public void setListener(IVideoListener iVideoListener) {
            mListener = iVideoListener;
        }

        @Override
        public void play(String path) {
            play(path, 0);
        }

        /** Opens the path and prepares it; onPrepared follows, or onError if it can't be opened. */
        @Override
        public void play(String path, int pos) {
            // Kept for the prepared callback, which seeks to it.
            mStartPosition = pos;
            try {
                // reset() returns the player to idle, whatever state it was in, so that a new data
                // source can be set.
                mMediaPlayer.reset();
                // The mute flag is applied again to each new source.
                if (mSoundOff) {
                    mMediaPlayer.setVolume(0f, 0f);
                }
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepareAsync();
            } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
                // A failure to open goes through the same onError path as a playback error, so the
                // view shows ERROR and a later start() tries again.
                if (mListener != null) mListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

        @Override
        public void start() {
            mMediaPlayer.start();
        }

        @Override
        public void pause() {
            mMediaPlayer.pause();
        }

        /** Back to idle; play opens a source again. */
        @Override
        public void stop() {
            mMediaPlayer.reset();
        }

        @Override
        public void seekTo(int pos) {
            mMediaPlayer.seekTo(pos);
        }

        @Override
        public int getCurrentPosition() {
            return mMediaPlayer.getCurrentPosition();
        }

        @Override
        public void setLoop(boolean loop) {
            mMediaPlayer.setLooping(loop);
        }

        @Override
        public boolean isLooping() {
            return mMediaPlayer.isLooping();
        }

        @Override
        public void release() {
            mMediaPlayer.release();
        }

        @Override
        public void setSoundOff() {
            mSoundOff = true;
            mMediaPlayer.setVolume(0f, 0f);
        }

        @Override
        public void setSoundOn() {
            mSoundOff = false;
            mMediaPlayer.setVolume(1f, 1f);
        }
    }
}
