/*
 * Connects StudentCourseCategoryActivity's rv field to the layout's RecyclerView, failing if that
 * id is missing, and clears it again on unbind, which may only run once.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class StudentCourseCategoryActivity_ViewBinding implements Unbinder {
  private StudentCourseCategoryActivity target;

  public StudentCourseCategoryActivity_ViewBinding(StudentCourseCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentCourseCategoryActivity_ViewBinding(StudentCourseCategoryActivity target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentCourseCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
