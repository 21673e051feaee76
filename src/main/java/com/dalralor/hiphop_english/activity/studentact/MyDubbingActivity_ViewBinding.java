/*
 * Assigns MyDubbingActivity's RecyclerView field from a source view, by default the window's decor
 * view, and clears it on unbind. The lookup fails with a message naming the field if the view is
 * missing or has the wrong type.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class MyDubbingActivity_ViewBinding implements Unbinder {
  private MyDubbingActivity target;

  public MyDubbingActivity_ViewBinding(MyDubbingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDubbingActivity_ViewBinding(MyDubbingActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyDubbingActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
