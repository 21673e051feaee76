/*
 * Wires BindPhoneActivity's annotated view fields and its click handler through ButterKnife. The
 * constructor finds the name, pwd and getCode views in the source view and routes clicks on
 * getCode and submit to click(View). unbind() undoes all of this. The one-argument constructor
 * uses the window's decor view as the source, so the content view must already be set.
 */
package com.dalralor.hiphop_english.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept only so that unbind can detach this view's listener.
   */
  private View view7f0a0129;

  private View view7f0a0323;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'click'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    view7f0a0129 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'click'");
    view7f0a0323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind() throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners removes the references between the views and the activity.
    target.name = null;
    target.pwd = null;
    target.getCode = null;

    view7f0a0129.setOnClickListener(null);
    view7f0a0129 = null;
    view7f0a0323.setOnClickListener(null);
    view7f0a0323 = null;
  }
}
