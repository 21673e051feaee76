/*
 * Assigns the five views the search screen declares from the given root view: the history panel,
 * the search box, the result label and both grids. It routes taps on the clear-history and
 * search-icon views to the activity's click(View), which switches on the view id. The two
 * clickable views are held here because the activity has no fields for them. unbind uses them to
 * remove the debouncing listeners after nulling the activity's fields.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class CourseSearchActivity_ViewBinding implements Unbinder {
  private CourseSearchActivity target;

  private View mClearRecordView;

  private View mImgSearchView;

  public CourseSearchActivity_ViewBinding(CourseSearchActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CourseSearchActivity_ViewBinding(final CourseSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchRecordPanel = Utils.findRequiredViewAsType(source, R.id.mSearchRecordPanel, "field 'mSearchRecordPanel'", LinearLayout.class);
    target.edi_search = Utils.findRequiredViewAsType(source, R.id.edi_search, "field 'edi_search'", EditText.class);
    target.mResultLabel = Utils.findRequiredViewAsType(source, R.id.mResultLabel, "field 'mResultLabel'", TextView.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
    target.rv_search_result = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rv_search_result'", RecyclerView.class);
    // A missing id throws at bind time, with the description naming the click method.
    view = Utils.findRequiredView(source, R.id.mClearRecord, "method 'click'");
    mClearRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "method 'click'");
    mImgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseSearchActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchRecordPanel = null;
    target.edi_search = null;
    target.mResultLabel = null;
    target.rv_search_history = null;
    target.rv_search_result = null;

    mClearRecordView.setOnClickListener(null);
    mClearRecordView = null;
    mImgSearchView.setOnClickListener(null);
    mImgSearchView = null;
  }
}
