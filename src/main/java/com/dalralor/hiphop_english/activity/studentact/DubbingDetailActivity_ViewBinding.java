/*
 * Binds DubbingDetailActivity's views by id and routes clicks on four of them to its click method,
 * which switches on the view id. Eight views become fields of the activity. mDubbingBtn and
 * mUpload get listeners only and are not stored on the activity. Every view with a listener is
 * kept in a private field so that unbind can detach it, and unbind nulls target first and throws
 * if it is called again.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class DubbingDetailActivity_ViewBinding implements Unbinder {
  private DubbingDetailActivity target;

  private View toggleBtnClickView;
  private View praiseLabelClickView;
  private View dubbingBtnClickView;
  private View uploadClickView;

  public DubbingDetailActivity_ViewBinding(DubbingDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DubbingDetailActivity_ViewBinding(final DubbingDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts the view in one step. It throws IllegalStateException
    // if the id is missing or the view is not of the requested type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.mTitleLabel, "field 'mTitleLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mToggleBtn, "field 'mToggleBtn' and method 'click'");
    target.mToggleBtn = Utils.castView(view, R.id.mToggleBtn, "field 'mToggleBtn'", TextView.class);
    toggleBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mHeadPortrait = Utils.findRequiredViewAsType(source, R.id.mHeadPortrait, "field 'mHeadPortrait'", ImageView.class);
    target.mNameLabel = Utils.findRequiredViewAsType(source, R.id.mNameLabel, "field 'mNameLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mPraiseLabel, "field 'mPraiseLabel' and method 'click'");
    target.mPraiseLabel = Utils.castView(view, R.id.mPraiseLabel, "field 'mPraiseLabel'", TextView.class);
    praiseLabelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mIntroduceLabel = Utils.findRequiredViewAsType(source, R.id.mIntroduceLabel, "field 'mIntroduceLabel'", TextView.class);
    target.mDubbingNumLabel = Utils.findRequiredViewAsType(source, R.id.mDubbingNumLabel, "field 'mDubbingNumLabel'", TextView.class);
    // The description names only the method because no field is bound here; a missing id still
    // throws.
    view = Utils.findRequiredView(source, R.id.mDubbingBtn, "method 'click'");
    dubbingBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mUpload, "method 'click'");
    uploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DubbingDetailActivity target = this.target;
    // Clearing target before any other work makes a second unbind throw instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mTitleLabel = null;
    target.mToggleBtn = null;
    target.mHeadPortrait = null;
    target.mNameLabel = null;
    target.mPraiseLabel = null;
    target.mIntroduceLabel = null;
    target.mDubbingNumLabel = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    toggleBtnClickView.setOnClickListener(null);
    toggleBtnClickView = null;
    praiseLabelClickView.setOnClickListener(null);
    praiseLabelClickView = null;
    dubbingBtnClickView.setOnClickListener(null);
    dubbingBtnClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
  }
}
