/*
 * Connects ResetPasswordActivity to its layout by finding each required view by id in a source
 * view and storing it in the activity's matching field. The two eye icons and the submit button
 * get debounced click listeners that all call target.click. The single-argument constructor uses
 * the activity's window decor view as the source. unbind clears those fields and listeners, and a
 * second unbind throws.
 */
package com.dalralor.hiphop_english.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * These hold the clickable views so unbind can remove their listeners; the submit button has no
   * activity field, so its slot here is its only reference.
   */
  private View view7f0a02ff;

  private View view7f0a0300;

  private View view7f0a0323;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the layout lacks this id.
    target.newToolbar = Utils.findRequiredViewAsType(source, R.id.newToolbar, "field 'newToolbar'", Toolbar.class);
    target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
    target.pwd2 = Utils.findRequiredViewAsType(source, R.id.pwd2, "field 'pwd2'", EditText.class);
    // The view is looked up once, then cast for the field and reused for the listener, so field
    // and listener share one view.
    view = Utils.findRequiredView(source, R.id.showPwd1, "field 'showPwd1' and method 'click'");
    target.showPwd1 = Utils.castView(view, R.id.showPwd1, "field 'showPwd1'", ImageView.class);
    view7f0a02ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPwd2, "field 'showPwd2' and method 'click'");
    target.showPwd2 = Utils.castView(view, R.id.showPwd2, "field 'showPwd2'", ImageView.class);
    view7f0a0300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'click'");
    view7f0a0323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbar = null;
    target.pwd1 = null;
    target.pwd2 = null;
    target.showPwd1 = null;
    target.showPwd2 = null;
    target.tips = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view7f0a02ff.setOnClickListener(null);
    view7f0a02ff = null;
    view7f0a0300.setOnClickListener(null);
    view7f0a0300 = null;
    view7f0a0323.setOnClickListener(null);
    view7f0a0323 = null;
  }
}
