/*
 * ButterKnife binding for LoginTeacherActivity: the constructor finds the name, password and login
 * views in the source view and assigns them to the activity's fields. Four views (login, showPwd,
 * forgetPwd, organizationsAssigned) get a DebouncingOnClickListener that forwards to target.click.
 * Those four are kept in fields so unbind() can remove the listeners and clear every reference.
 */
package com.dalralor.hiphop_english.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class LoginTeacherActivity_ViewBinding implements Unbinder {
  private LoginTeacherActivity target;

  private View view7f0a017d;

  private View view7f0a02fe;

  private View view7f0a0121;

  private View view7f0a0284;

  public LoginTeacherActivity_ViewBinding(LoginTeacherActivity target) {
    // Defaults the source to the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LoginTeacherActivity_ViewBinding(final LoginTeacherActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pwdEdi = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwdEdi'", TextView.class);
    // The login view is both a bound field and a click target, so it is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'click'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view7f0a017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPwd, "method 'click'");
    view7f0a02fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPwd, "method 'click'");
    view7f0a0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.organizationsAssigned, "method 'click'");
    view7f0a0284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginTeacherActivity target = this.target;
    // A second unbind() throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.pwdEdi = null;
    target.login = null;

    view7f0a017d.setOnClickListener(null);
    view7f0a017d = null;
    view7f0a02fe.setOnClickListener(null);
    view7f0a02fe = null;
    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
    view7f0a0284.setOnClickListener(null);
    view7f0a0284 = null;
  }
}
