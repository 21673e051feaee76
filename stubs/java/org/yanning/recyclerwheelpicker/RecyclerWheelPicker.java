// Stand-in for RecyclerWheelPicker (not served by any registry here): a vertical RecyclerView that snaps a row to its middle and reports the row it settles on.
package org.yanning.recyclerwheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerWheelPicker<T> extends RecyclerView {

    private final int itemHeight;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private int maxShowSize = 3;
    private int selected = NO_POSITION;

    public RecyclerWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics()));
        setLayoutManager(new LinearLayoutManager(context));
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                fadeRows();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    reportCentre();
                }
            }
        });
        applyPadding();
    }

    /** The number of rows in view; the middle one is the selected row. */
    public void setMaxShowSize(int size) {
        maxShowSize = size;
        applyPadding();
        requestLayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof TextViewWheelAdapter) {
            ((TextViewWheelAdapter<?>) adapter).itemHeight = itemHeight;
        }
        selected = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(itemHeight * maxShowSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        fadeRows();
    }

    // Padding of the rows above the middle lets the first and last rows reach the middle.
    private void applyPadding() {
        int pad = itemHeight * (maxShowSize / 2);
        setPadding(0, pad, 0, pad);
    }

    private void fadeRows() {
        View centre = snapHelper.findSnapView(getLayoutManager());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setAlpha(child == centre ? 1f : 0.4f);
        }
    }

    private void reportCentre() {
        View centre = snapHelper.findSnapView(getLayoutManager());
        if (centre == null || !(getAdapter() instanceof TextViewWheelAdapter)) {
            return;
        }
        int position = getChildAdapterPosition(centre);
        if (position == NO_POSITION || position == selected) {
            return;
        }
        selected = position;
        ((TextViewWheelAdapter<?>) getAdapter()).select(getChildViewHolder(centre), position);
    }
}
