/*
 * Footer label for an expandable list: setCanMore(true) shows "查看更多" (view more) and false shows
 * "收起" (collapse), and the flag is kept in the public isMore.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.utils.ViewUtils;

public class FooterView extends FrameLayout {
    /**
     * Starts as true, but the label stays empty until setCanMore is called.
     */
    public boolean isMore = true;
    private TextView footer;
    private static final String MORE = "查看更多";
    private static final String SHRINK = "收起";

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_tec_user_work_result_more_item, this);
        footer = findViewById(R.id.footer_view);
    }

    public void setCanMore(boolean more){
        isMore = more;
        if(isMore){
            ViewUtils.setText(footer,MORE);
        }else {
            ViewUtils.setText(footer,SHRINK);
        }
    }
}
