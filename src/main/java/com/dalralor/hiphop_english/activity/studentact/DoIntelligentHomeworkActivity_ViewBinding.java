/*
 * Connects DoIntelligentHomeworkActivity to its layout. The constructor assigns fifteen views to
 * the matching activity fields with their expected types, and attaches debounced click listeners
 * to eight views that all call the activity's click method. The back view gets a listener but no
 * field, so the activity sees it only as the View passed to click. unbind clears the target, every
 * field and every listener, in that order, and throws if it runs a second time.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class DoIntelligentHomeworkActivity_ViewBinding implements Unbinder {
  private DoIntelligentHomeworkActivity target;

  /**
   * Listener-bearing views are held here, separate from the activity fields, so unbind can detach
   * their listeners; mBackView is the only reference to the back view.
   */
  private View mPreviousBtnView;
  private View mNextBtnView;
  private View mStartTapeView;
  private View mStopTapeView;
  private View mPalyView;
  private View mRightLabelView;
  private View mStandardPlayView;
  private View mBackView;

  public DoIntelligentHomeworkActivity_ViewBinding(DoIntelligentHomeworkActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public DoIntelligentHomeworkActivity_ViewBinding(final DoIntelligentHomeworkActivity target,
      View source) {
    this.target = target;

    // Views without click handling are only looked up and cast; a view missing from the layout or
    // of another type fails binding with an exception naming the field.
    target.mIndexLabel = Utils.findRequiredViewAsType(source, R.id.mIndexLabel, "field 'mIndexLabel'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.mContentLayout, "field 'mContentLayout'", RelativeLayout.class);
    target.mCurContent = Utils.findRequiredViewAsType(source, R.id.mCurContent, "field 'mCurContent'", TextView.class);
    target.mContentOperateLayout = Utils.findRequiredViewAsType(source, R.id.mContentOperateLayout, "field 'mContentOperateLayout'", RelativeLayout.class);
    View view;
    // Clickable views follow one pattern: find the view, cast it to the field's type, remember it
    // for unbind, then set a listener that passes the clicked view itself to click.
    view = Utils.findRequiredView(source, R.id.mPreviousBtn, "field 'mPreviousBtn' and method 'click'");
    target.mPreviousBtn = Utils.castView(view, R.id.mPreviousBtn, "field 'mPreviousBtn'", TextView.class);
    mPreviousBtnView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap triggers click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNextBtn, "field 'mNextBtn' and method 'click'");
    target.mNextBtn = Utils.castView(view, R.id.mNextBtn, "field 'mNextBtn'", TextView.class);
    mNextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mFractionDes = Utils.findRequiredViewAsType(source, R.id.mFractionDes, "field 'mFractionDes'", TextView.class);
    target.mFractionLabel = Utils.findRequiredViewAsType(source, R.id.mFractionLabel, "field 'mFractionLabel'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.mNoData, "field 'mNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mStartTape, "field 'mStartTape' and method 'click'");
    target.mStartTape = Utils.castView(view, R.id.mStartTape, "field 'mStartTape'", TextView.class);
    mStartTapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mStopTape, "field 'mStopTape' and method 'click'");
    // The stop and standard-play controls are ImageViews and the play control is a Button, so the
    // activity fields must be declared with those types.
    target.mStopTape = Utils.castView(view, R.id.mStopTape, "field 'mStopTape'", ImageView.class);
    mStopTapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPaly, "field 'mPaly' and method 'click'");
    target.mPaly = Utils.castView(view, R.id.mPaly, "field 'mPaly'", Button.class);
    mPalyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRightLabel, "field 'mRightLabel' and method 'click'");
    target.mRightLabel = Utils.castView(view, R.id.mRightLabel, "field 'mRightLabel'", TextView.class);
    mRightLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mStandardPlay, "field 'mStandardPlay' and method 'click'");
    target.mStandardPlay = Utils.castView(view, R.id.mStandardPlay, "field 'mStandardPlay'", ImageView.class);
    mStandardPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'click'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoIntelligentHomeworkActivity target = this.target;
    // Clearing target first makes a repeated call fail here instead of reaching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.mIndexLabel = null;
    target.mContentLayout = null;
    target.mCurContent = null;
    target.mContentOperateLayout = null;
    target.mPreviousBtn = null;
    target.mNextBtn = null;
    target.mFractionDes = null;
    target.mFractionLabel = null;
    target.mNoData = null;
    target.mStartTape = null;
    target.mStopTape = null;
    target.mPaly = null;
    target.mRightLabel = null;
    target.mTitle = null;
    target.mStandardPlay = null;

    // Listeners are removed so the views no longer call back into the released activity.
    mPreviousBtnView.setOnClickListener(null);
    mPreviousBtnView = null;
    mNextBtnView.setOnClickListener(null);
    mNextBtnView = null;
    mStartTapeView.setOnClickListener(null);
    mStartTapeView = null;
    mStopTapeView.setOnClickListener(null);
    mStopTapeView = null;
    mPalyView.setOnClickListener(null);
    mPalyView = null;
    mRightLabelView.setOnClickListener(null);
    mRightLabelView = null;
    mStandardPlayView.setOnClickListener(null);
    mStandardPlayView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
