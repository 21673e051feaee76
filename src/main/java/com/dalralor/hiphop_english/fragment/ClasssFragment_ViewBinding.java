/*
 * Connects a ClasssFragment to its inflated layout. The constructor finds six views by id and
 * stores them in the fragment's fields. It then attaches a listener to each of the four buttons,
 * and every listener forwards to the fragment's click method with the tapped view. unbind nulls
 * the fragment's view fields, detaches the button listeners and throws IllegalStateException on a
 * second call, because target has already been cleared.
 */
package com.dalralor.hiphop_english.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class ClasssFragment_ViewBinding implements Unbinder {
  private ClasssFragment target;

  /**
   * These four button references are kept only so that unbind can remove the listener set on each
   * one.
   */
  private View mLeaveMessageView;

  private View mNoticeView;

  private View mMemberView;

  private View mHomeworkView;

  public ClasssFragment_ViewBinding(final ClasssFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name in its message if the id is absent or the view has
    // another type, so the layout must hold all six views.
    target.mClassIcon = Utils.findRequiredViewAsType(source, R.id.mClassIcon, "field 'mClassIcon'", ImageView.class);
    target.mClassName = Utils.findRequiredViewAsType(source, R.id.mClassName, "field 'mClassName'", TextView.class);
    target.mTeachName = Utils.findRequiredViewAsType(source, R.id.mTeachName, "field 'mTeachName'", TextView.class);
    target.mClassTotal = Utils.findRequiredViewAsType(source, R.id.mClassTotal, "field 'mClassTotal'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.mCreateTime, "field 'mCreateTime'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mHomework, "method 'click'");
    mHomeworkView = view;
    // The debouncing listener drops rapid repeat clicks, and then the single shared handler tells
    // the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNotice, "method 'click'");
    mNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMember, "method 'click'");
    mMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLeaveMessage, "method 'click'");
    mLeaveMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClasssFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassIcon = null;
    target.mClassName = null;
    target.mTeachName = null;
    target.mClassTotal = null;
    target.mCreateTime = null;
    target.rv = null;

    // Clearing the listeners stops the buttons from calling back into a fragment whose views are
    // gone.
    mHomeworkView.setOnClickListener(null);
    mHomeworkView = null;
    mNoticeView.setOnClickListener(null);
    mNoticeView = null;
    mMemberView.setOnClickListener(null);
    mMemberView = null;
    mLeaveMessageView.setOnClickListener(null);
    mLeaveMessageView = null;
  }
}
