/*
 * Looks up the required RecyclerView rv in StudentOrderActivity's view tree, stores it in the
 * activity, and sets that field to null on unbind.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class StudentOrderActivity_ViewBinding implements Unbinder {
  private StudentOrderActivity target;

  public StudentOrderActivity_ViewBinding(StudentOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentOrderActivity_ViewBinding(StudentOrderActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with id rv or if that view is not a
    // RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentOrderActivity target = this.target;
    // Clearing target first makes unbind one-shot, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
