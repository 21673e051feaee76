/*
 * Wraps an inflated progress layout and forwards time text, progress value and the seek-bar
 * listener to the ProgressView2 found inside it. The constructor inflates the layout before any
 * setter can run. The setters skip their work when the inner view was not found, except
 * setLeftBack and getDurationTime, which call it directly.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;

public class UnionProgressView extends FrameLayout {
    /**
     * Looked up once by id right after inflation; it stays null if the layout has no view with
     * that id.
     */
    ProgressView2 progressView2;

    public UnionProgressView(@NonNull Context context) {
        this(context, null);
    }

    public UnionProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's views directly inside this
        // FrameLayout.
        inflate(getContext(), R.layout.layout_progress_bar, this);
        progressView2 = findViewById(R.id.progress_view111);
    }

    public void setcurrentTime(String currentTime) {
        if (null == progressView2) return;
        progressView2.setcurrentTime(currentTime);
    }

    public int getDurationTime(){
        // Returns the inner view's getCurrentTime value and has no null guard, so the layout must
        // contain the progress view.
        return progressView2.getCurrentTime();
    }

    public void setDurationTime(String durationTime) {
        if (null == progressView2) return;
        progressView2.setDurationTime(durationTime);
    }

    public void setProgress(int progress) {
        if (null == progressView2) return;
        progressView2.setProgress(progress);
    }

    public void setLeftBack(int v) {
        // Swaps the inner bar's progress drawable and gives the right_radio view its oval
        // background.
        progressView2.setProgressDrawable(getResources().getDrawable(R.drawable.drawable_p1,null));
        findViewById(R.id.right_radio).setBackgroundResource(R.drawable.drawable_progress_bar_gray_oval);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        if (null == progressView2) return;
        progressView2.setOnSeekBarChangeListener(listener);
    }
}
