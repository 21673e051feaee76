/*
 * Assigns IntegralDetailActivity's RecyclerView and its two total labels from views found under a
 * root view. Each lookup is typed, so a missing view or one of the wrong class fails at bind time.
 * This screen binds no click handlers. unbind nulls the three fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
  private IntegralDetailActivity target;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mTotalIncomeLabel = Utils.findRequiredViewAsType(source, R.id.mTotalIncomeLabel, "field 'mTotalIncomeLabel'", TextView.class);
    target.mTotalConsume = Utils.findRequiredViewAsType(source, R.id.mTotalConsume, "field 'mTotalConsume'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mTotalIncomeLabel = null;
    target.mTotalConsume = null;
  }
}
