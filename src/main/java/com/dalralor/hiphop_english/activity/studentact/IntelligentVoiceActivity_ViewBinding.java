/*
 * ButterKnife binding that assigns the tab layout and the search field to the activity. It also
 * attaches click listeners to the right-hand label and the search icon, and both listeners call
 * the activity's click method. The two clickable views are kept in fields so unbind can detach
 * their listeners after clearing the activity's view fields.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.widget.TabLayout;

public class IntelligentVoiceActivity_ViewBinding implements Unbinder {
    private IntelligentVoiceActivity target;

    /**
     * Kept so unbind can remove the listener from this view.
     */
    private View view2131231309;
    private View view2131230979;

    public IntelligentVoiceActivity_ViewBinding(IntelligentVoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IntelligentVoiceActivity_ViewBinding(final IntelligentVoiceActivity target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.edi_search = Utils.findRequiredViewAsType(source, R.id.edi_search, "field 'edi_search'", EditText.class);
        // A missing view with this id fails at bind time, and the message names the click method.
        view = Utils.findRequiredView(source, R.id.mRightLabel, "method 'click'");
        view2131231309 = view;
        // The debouncing listener filters rapid repeated clicks before calling the activity's
        // click method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_search, "method 'click'");
        view2131230979 = view;
        // Same routing as the right label; click tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        IntelligentVoiceActivity target = this.target;
        // A cleared target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.edi_search = null;

        // Removing the listeners drops their references to the activity along with the view
        // references.
        view2131231309.setOnClickListener(null);
        view2131231309 = null;
        view2131230979.setOnClickListener(null);
        view2131230979 = null;
    }
}
