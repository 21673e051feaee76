/*
 * Connects EnjoyDubbingDetailActivity's three labels and its dubbing button to views found under a
 * root view. Button clicks go through a debouncing listener to the activity's click method. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the label
 * fields and removes the button's listener; a second call throws IllegalStateException because
 * target is already null.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class EnjoyDubbingDetailActivity_ViewBinding implements Unbinder {
  private EnjoyDubbingDetailActivity target;

  /**
   * Holds the button only so unbind can detach its click listener later.
   */
  private View view7f0a01ae;

  public EnjoyDubbingDetailActivity_ViewBinding(EnjoyDubbingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnjoyDubbingDetailActivity_ViewBinding(final EnjoyDubbingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.mTitleName, "field 'mTitleName'", TextView.class);
    target.mCountLabel = Utils.findRequiredViewAsType(source, R.id.mCountLabel, "field 'mCountLabel'", TextView.class);
    target.mIntroduceLabel = Utils.findRequiredViewAsType(source, R.id.mIntroduceLabel, "field 'mIntroduceLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mDubbingBtn, "method 'click'");
    view7f0a01ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnjoyDubbingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mTitleName = null;
    target.mCountLabel = null;
    target.mIntroduceLabel = null;

    view7f0a01ae.setOnClickListener(null);
    view7f0a01ae = null;
  }
}
