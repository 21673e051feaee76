/*
 * Connects a CatalogueFragment to its layout: the constructor looks up the list and the title text
 * view by id and stores them in the fragment's fields, and it throws if either is missing or of
 * another type. unbind nulls both fields and throws if it is called a second time.
 */
package com.dalralor.hiphop_english.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class CatalogueFragment_ViewBinding implements Unbinder {
  private CatalogueFragment target;

  public CatalogueFragment_ViewBinding(CatalogueFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mSubjectName = Utils.findRequiredViewAsType(source, R.id.mSubjectName, "field 'mSubjectName'", TextView.class);
  }

  @Override
  public void unbind() {
    CatalogueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSubjectName = null;
  }
}
