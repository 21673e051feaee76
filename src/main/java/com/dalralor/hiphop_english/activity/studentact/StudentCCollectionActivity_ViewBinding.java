/*
 * Connects StudentCCollectionActivity's annotated fields to views in its layout and routes clicks
 * on the all-choose, delete, right-label and back views to onViewClicked. Each click goes through
 * DebouncingOnClickListener, which drops clicks that arrive in quick succession. The lookups need
 * the layout already set, since a missing id fails at once. unbind clears the fields and listeners
 * and may only be called once.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class StudentCCollectionActivity_ViewBinding implements Unbinder {
  private StudentCCollectionActivity target;

  private View btnAllChooseView;

  private View btnDeleteView;

  private View mRightLabelView;

  private View mBackView;

  public StudentCCollectionActivity_ViewBinding(StudentCCollectionActivity target) {
    // Without an explicit source view, the lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StudentCCollectionActivity_ViewBinding(final StudentCCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers fail with an error naming the quoted field when the id
    // is missing or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_all_choose, "field 'btnAllChoose' and method 'onViewClicked'");
    target.btnAllChoose = Utils.castView(view, R.id.btn_all_choose, "field 'btnAllChoose'", Button.class);
    btnAllChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottonLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mBottonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mRightLabel, "field 'mRightLabel' and method 'onViewClicked'");
    target.mRightLabel = Utils.castView(view, R.id.mRightLabel, "field 'mRightLabel'", TextView.class);
    mRightLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // The back view only gets a click listener; no field holds it.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentCCollectionActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.btnAllChoose = null;
    target.btnDelete = null;
    target.mBottonLayout = null;
    target.mRightLabel = null;
    target.mTitle = null;

    // Listeners are removed as well as references dropped, so these views no longer call back into
    // the activity.
    btnAllChooseView.setOnClickListener(null);
    btnAllChooseView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    mRightLabelView.setOnClickListener(null);
    mRightLabelView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
