/*
 * Binds each WheelModel's content text into the content view of the layout_text row, one row per
 * list item.
 */
package com.dalralor.hiphop_english.activity.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.WheelModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WheelAdapter extends BaseQuickAdapter<WheelModel, BaseViewHolder> {
    public WheelAdapter(@Nullable List<WheelModel> data) {
        super(R.layout.layout_text, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WheelModel item) {
        // Only the content string is shown; no other field of the model is bound.
        helper.setText(R.id.content, item.getContent());
    }
}
