/*
 * Connects WordChallengeActivity to its layout. It stores four TextViews in the activity's fields
 * and gives five views a click listener that forwards to the activity's click method. The
 * clickable views are kept here so that unbind can remove their listeners before it sets the
 * activity's fields to null.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class WordChallengeActivity_ViewBinding implements Unbinder {
  private WordChallengeActivity target;

  private View mRightLabelView;

  private View mModifyPlanView;

  private View mWordErrorListView;

  private View mReviewView;

  private View mStartRememberWordsView;

  public WordChallengeActivity_ViewBinding(WordChallengeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WordChallengeActivity_ViewBinding(final WordChallengeActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, then cast to TextView and
    // stored, and the lookup fails if the id is absent.
    view = Utils.findRequiredView(source, R.id.mRightLabel, "field 'mRightLabel' and method 'click'");
    target.mRightLabel = Utils.castView(view, R.id.mRightLabel, "field 'mRightLabel'", TextView.class);
    mRightLabelView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one is
    // handled, so a double tap does not open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mDayNumLabel = Utils.findRequiredViewAsType(source, R.id.mDayNumLabel, "field 'mDayNumLabel'", TextView.class);
    target.mWordNumLabel = Utils.findRequiredViewAsType(source, R.id.mWordNumLabel, "field 'mWordNumLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mModifyPlan, "field 'mModifyPlan' and method 'click'");
    target.mModifyPlan = Utils.castView(view, R.id.mModifyPlan, "field 'mModifyPlan'", TextView.class);
    mModifyPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // mWordErrorList, mReview and mStartRememberWords have no field in the activity, so they are
    // only found and given a listener.
    view = Utils.findRequiredView(source, R.id.mWordErrorList, "method 'click'");
    mWordErrorListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mReview, "method 'click'");
    mReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mStartRememberWords, "method 'click'");
    mStartRememberWordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WordChallengeActivity target = this.target;
    // unbind is one-shot: target is cleared first, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightLabel = null;
    target.mDayNumLabel = null;
    target.mWordNumLabel = null;
    target.mModifyPlan = null;

    // Listeners are removed from the kept views so that those views no longer refer to the
    // activity.
    mRightLabelView.setOnClickListener(null);
    mRightLabelView = null;
    mModifyPlanView.setOnClickListener(null);
    mModifyPlanView = null;
    mWordErrorListView.setOnClickListener(null);
    mWordErrorListView = null;
    mReviewView.setOnClickListener(null);
    mReviewView = null;
    mStartRememberWordsView.setOnClickListener(null);
    mStartRememberWordsView = null;
  }
}
