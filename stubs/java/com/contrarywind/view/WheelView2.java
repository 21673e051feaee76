// Stand-in for Android-PickerView's wheel (not served by any registry here): draws a vertical list of items with the current one highlighted, and a drag moves the current item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Draws the current item bold between two lines with its neighbours above and below, wrapping
 * around when cyclic; each move shifts offset and steps currentItem once per item height, and
 * release snaps back and reports a changed index.
 */
public class WheelView2 extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;
    private int itemAtDown;
    // Drag distance past the current item, kept within half an item height.
    private float offset;
    private float lastY;

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size and colours are fixed here and the layout attributes are ignored, where the
        // library's wheel reads them from its attributes.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = textSize * 2.2f;
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(0xFFAAAAAA);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize * 1.1f);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setFakeBoldText(true);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Shows the adapter's items; the current index stays, moved back inside the new list. */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        offset = 0;
        currentItem = clamp(currentItem);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = clamp(currentItem);
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, count() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        int width = resolveSize((int) (widest + itemHeight), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = i == 0 ? centerPaint : normalPaint;
            float y = centerY + i * itemHeight - offset;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                itemAtDown = currentItem;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings later items to the middle.
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                invalidate();
                return true;
            // Release snaps at once with no fling or scroll animation, unlike the library's wheel,
            // which flings with inertia and settles smoothly before reporting the selection.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (currentItem != itemAtDown && listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollBy(float dy) {
        int count = count();
        offset += dy;
        while (offset > itemHeight / 2) {
            if (!cyclic && currentItem == count - 1) {
                offset = 0;
                break;
            }
            currentItem = (currentItem + 1) % count;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            if (!cyclic && currentItem == 0) {
                offset = 0;
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            offset += itemHeight;
        }
    }
}
