/*
 * Binds the RecyclerView with id rv from the activity's layout into StudentNoticeActivity.rv, and
 * sets that field back to null on unbind.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class StudentNoticeActivity_ViewBinding implements Unbinder {
  private StudentNoticeActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * rv will not be found.
   */
  public StudentNoticeActivity_ViewBinding(StudentNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentNoticeActivity_ViewBinding(StudentNoticeActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentNoticeActivity target = this.target;
    // Clearing target first makes unbind one-shot, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
