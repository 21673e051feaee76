/*
 * ButterKnife binding that looks up the detail list, the total-score label and the creation-time
 * label in the given root view and assigns them to the activity's fields. If one of them is
 * missing from the layout, findRequiredViewAsType fails. unbind clears all three fields and the
 * target reference, so the activity no longer holds the views and a second unbind throws.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class IntelligentHomeworkDetailActivity_ViewBinding implements Unbinder {
    private IntelligentHomeworkDetailActivity target;

    public IntelligentHomeworkDetailActivity_ViewBinding(IntelligentHomeworkDetailActivity target) {
        // With no root view given, the binding searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public IntelligentHomeworkDetailActivity_ViewBinding(IntelligentHomeworkDetailActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.mTotalFractionLabel = Utils.findRequiredViewAsType(source, R.id.mTotalFractionLabel, "field 'mTotalFractionLabel'", TextView.class);
        target.mCreateTimeLabel = Utils.findRequiredViewAsType(source, R.id.mCreateTimeLabel, "field 'mCreateTimeLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        IntelligentHomeworkDetailActivity target = this.target;
        // A cleared target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.mTotalFractionLabel = null;
        target.mCreateTimeLabel = null;
    }
}
