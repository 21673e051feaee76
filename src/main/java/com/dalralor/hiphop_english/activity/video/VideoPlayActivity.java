/*
 * Plays one local video with the GSY player: onCreate sets up the path from the "video_url" extra
 * with an empty title and starts it, while the lifecycle methods pause, resume and release the
 * shared GSYVideoManager.
 */
package com.dalralor.hiphop_english.activity.video;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.media.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Plays a downloaded video. The extra "video_url" is the absolute path of the file; it starts at
 * once.
 */
public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.sample_video_view)
    SampleCoverVideo mVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        mVideoPlayer.setUp(getIntent().getStringExtra("video_url"), true, "");
        mVideoPlayer.startPlayLogic();
    }

    @Override
    protected void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen if the player is in it; only a back outside full screen
        // releases the videos and closes the page.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Release also runs on destroy, so a page closed without the back key still frees the
        // player.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
