/*
 * Wires LearningPlanActivity's two wheels, the class selector and the submit button to views in
 * the given root. The one-argument constructor uses the window's decor view as that root. A
 * missing view or a view of the wrong type makes the Utils lookups throw. unbind clears the fields
 * and the click listener, and may run only once.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.view.SmartQuestionSelView;
import com.dalralor.hiphop_english.activity.view.WheelView;

public class LearningPlanActivity_ViewBinding implements Unbinder {
  private LearningPlanActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View mSubmitView;

  @UiThread
  public LearningPlanActivity_ViewBinding(LearningPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningPlanActivity_ViewBinding(final LearningPlanActivity target, View source) {
    this.target = target;

    View view;
    target.mWordWheel = Utils.findRequiredViewAsType(source, R.id.mWordWheel, "field 'mWordWheel'", WheelView.class);
    target.mDayWheel = Utils.findRequiredViewAsType(source, R.id.mDayWheel, "field 'mDayWheel'", WheelView.class);
    target.selView = Utils.findRequiredViewAsType(source, R.id.class_sel, "field 'selView'", SmartQuestionSelView.class);
    view = Utils.findRequiredView(source, R.id.mSubmit, "method 'click'");
    mSubmitView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningPlanActivity target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWordWheel = null;
    target.mDayWheel = null;
    target.selView = null;

    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
