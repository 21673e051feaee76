/*
 * Forwards a click on an add-author dialog to AddAuthorActivity.handleDialogClick, with the module
 * data and eight views captured when the listener was built. The clicked view is passed last. The
 * listener holds no state beyond these captured references.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.view.View;

import com.dalralor.hiphop_english.data.teacher.StuAuthorModuleData;

public final class AddAuthorDialogClickListener implements View.OnClickListener {

    private final AddAuthorActivity activity;
    private final StuAuthorModuleData data;
    private final View view;
    private final View view3;
    private final View view4;
    private final View view5;
    private final View view6;
    private final View view2;
    private final View view7;
    private final View view8;

    public AddAuthorDialogClickListener(AddAuthorActivity addAuthorActivity, StuAuthorModuleData moduleData,
                                        View v1, View v2, View v3, View v4, View
                                            v5, View v6, View v7, View v8) {

        this.activity = addAuthorActivity;
        this.data = moduleData;
        this.view = v1;
        this.view2 = v2;
        this.view3 = v3;
        this.view4 = v4;
        this.view5 = v5;
        this.view6 = v6;
        this.view7 = v7;
        this.view8 = v8;
    }

    @Override
    public final void onClick(View it) {

        // Views are passed in constructor order v1 to v8, which differs from the order the fields
        // are declared in; the clicked view always comes last.
        this.activity.handleDialogClick(this.data, this.view, this.view2, this.view3, this.view4, this.view5, this.view6, this.view7, this.view8, it);
    }
}
