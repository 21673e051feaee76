/*
 * Connects the RegisterStudentActivity layout to the activity: it looks up the four annotated
 * views and sends clicks on five views to click(View). Each listener is debounced, and each
 * clickable view is kept in a field so unbind can detach its listener. unbind then clears the
 * activity's view fields and may run only once.
 */
package com.dalralor.hiphop_english.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class RegisterStudentActivity_ViewBinding implements Unbinder {
  private RegisterStudentActivity target;

  /**
   * Each of these five fields keeps one clicked view so unbind can remove its listener; getCode
   * and pwdLogin are also assigned to activity fields.
   */
  private View view2131362089;

  private View view2131362470;

  private View view2131362410;

  private View view2131362726;

  private View view2131362475;

  public RegisterStudentActivity_ViewBinding(RegisterStudentActivity target) {
    // With no explicit root, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterStudentActivity_ViewBinding(final RegisterStudentActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, so a layout change breaks
    // binding at once rather than later.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'click'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    view2131362089 = view;
    // The debouncing listener ignores a second click that arrives before its posted re-enable
    // runs, so a double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwdLogin, "field 'pwdLogin' and method 'click'");
    target.pwdLogin = Utils.castView(view, R.id.pwdLogin, "field 'pwdLogin'", TextView.class);
    view2131362470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // next, wechat and qq have no activity field and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.next, "method 'click'");
    view2131362410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'click'");
    view2131362726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'click'");
    view2131362475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterStudentActivity target = this.target;
    // Calling unbind a second time throws, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the activity and the views.
    target.name = null;
    target.pwd = null;
    target.getCode = null;
    target.pwdLogin = null;

    view2131362089.setOnClickListener(null);
    view2131362089 = null;
    view2131362470.setOnClickListener(null);
    view2131362470 = null;
    view2131362410.setOnClickListener(null);
    view2131362410 = null;
    view2131362726.setOnClickListener(null);
    view2131362726 = null;
    view2131362475.setOnClickListener(null);
    view2131362475 = null;
  }
}
