/*
 * Connects IntroduceFragment's four TextView fields to the views with the matching ids under the
 * given root, and clears them on unbind. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which fails if a view is missing or is not a TextView. After unbind the
 * binding holds no target, so a second unbind throws.
 */
package com.dalralor.hiphop_english.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class IntroduceFragment_ViewBinding implements Unbinder {
  private IntroduceFragment target;

  @UiThread
  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    this.target = target;

    // The quoted field names are used only in the error message when a view is missing or has the
    // wrong type.
    target.mAmtLabel = Utils.findRequiredViewAsType(source, R.id.mAmtLabel, "field 'mAmtLabel'", TextView.class);
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.mTitleLabel, "field 'mTitleLabel'", TextView.class);
    target.mPvLabel = Utils.findRequiredViewAsType(source, R.id.mPvLabel, "field 'mPvLabel'", TextView.class);
    target.mDetailsLabel = Utils.findRequiredViewAsType(source, R.id.mDetailsLabel, "field 'mDetailsLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceFragment target = this.target;
    // The target is nulled right after this check, so only the first unbind clears the fields and
    // any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmtLabel = null;
    target.mTitleLabel = null;
    target.mPvLabel = null;
    target.mDetailsLabel = null;
  }
}
