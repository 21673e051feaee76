/*
 * Connects CourseSearchDownloadActivity to its layout. The constructor looks up the list and the
 * three text views, stores them in the activity's fields, and routes clicks on the three text
 * views to onViewClicked through debounced listeners. unbind undoes this by clearing the fields
 * and listeners, and it may be called only once.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class CourseSearchDownloadActivity_ViewBinding implements Unbinder {
  private CourseSearchDownloadActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the activity's own
   * fields are cleared.
   */
  private View allSelectClick;
  private View startCacheClick;
  private View rightTxtClick;

  public CourseSearchDownloadActivity_ViewBinding(CourseSearchDownloadActivity target) {
    // Without an explicit source view, lookups run against the activity window's decor view, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CourseSearchDownloadActivity_ViewBinding(final CourseSearchDownloadActivity target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    // Each view is found by id, cast to its field type, and given a listener that forwards to
    // onViewClicked; a missing id or wrong type stops binding with an exception.
    view = Utils.findRequiredView(source, R.id.all_select, "field 'allSelect' and method 'onViewClicked'");
    target.allSelect = Utils.castView(view, R.id.all_select, "field 'allSelect'", TextView.class);
    allSelectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_cache, "field 'startCache' and method 'onViewClicked'");
    target.startCache = Utils.castView(view, R.id.start_cache, "field 'startCache'", TextView.class);
    startCacheClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_txt, "field 'right_txt' and method 'onViewClicked'");
    target.right_txt = Utils.castView(view, R.id.right_txt, "field 'right_txt'", TextView.class);
    rightTxtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseSearchDownloadActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.allSelect = null;
    target.startCache = null;
    target.right_txt = null;

    allSelectClick.setOnClickListener(null);
    allSelectClick = null;
    startCacheClick.setOnClickListener(null);
    startCacheClick = null;
    rightTxtClick.setOnClickListener(null);
    rightTxtClick = null;
  }
}
