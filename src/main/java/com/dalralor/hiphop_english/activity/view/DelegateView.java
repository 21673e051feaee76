/*
 * Base FrameLayout for pages hosted inside an activity. Subclasses override onResume as a refresh
 * hook and call startPage to open another activity with typed extras.
 */
package com.dalralor.hiphop_english.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalralor.hiphop_english.model.IntExtras;
import com.dalralor.hiphop_english.model.StringExtras;

public class DelegateView extends FrameLayout {
    public DelegateView(Context context) {
        this(context, null);
    }

    public DelegateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    /**
     * Does nothing unless the context is an Activity. IntExtras and StringExtras are copied under
     * their keys, and any other object in extras is skipped.
     */
    public void startPage(Class page, Object... extras) {
        if (getContext() instanceof Activity) {
            Activity activity = ((Activity) getContext());
            Intent intent = new Intent(activity, page);
            if (extras != null && extras.length > 0) {
                for (Object object : extras) {
                    if(object instanceof IntExtras){
                        intent.putExtra(((IntExtras) object).key, ((IntExtras) object).value);
                    } else if(object instanceof StringExtras){
                        intent.putExtra(((StringExtras) object).key,((StringExtras) object).value);
                    }
                }
            }
            activity.startActivity(intent);
        }
    }

    public void startPage(Class page) {
        // The null arrives as a null extras array, which the null check above handles, so no
        // extras are added.
        startPage(page, null);
    }

}
