/*
 * A playback bar built from an inflated layout. It has a filled part and a remaining part whose
 * widths are split by layout weights, plus a "current/total" time label. setProgress resizes the
 * two parts from a percentage. setcurrentTime and setDurationTime each store one half of the label
 * and rebuild the text through changeTime.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.utils.ViewUtils;

public class ProgressView extends FrameLayout {

    View left;
    View current;
    TextView time;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_progress_bar_view, this);
        time = findViewById(R.id.progress_time);
        current = findViewById(R.id.current_ll);
        left = findViewById(R.id.left_ll);
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    /**
     * Only the remaining part's background can be changed from outside.
     */
    public void setLeftBack(int resId) {
        left.setBackgroundResource(resId);
    }

    /**
     * 根据progress控制调节控件的宽度
     */
    public void setProgress(int progress) {
        // If the layout lacks either part, nothing is resized.
        if (left == null || current == null) {
            return;
        }
        // Progress is read as a percentage in 0..100. Both parts get zero width, so their share of
        // the row comes from their weights alone. At 0 the remaining part takes the whole row, and
        // at 100 the filled part does.
        if (progress == 0) {
            //左边的占比
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                    0,
                    ViewUtils.dp2px(getContext(), 4),
                    1f);
            // The remaining part is a 4dp-tall strip. These LinearLayout params only take effect
            // inside a LinearLayout parent.
            left.setLayoutParams(leftParams);

            //当前
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0f);
            current.setLayoutParams(params);
        } else if (progress == 100) {
            //左边的占比
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                    0,
                    ViewUtils.dp2px(getContext(), 4),
                    0f);
            left.setLayoutParams(leftParams);

            //当前
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            current.setLayoutParams(params);
        } else {
            // Example: progress 30 gives per 0.3, so the filled part gets weight 0.3 and the
            // remaining part 0.7. Dividing by 100f keeps the fraction; integer division would give
            // 0.
            float per = (progress / 100f);
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                    0,
                    ViewUtils.dp2px(getContext(), 4),
                    1 - per);
            left.setLayoutParams(leftParams);

            //当前
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, per);
            current.setLayoutParams(params);
        }

    }

    /**
     * Both start as "00:00", so the label reads "00:00/00:00" until a setter runs.
     */
    private String duration = "00:00";
    private String currentTime = "00:00";

    /**
     * 设置当前时间
     */
    public void setcurrentTime(String time) {
        this.currentTime = time;
        changeTime();
    }

    /**
     * 设置总共时间
     */
    public void setDurationTime(String time) {
        this.duration = time;
        changeTime();
    }

    /**
     * Joins the two stored times and writes the result to the label through ViewUtils. For
     * example, current "01:05" and duration "03:20" give "01:05/03:20".
     */
    public void changeTime() {
        String progressName = currentTime + "/" + duration;
        ViewUtils.setText(time, progressName);
    }
}
