// Stand-in for RecyclerWheelPicker (not served by any registry here): a wheel adapter that shows each item's name in a centred TextView row.
package org.yanning.recyclerwheelpicker;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TextViewWheelAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int itemHeight;

    protected abstract int getPositionByValue(T value);

    protected abstract T getWheelItemData(int position);

    protected abstract int getWheelItemCount();

    protected abstract String getWheelItemName(int position, T data);

    protected abstract void onWheelSelected(RecyclerView.ViewHolder holder, int position, T data);

    /** Tells the subclass which row the wheel settled on. */
    void select(RecyclerView.ViewHolder holder, int position) {
        onWheelSelected(holder, position, getWheelItemData(position));
    }

    @Override
    public int getItemCount() {
        return getWheelItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setTextColor(0xFF2A2A2A);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getWheelItemName(position, getWheelItemData(position)));
    }
}
