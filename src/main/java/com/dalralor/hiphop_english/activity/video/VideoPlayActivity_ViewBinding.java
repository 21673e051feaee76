/*
 * Looks up the required SampleCoverVideo with id sample_video_view and stores it in a
 * VideoPlayActivity's mVideoPlayer field. unbind clears that field again.
 */
package com.dalralor.hiphop_english.activity.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.media.SampleCoverVideo;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Searches the activity window's decor view, so this must run after the activity has set its
    // content view, or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sample_video_view, "field 'mVideoPlayer'", SampleCoverVideo.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
  }
}
