/*
 * Finds the activity's four annotated views in a source view and assigns them to its fields, then
 * clears those fields on unbind. The one-argument constructor uses the window's decor view as the
 * source.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.widget.TabLayout;

public class MyDownloadActivity_ViewBinding implements Unbinder {
  private MyDownloadActivity target;

  public MyDownloadActivity_ViewBinding(MyDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDownloadActivity_ViewBinding(MyDownloadActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted text names the field
    // in the error raised otherwise.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.select_all_bottom_line, "field 'mSelectAll'", LinearLayout.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", TextView.class);
    target.selectAllButton = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAllButton'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyDownloadActivity target = this.target;
    // unbind may run only once. target is nulled first, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mSelectAll = null;
    target.mDelete = null;
    target.selectAllButton = null;
  }
}
