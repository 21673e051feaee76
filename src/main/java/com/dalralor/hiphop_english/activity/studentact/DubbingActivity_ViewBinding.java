/*
 * Wires the views of a DubbingActivity layout into the activity's fields and sends clicks on five
 * of them to its click method, then undoes all of it in unbind. The constructor looks up each id
 * under the given root and casts the view to the field's type. For each clickable view it also
 * keeps the view in a private field, so that unbind can later detach the listener. unbind may run
 * only once: it clears target first, so a second call throws.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.widget.CountDownTextView;

public class DubbingActivity_ViewBinding implements Unbinder {
  private DubbingActivity target;

  private View mStartDubbingView;
  private View mPauseBtnView;
  private View reVideoView;
  private View mPlayingBtnView;
  private View mPlayRecordLayoutView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * before this constructor runs.
   */
  public DubbingActivity_ViewBinding(DubbingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DubbingActivity_ViewBinding(final DubbingActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredView throws IllegalStateException, quoting the given field and
    // method description, when the id is absent. A layout missing any of these ids therefore fails
    // here at bind time rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.mStartDubbing, "field 'mStartDubbing' and method 'click'");
    target.mStartDubbing = Utils.castView(view, R.id.mStartDubbing, "field 'mStartDubbing'", TextView.class);
    mStartDubbingView = view;
    // The debouncing listener drops a click that arrives before the previous click's debounce has
    // reset, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPauseBtn, "field 'mPauseBtn' and method 'click'");
    target.mPauseBtn = Utils.castView(view, R.id.mPauseBtn, "field 'mPauseBtn'", RelativeLayout.class);
    mPauseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reVideo, "field 'reVideo' and method 'click'");
    target.reVideo = Utils.castView(view, R.id.reVideo, "field 'reVideo'", LinearLayout.class);
    reVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // mCenterBt and mCountDownLabel are bound without a listener, so unbind only nulls their
    // fields and has no saved view of theirs to clear.
    target.mCenterBt = Utils.findRequiredViewAsType(source, R.id.mCenterBt, "field 'mCenterBt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mPlayingBtn, "field 'mPlayingBtn' and method 'click'");
    target.mPlayingBtn = Utils.castView(view, R.id.mPlayingBtn, "field 'mPlayingBtn'", RelativeLayout.class);
    mPlayingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPlayRecordLayout, "field 'mPlayRecordLayout' and method 'click'");
    target.mPlayRecordLayout = Utils.castView(view, R.id.mPlayRecordLayout, "field 'mPlayRecordLayout'", LinearLayout.class);
    mPlayRecordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mCountDownLabel = Utils.findRequiredViewAsType(source, R.id.mCountDownLabel, "field 'mCountDownLabel'", CountDownTextView.class);
  }

  @Override
  public void unbind() {
    DubbingActivity target = this.target;
    // Reading target and then nulling it before any other work makes a repeated unbind fail fast
    // instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartDubbing = null;
    target.mPauseBtn = null;
    target.reVideo = null;
    target.mCenterBt = null;
    target.mPlayingBtn = null;
    target.mPlayRecordLayout = null;
    target.mCountDownLabel = null;

    // Removing each listener drops the anonymous class that holds the activity, so these views no
    // longer keep the activity reachable.
    mStartDubbingView.setOnClickListener(null);
    mStartDubbingView = null;
    mPauseBtnView.setOnClickListener(null);
    mPauseBtnView = null;
    reVideoView.setOnClickListener(null);
    reVideoView = null;
    mPlayingBtnView.setOnClickListener(null);
    mPlayingBtnView = null;
    mPlayRecordLayoutView.setOnClickListener(null);
    mPlayRecordLayoutView = null;
  }
}
