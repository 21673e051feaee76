/*
 * ButterKnife binding for OrganizationsAssignedActivity: it assigns no fields, since the activity
 * looks up its views itself, and only attaches debouncing click listeners to submit and tvGetCode
 * that forward to target.click. Both views are kept so unbind() can remove the listeners.
 */
package com.dalralor.hiphop_english.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class OrganizationsAssignedActivity_ViewBinding implements Unbinder {
  private OrganizationsAssignedActivity target;

  private View view7f0a0323;

  private View view7f0a0365;

  public OrganizationsAssignedActivity_ViewBinding(OrganizationsAssignedActivity target) {
    // Uses the window's decor view as the source, so both buttons are searched for in the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrganizationsAssignedActivity_ViewBinding(final OrganizationsAssignedActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'click'");
    view7f0a0323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetCode, "method 'click'");
    view7f0a0365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrganizationsAssignedActivity target = this.target;
    // Throws if unbind() was already called, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a0323.setOnClickListener(null);
    view7f0a0323 = null;
    view7f0a0365.setOnClickListener(null);
    view7f0a0365 = null;
  }
}
