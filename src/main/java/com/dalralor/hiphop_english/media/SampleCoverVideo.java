/*
 * Builds a video view on GSYVideoPlayer with its own layout: a cover image, a play/pause button, a
 * full-screen toggle and a state label. The base player reports state changes through the changeUi
 * hooks overridden here. They show or hide the cover, switch the button between play and pause,
 * and fill the label with the file name from the url. init wires the buttons to the base player's
 * pause, resume, start and full-screen calls.
 */
package com.dalralor.hiphop_english.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The app's video view: a cover image until playback starts, a play/pause button, a full-screen
 * button, and a line naming the file being played.
 */
public class SampleCoverVideo extends GSYVideoPlayer {
    private ImageView mCoverImage;
    private TextView mStartButton;
    private TextView mFullscreenButton;
    private TextView mStateLabel;
    private boolean mBought;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Called from the super constructor, so the fields above take no initial values.
    @Override
    protected void init(Context context) {
        super.init(context);
        // These ids must exist in the layout returned by getLayoutId; a missing one leaves a field
        // null, and the next call on it throws.
        mCoverImage = findViewById(R.id.video_cover_image);
        mStartButton = findViewById(R.id.video_start);
        mFullscreenButton = findViewById(R.id.video_fullscreen);
        mStateLabel = findViewById(R.id.video_play_state);
        // Playing pauses and paused resumes. Any other state starts playback, but only once a url
        // is set, so tapping before setUp does nothing.
        mStartButton.setOnClickListener(v -> {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                onVideoResume();
            } else if (!TextUtils.isEmpty(mUrl)) {
                startPlayLogic();
            }
        });
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                exitWindowFullscreen();
            } else {
                startWindowFullscreen();
            }
        });
        // Shows the cover and the play button before any state change arrives; it needs the views
        // found above.
        changeUiToNormal();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_sample_cover;
    }

    public ImageView getCoverImage() {
        return mCoverImage;
    }

    /** Whether the course shown is bought. */
    public void setBought(boolean bought) {
        mBought = bought;
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        // The label is chosen after the base call, from whatever mIfCurrentIsFullscreen holds by
        // then.
        mFullscreenButton.setText(mIfCurrentIsFullscreen ? R.string.video_exit_fullscreen : R.string.video_fullscreen);
    }

    @Override
    public void exitWindowFullscreen() {
        super.exitWindowFullscreen();
        mFullscreenButton.setText(mIfCurrentIsFullscreen ? R.string.video_exit_fullscreen : R.string.video_fullscreen);
    }

    @Override
    protected void changeUiToNormal() {
        mCoverImage.setVisibility(View.VISIBLE);
        showStartButton(true);
        mStateLabel.setVisibility(View.GONE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        mCoverImage.setVisibility(View.GONE);
        showStartButton(false);
        showState(R.string.video_state_playing);
    }

    @Override
    protected void changeUiToPauseShow() {
        // The cover is left as it is, so it stays hidden after playing.
        showStartButton(true);
        showState(R.string.video_state_paused);
    }

    @Override
    protected void changeUiToCompleteShow() {
        // The cover comes back when playback ends, as in the idle state.
        mCoverImage.setVisibility(View.VISIBLE);
        showStartButton(true);
        showState(R.string.video_state_complete);
    }

    /** The button offers play, or pause while playing; the two have different colours. */
    private void showStartButton(boolean play) {
        mStartButton.setText(play ? R.string.video_play : R.string.video_pause);
        mStartButton.setBackgroundResource(play ? R.color.video_play_button : R.color.video_pause_button);
    }

    private void showState(int textRes) {
        mStateLabel.setVisibility(View.VISIBLE);
        // The string resource takes the file name as its argument. For a url ending in
        // /lessons/unit1.mp4 the label gets unit1.mp4, and a local path such as /sdcard/unit1.mp4
        // gives the same.
        mStateLabel.setText(getResources().getString(textRes, Uri.parse(mUrl).getLastPathSegment()));
    }
}
