// Stand-in for haibin CalendarView (not served by any registry here): a month grid of days that reports tapped days and steps between months.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the shown year and month and the selected day, draws a week-day header and the month's
 * days from the first day's column, and maps a tap to a day by its row and column.
 */
public class CalendarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 7; // the week-day header and up to six weeks

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cellHeight;
    private final int today;

    private int year;
    private int month; // 1 to 12
    private int selectedDay;
    private OnCalendarSelectListener listener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        cellHeight = textSize * 3;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(0xFF3A8EE6);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        selectedDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        today = key(year, month, selectedDay);
    }

    /** The listener is told the selected day at once, as a selection that was not a tap. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
        notifySelected(false);
    }

    /** Shows the next month and selects its first day. */
    public void scrollToNext() {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    /** Shows the previous month and selects its first day. */
    public void scrollToPre() {
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        selectedDay = 1;
        invalidate();
        notifySelected(false);
    }

    private void notifySelected(boolean isClick) {
        if (listener != null) {
            listener.onCalendarSelect(new Calendar(year, month, selectedDay), isClick);
        }
    }

    private static int key(int year, int month, int day) {
        return (year * 100 + month) * 100 + day;
    }

    // Column of the month's first day, Sunday being 0.
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (cellHeight * 7), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (cellHeight * ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(0xFF888888);
        for (int col = 0; col < 7; col++) {
            canvas.drawText(WEEK[col], (col + 0.5f) * cellWidth, cellHeight / 2 + textOffset, textPaint);
        }
        int first = firstColumn();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = (cell / 7 + 1.5f) * cellHeight;
            if (day == selectedDay) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, selectedPaint);
                textPaint.setColor(0xFFFFFFFF);
            } else if (key(year, month, day) == today) {
                textPaint.setColor(0xFF3A8EE6);
            } else {
                textPaint.setColor(0xFF333333);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }
    }

    /**
     * Only taps are handled: there is no swipe between months as in the library's view, so the
     * month changes only through scrollToNext and scrollToPre.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int row = (int) (event.getY() / cellHeight) - 1;
            int col = (int) (event.getX() / (getWidth() / 7f));
            int day = row * 7 + col - firstColumn() + 1;
            if (row >= 0 && col >= 0 && col < 7 && day >= 1 && day <= daysInMonth()) {
                selectedDay = day;
                invalidate();
                notifySelected(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, whereas the library calls it when a chosen day lies outside
         * its set range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
