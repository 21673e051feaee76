/*
 * Shows one authorization record per row, with name, phone, product and time set in a single
 * chained call.
 */
package com.dalralor.hiphop_english.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.AuthorRecordModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuthorRecordAdapter extends BaseQuickAdapter<AuthorRecordModel, BaseViewHolder> {
    public AuthorRecordAdapter(@Nullable List<AuthorRecordModel> data) {
        super(R.layout.layout_author_record_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuthorRecordModel item) {
        // Each setText returns the holder, which is what lets all four fields be set in one chain.
        helper.setText(R.id.name, item.getName()).setText(R.id.phone, item.getPhone()).setText(R.id.product, item.getProduct()).setText(R.id.time, item.getTime());
    }
}
