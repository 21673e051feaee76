/*
 * Video player built on GSYVideoPlayer with its own layout. init looks up the child views after
 * the base setup, and nearly every UI-state, gesture-dialog and click hook is overridden as empty.
 * As a result, base-class calls to those hooks change nothing on screen here. Only the seek
 * progress show and dismiss hooks act: both hide the thumbnail and keep the player visible.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalralor.hiphop_english.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class HipHopVideoView extends GSYVideoPlayer {
    private View backView;
    private ImageView screenView;
    private ImageView coverThumbView;
    private ImageView controlView;
    private View coverView;
    private View bottomView;
    private ProgressView progressView;

    public HipHopVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HipHopVideoView(Context context) {
        super(context);
    }

    public HipHopVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        bottomView = findViewById(R.id.video_bottom);
        backView = findViewById(R.id.video_back);
        coverView = findViewById(R.id.cover_view);
        coverThumbView = findViewById(R.id.video_thumb);
        screenView = findViewById(R.id.screen_btn);
        controlView = findViewById(R.id.control_btn);
        progressView = findViewById(R.id.progress_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_player;
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // Seek preview hides the thumbnail and makes this whole player visible; dismissing it
        // keeps the player visible.
        coverThumbView.setVisibility(GONE);
        setVisibility(VISIBLE);

    }

    @Override
    protected void dismissProgressDialog() {
        coverThumbView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    @Override
    protected void showWifiDialog() {

    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {

    }

    @Override
    protected void dismissVolumeDialog() {

    }

    @Override
    protected void showBrightnessDialog(float percent) {

    }

    @Override
    protected void dismissBrightnessDialog() {

    }

    @Override
    protected void changeUiToNormal() {

    }

    @Override
    protected void changeUiToPreparingShow() {

    }

    @Override
    protected void changeUiToPlayingShow() {

    }

    @Override
    protected void changeUiToPlayingBufferingShow() {

    }

    @Override
    protected void changeUiToPauseShow() {

    }

    @Override
    protected void changeUiToCompleteShow() {

    }

    @Override
    protected void changeUiToError() {

    }

    @Override
    protected void hideAllWidget() {

    }

    @Override
    protected void onClickUiToggle(MotionEvent event) {

    }

    @Override
    public void startPlayLogic() {

    }
}
