/*
 * Connects LoginChoiceActivity to its layout. It finds checkedBox for the checkBox field and
 * attaches click listeners to teacher, student, user_agreement and privacy_policy, and all four
 * forward to the activity's single click method, which tells them apart by view id. unbind clears
 * the field and all four listeners, and it throws if called a second time.
 */
package com.dalralor.hiphop_english.activity.login;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class LoginChoiceActivity_ViewBinding implements Unbinder {
  private LoginChoiceActivity target;

  /**
   * Each of these four fields keeps one clicked view so that unbind can detach its listener; only
   * checkedBox is also stored on the activity.
   */
  private View view2131362612;

  private View view2131362593;

  private View view2131362695;

  private View view2131362455;

  public LoginChoiceActivity_ViewBinding(LoginChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginChoiceActivity_ViewBinding(final LoginChoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks checkedBox or it is not a
    // CheckBox, instead of leaving a null field.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkedBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.teacher, "method 'click'");
    view2131362612 = view;
    // The debouncing listener ignores a repeat tap delivered before the previous one has been
    // handled, so a double tap on a role button runs click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student, "method 'click'");
    view2131362593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'click'");
    view2131362695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'click'");
    view2131362455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above.
    this.target = null;

    target.checkBox = null;

    view2131362612.setOnClickListener(null);
    view2131362612 = null;
    view2131362593.setOnClickListener(null);
    view2131362593 = null;
    view2131362695.setOnClickListener(null);
    view2131362695 = null;
    view2131362455.setOnClickListener(null);
    view2131362455 = null;
  }
}
