/*
 * Wraps a third-party calendar widget in a vertical layout with a title, a month label and two
 * arrow buttons. Every constructor inflates the layout and wires the events. The arrow buttons
 * scroll the inner calendar one month back or forward. Selection events are split by whether they
 * came from a click: taps go to the registered listener as a year-month-day string, and other
 * selections update the month label.
 */
package com.dalralor.hiphop_english.widget.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.haibin.calendarview.Calendar;

public class CalendarView extends LinearLayout implements View.OnClickListener {
    private TextView mSelMonth, mCalendarTitle;
    private ImageView mAddMonth, mReduceMonth;
    private com.haibin.calendarview.CalendarView mCalendarView;

    public CalendarView(Context context) {
        super(context);
        setUpView();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpView();
    }


    /**
     * Inflating with this as root and attach set to true puts the children inside this view, so
     * the findViewById calls right after can find them.
     */
    private void setUpView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_calendar_view, this, true);
        setOrientation(VERTICAL);
        mSelMonth = findViewById(R.id.mSelMonth);
        mCalendarTitle = findViewById(R.id.mCalendarTitle);
        mAddMonth = findViewById(R.id.mAddMonth);
        mReduceMonth = findViewById(R.id.mReduceMonth);
        mCalendarView = findViewById(R.id.calendarView);
        mAddMonth.setOnClickListener(this);
        mReduceMonth.setOnClickListener(this);
        mCalendarView.setOnCalendarSelectListener(new com.haibin.calendarview.CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only taps reach the listener. A selection not made by a click just refreshes the
                // month label.
                if (isClick) {
                    if (listener != null) {
                        // Numbers are joined as they are, with no zero padding. If no listener is
                        // set, the tap is dropped.
                        listener.onSelectDay(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                    }
                } else {
                    mSelMonth.setText(calendar.getYear() + "-" + calendar.getMonth());
                }
            }
        });
    }

    /**
     * 显示日历标题
     */
    public void setCalendarTitle(String title) {
        // A null or empty title leaves the title view as it is, so this method never hides a title
        // once it is shown.
        if (!TextUtils.isEmpty(title) && mCalendarTitle != null) {
            mCalendarTitle.setVisibility(View.VISIBLE);
            mCalendarTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mAddMonth:
                addMonth();
                break;
            case R.id.mReduceMonth:
                reduceMonth();
                break;
        }
    }

    private void addMonth() {
        mCalendarView.scrollToNext();
    }

    private void reduceMonth() {
        mCalendarView.scrollToPre();
    }

    /**
     * Read at tap time, so the most recently set listener gets the tap, and null turns
     * notification off.
     */
    private OnSelectDayListener listener;

    public void setListener(OnSelectDayListener listener) {
        this.listener = listener;
    }

    public interface OnSelectDayListener {
        void onSelectDay(String day);
    }
}
