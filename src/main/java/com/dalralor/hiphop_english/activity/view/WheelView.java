/*
 * Hosts a RecyclerWheelPicker that shows text from a WheelModel list, keeps the last selected
 * position and passes each selection to an optional listener. setWheelData must be called to give
 * the wheel its items. Until a selection event arrives, getCurrentItem reports 0.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.model.WheelModel;

import java.util.List;

import org.yanning.recyclerwheelpicker.RecyclerWheelPicker;
import org.yanning.recyclerwheelpicker.TextViewWheelAdapter;

/**
 * @描述 自定义滚轮
 */
public class WheelView extends FrameLayout {
    RecyclerWheelPicker<String> recyclerView;
    private WheelSelectListener listener;
    /**
     * Last position reported by the picker; starts at 0.
     */
    int index = 0;

    public WheelView(@NonNull Context context) {
        this(context, null);
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The picker gets this view's own attributes, so XML attributes set on WheelView also
        // reach it.
        recyclerView = new RecyclerWheelPicker<>(context, attrs);
        // At most three rows are visible at once.
        recyclerView.setMaxShowSize(3);
        addView(recyclerView);
    }


    public void setWheelData(List<WheelModel> list) {
        // A null list, or a picker that was not created, leaves the current adapter untouched.
        if (null == recyclerView || null == list) return;
        recyclerView.setAdapter(new TextViewWheelAdapter<String>() {

            @Override
            protected int getPositionByValue(String value) {
                // Strips the "text_" prefix and parses the rest, so "text_2" gives position 2; a
                // value without a whole number after the prefix throws NumberFormatException.
                return Integer.valueOf(value.replace("text_",""));
            }

            @Override
            protected String getWheelItemData(int position) {
                // Reads the given list on every call, so later changes to that same list show up
                // here.
                return list.get(position).getContent();
            }

            @Override
            protected int getWheelItemCount() {
                return list.size();
            }

            @Override
            protected String getWheelItemName(int position, String data) {
                return data;
            }

            @Override
            protected void onWheelSelected(final RecyclerView.ViewHolder holder, final int position, String data) {
                // Stored before the listener runs, so getCurrentItem already returns the new
                // position inside the callback.
                index = position;
                if (null != listener) {
                    listener.onSelected(position);
                }
            }
        });
    }

    public int getCurrentItem() {
        return index;
    }

    public RecyclerWheelPicker getRecyclerView() {
        return recyclerView;
    }

    public void setOnWheelSelectListener(WheelSelectListener listener) {
        this.listener = listener;
    }

    public void setNormalTextColor(int color) {}

    public void setCenterTextColor(int color) {}

    public interface WheelSelectListener {
        void onSelected(int position);
    }
}
