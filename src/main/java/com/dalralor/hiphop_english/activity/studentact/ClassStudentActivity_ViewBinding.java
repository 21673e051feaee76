/*
 * Looks up the activity's RecyclerView inside a root view and assigns it to the activity's rv
 * field, then clears that field on unbind.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class ClassStudentActivity_ViewBinding implements Unbinder {
  private ClassStudentActivity target;

  public ClassStudentActivity_ViewBinding(ClassStudentActivity target) {
    // The one-argument form uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ClassStudentActivity_ViewBinding(ClassStudentActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassStudentActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
