/*
 * Connects DownloadTestActivity's views to its field and its click handler. The constructor looks
 * up the progress TextView and the four download buttons under a root view and stores the TextView
 * in target.progress. Every click on those views goes to target.click through a
 * DebouncingOnClickListener. Each found view is kept in its own field so that unbind can detach
 * its listener later. unbind works once; a second call throws IllegalStateException.
 */
package com.dalralor.hiphop_english.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class DownloadTestActivity_ViewBinding implements Unbinder {
  private DownloadTestActivity target;

  private View view2131362457;

  private View view2131362217;

  private View view2131362218;

  private View view2131362219;

  private View view2131362220;

  public DownloadTestActivity_ViewBinding(DownloadTestActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadTestActivity_ViewBinding(final DownloadTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the tree. The description string names the
    // field and method to report in that failure.
    view = Utils.findRequiredView(source, R.id.progress, "field 'progress' and method 'click'");
    target.progress = Utils.castView(view, R.id.progress, "field 'progress'", TextView.class);
    view2131362457 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on a button calls
    // click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDownload1, "method 'click'");
    view2131362217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDownload2, "method 'click'");
    view2131362218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDownload3, "method 'click'");
    view2131362219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDownload4, "method 'click'");
    view2131362220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above. The listeners and view
    // fields are then cleared so the views no longer refer back to the activity.
    this.target = null;

    target.progress = null;

    view2131362457.setOnClickListener(null);
    view2131362457 = null;
    view2131362217.setOnClickListener(null);
    view2131362217 = null;
    view2131362218.setOnClickListener(null);
    view2131362218 = null;
    view2131362219.setOnClickListener(null);
    view2131362219 = null;
    view2131362220.setOnClickListener(null);
    view2131362220 = null;
  }
}
