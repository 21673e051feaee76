/*
 * Assigns RecommendedLogosFragment.rv from the RecyclerView with id rv, and clears it again in
 * unbind.
 */
package com.dalralor.hiphop_english.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class RecommendedLogosFragment_ViewBinding implements Unbinder {
  private RecommendedLogosFragment target;

  public RecommendedLogosFragment_ViewBinding(RecommendedLogosFragment target, View source) {
    this.target = target;

    // Throws if the source view has no RecyclerView under id rv.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendedLogosFragment target = this.target;
    // Calling unbind twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
