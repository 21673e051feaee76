/*
 * Connects WordSearchActivity to its layout. The constructor finds six required views under a root
 * view and stores them in the activity's fields. It then gives the search icon and the speaker
 * debounced listeners, and both call the activity's click(View). The two clickable views are kept
 * only so unbind() can detach their listeners; unbind() then nulls every field and throws if the
 * bindings were already cleared. A missing id or a wrong view type makes construction fail.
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

public class WordSearchActivity_ViewBinding implements Unbinder {
  private WordSearchActivity target;

  private View searchView;

  private View playerView;

  public WordSearchActivity_ViewBinding(WordSearchActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WordSearchActivity_ViewBinding(final WordSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mPanelLayout = Utils.findRequiredViewAsType(source, R.id.mPanelLayout, "field 'mPanelLayout'", LinearLayout.class);
    target.mEnglishLabel = Utils.findRequiredViewAsType(source, R.id.mEnglishLabel, "field 'mEnglishLabel'", TextView.class);
    target.mUkPaLabel = Utils.findRequiredViewAsType(source, R.id.mUkPaLabel, "field 'mUkPaLabel'", TextView.class);
    target.mChineseLabel = Utils.findRequiredViewAsType(source, R.id.mChineseLabel, "field 'mChineseLabel'", TextView.class);
    target.edi_search = Utils.findRequiredViewAsType(source, R.id.edi_search, "field 'edi_search'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The activity has no field for this view; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'click'");
    searchView = view;
    // Debounced so that a burst of taps reaches click() once, giving one search request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPlayer, "method 'click'");
    playerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target already marks the binding as
    // cleared.
    WordSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanelLayout = null;
    target.mEnglishLabel = null;
    target.mUkPaLabel = null;
    target.mChineseLabel = null;
    target.edi_search = null;
    target.rv = null;

    searchView.setOnClickListener(null);
    searchView = null;
    playerView.setOnClickListener(null);
    playerView = null;
  }
}
