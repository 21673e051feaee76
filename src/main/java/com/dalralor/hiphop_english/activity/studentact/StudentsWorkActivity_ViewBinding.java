/*
 * Finds the required RecyclerView rv for StudentsWorkActivity, stores it in the activity's field,
 * and sets that field to null again on unbind.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class StudentsWorkActivity_ViewBinding implements Unbinder {
  private StudentsWorkActivity target;

  public StudentsWorkActivity_ViewBinding(StudentsWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentsWorkActivity_ViewBinding(StudentsWorkActivity target, View source) {
    this.target = target;

    // Throws at bind time if id rv is missing from the layout or if that view is not a
    // RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentsWorkActivity target = this.target;
    // target is cleared before the field, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
