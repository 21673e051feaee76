/*
 * Connects LoginStudentWithPwdActivity's fields and its click method to the inflated views. The
 * constructor looks up each required view, casts it into the matching field, and attaches a
 * DebouncingOnClickListener that forwards to target.click. login, register and forgetPwd become
 * fields and get listeners, while showPwd, wechat and qq get only listeners. The six clickable
 * views are also kept here so unbind can detach their listeners and clear every reference.
 */
package com.dalralor.hiphop_english.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class LoginStudentWithPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind be detected.
   */
  private LoginStudentWithPwdActivity target;

  private View view7f0a017d;

  private View view7f0a02b6;

  private View view7f0a0121;

  private View view7f0a02ab;

  private View view7f0a02fe;

  private View view7f0a03a6;

  public LoginStudentWithPwdActivity_ViewBinding(LoginStudentWithPwdActivity target) {
    // Without an explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginStudentWithPwdActivity_ViewBinding(final LoginStudentWithPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils reports a missing view or a wrong type using the quoted field description.
    target.newToolbar = Utils.findRequiredViewAsType(source, R.id.newToolbar, "field 'newToolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.pwdEdi = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwdEdi'", EditText.class);
    // The found view serves both as the field value and as the listener host, so it is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'click'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view7f0a017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'click'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    view7f0a02b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPwd, "field 'forgetPwd' and method 'click'");
    target.forgetPwd = Utils.castView(view, R.id.forgetPwd, "field 'forgetPwd'", TextView.class);
    view7f0a0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // showPwd, wechat and qq have no field in the activity, so only the listener is attached and
    // the view is stored.
    view = Utils.findRequiredView(source, R.id.showPwd, "method 'click'");
    view7f0a02fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'click'");
    view7f0a03a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'click'");
    view7f0a02ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginStudentWithPwdActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbar = null;
    target.name = null;
    target.pwdEdi = null;
    target.login = null;
    target.register = null;
    target.forgetPwd = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // target.
    view7f0a017d.setOnClickListener(null);
    view7f0a017d = null;
    view7f0a02b6.setOnClickListener(null);
    view7f0a02b6 = null;
    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
    view7f0a02fe.setOnClickListener(null);
    view7f0a02fe = null;
    view7f0a03a6.setOnClickListener(null);
    view7f0a03a6 = null;
    view7f0a02ab.setOnClickListener(null);
    view7f0a02ab = null;
  }
}
