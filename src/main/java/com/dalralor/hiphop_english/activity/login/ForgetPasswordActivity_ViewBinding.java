/*
 * Connects ForgetPasswordActivity to its layout. It looks up name, pwd and getCode in the given
 * root view, stores them in the activity's fields, and routes clicks on getCode and next to the
 * activity's click method. unbind reverses this, clearing the activity's fields and both
 * listeners, and may be called only once.
 */
package com.dalralor.hiphop_english.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view2131362089;

  private View view2131362410;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's content can
   * be found.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    // getCode is both a field and a click target, so it is looked up once, cast to TextView and
    // kept in view2131362089 for unbind.
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'click'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    view2131362089 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'click'");
    view2131362410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind fails fast instead of reaching listeners that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.pwd = null;
    target.getCode = null;

    view2131362089.setOnClickListener(null);
    view2131362089 = null;
    view2131362410.setOnClickListener(null);
    view2131362410 = null;
  }
}
