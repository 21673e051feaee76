/*
 * Looks up the list view and the right header label of WordErrorsListActivity under a root view
 * and stores them in its fields. unbind() nulls both fields and throws if called a second time.
 * Neither view gets a listener here, because the activity attaches the label's click handler
 * itself.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class WordErrorsListActivity_ViewBinding implements Unbinder {
  private WordErrorsListActivity target;

  public WordErrorsListActivity_ViewBinding(WordErrorsListActivity target) {
    // The decor view is the root, so ids are matched anywhere in the window's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public WordErrorsListActivity_ViewBinding(WordErrorsListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRightLabel = Utils.findRequiredViewAsType(source, R.id.mRightLabel, "field 'mRightLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    WordErrorsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRightLabel = null;
  }
}
