/*
 * Finds the progress bar pager_view and the text view id_tv_loadingmsg in a LoadDialog and stores
 * them in its fields. unbind nulls both fields.
 */
package com.dalralor.hiphop_english.activity.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class LoadDialog_ViewBinding implements Unbinder {
  private LoadDialog target;

  public LoadDialog_ViewBinding(LoadDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoadDialog_ViewBinding(LoadDialog target, View source) {
    this.target = target;

    target.mPagerView = Utils.findRequiredViewAsType(source, R.id.pager_view, "field 'mPagerView'", ProgressBar.class);
    target.mIdTvLoadingmsg = Utils.findRequiredViewAsType(source, R.id.id_tv_loadingmsg, "field 'mIdTvLoadingmsg'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadDialog target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerView = null;
    target.mIdTvLoadingmsg = null;
  }
}
