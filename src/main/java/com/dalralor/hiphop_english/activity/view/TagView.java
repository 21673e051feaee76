/*
 * A text view used as a toggleable tag that swaps between a selected and an unselected background
 * drawable.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalralor.hiphop_english.R;

public class TagView extends AppCompatTextView {

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every tag starts unselected, so it has a background from construction.
        setSel(false);
    }


    public boolean isSel = false;

    /**
     * Sets the flag and its background together; writing isSel directly skips the background swap.
     */
    public void setSel(boolean sel) {
        isSel = sel;
        if (isSel) {
            setBackgroundResource(R.drawable.drawable_sel_tag);
        } else {
            setBackgroundResource(R.drawable.drawable_unsel_tag);
        }
    }
}
