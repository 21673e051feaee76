/*
 * Connects IntegralShopActivity's views under a root view. The two tab layouts and the balance
 * label are assigned to fields. The tab layouts, back view and detail view all route clicks
 * through debouncing listeners to the activity's clicked method. Each clickable view is kept in a
 * field here so unbind can remove its listener. unbind may run only once.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class IntegralShopActivity_ViewBinding implements Unbinder {
  private IntegralShopActivity target;

  private View view7f0a0204;

  private View view7f0a01c8;

  private View view7f0a0181;

  private View view7f0a01c6;

  public IntegralShopActivity_ViewBinding(IntegralShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralShopActivity_ViewBinding(final IntegralShopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mShopLayout, "field 'mShopLayout' and method 'clicked'");
    // Checks that the found view really is a LinearLayout before storing it in the field.
    target.mShopLayout = Utils.castView(view, R.id.mShopLayout, "field 'mShopLayout'", LinearLayout.class);
    view7f0a0204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIntegralLayout, "field 'mIntegralLayout' and method 'clicked'");
    target.mIntegralLayout = Utils.castView(view, R.id.mIntegralLayout, "field 'mIntegralLayout'", LinearLayout.class);
    view7f0a01c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.mIntegralLabel = Utils.findRequiredViewAsType(source, R.id.mIntegralLabel, "field 'mIntegralLabel'", TextView.class);
    // The back and detail views are kept only in this class and not in the activity, so they are
    // held here just for unbinding.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'clicked'");
    view7f0a0181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIntegralDetail, "method 'clicked'");
    view7f0a01c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a repeated call throws IllegalStateException.
    IntegralShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopLayout = null;
    target.mIntegralLayout = null;
    target.mIntegralLabel = null;

    // Removing each listener stops the views from calling back into the activity after unbinding.
    view7f0a0204.setOnClickListener(null);
    view7f0a0204 = null;
    view7f0a01c8.setOnClickListener(null);
    view7f0a01c8 = null;
    view7f0a0181.setOnClickListener(null);
    view7f0a0181 = null;
    view7f0a01c6.setOnClickListener(null);
    view7f0a01c6 = null;
  }
}
