/*
 * Binds LeaveMessageActivity's list, input box and counter label, and routes clicks on the send
 * button to its click method. The one-argument constructor looks views up under the window's decor
 * view. A required view that is missing or has the wrong type makes the lookup throw. unbind nulls
 * the bound fields, detaches the listener, and fails if called twice.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class LeaveMessageActivity_ViewBinding implements Unbinder {
  private LeaveMessageActivity target;

  /**
   * Kept so that unbind can remove the send listener.
   */
  private View sendView;

  @UiThread
  public LeaveMessageActivity_ViewBinding(LeaveMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveMessageActivity_ViewBinding(final LeaveMessageActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.mEditContent, "field 'mEditContent'", EditText.class);
    target.mNumLabel = Utils.findRequiredViewAsType(source, R.id.mNumLabel, "field 'mNumLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'click'");
    sendView = view;
    // Debounced, so a second tap right after the first does not post the same message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMessageActivity target = this.target;
    // This guard makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mEditContent = null;
    target.mNumLabel = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
