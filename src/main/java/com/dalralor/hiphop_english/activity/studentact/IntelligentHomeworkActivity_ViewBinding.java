/*
 * ButterKnife binding that finds the tab layout in the given root view and assigns it to the
 * activity's field. unbind clears the field and the target, so a second unbind throws.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.widget.TabLayout;

public class IntelligentHomeworkActivity_ViewBinding implements Unbinder {
    private IntelligentHomeworkActivity target;

    public IntelligentHomeworkActivity_ViewBinding(IntelligentHomeworkActivity target) {
        // With no root view given, the binding searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public IntelligentHomeworkActivity_ViewBinding(IntelligentHomeworkActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        IntelligentHomeworkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
    }
}
