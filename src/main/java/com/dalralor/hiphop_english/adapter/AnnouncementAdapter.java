/*
 * Fills each announcement row with its title, time, author and content text, and adds no click
 * handling.
 */
package com.dalralor.hiphop_english.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.AnnounceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnnouncementAdapter extends BaseQuickAdapter<AnnounceModel, BaseViewHolder> {
    public AnnouncementAdapter(@Nullable List<AnnounceModel> data) {
        super(R.layout.rv_notice_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AnnounceModel item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The time string is shown exactly as the model holds it, so any formatting must already
        // be done.
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_tcName, item.getAuthor());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
