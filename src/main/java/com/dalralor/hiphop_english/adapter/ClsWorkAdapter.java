/*
 * Binds ClsWorkModel items to layout_cls_work_item rows in a BaseQuickAdapter list, writing each
 * item's title and time into the row's two text views.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.ClsWorkModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A class's homework rows: title and update time. Taps go through setOnItemClickListener.
 */
public class ClsWorkAdapter extends BaseQuickAdapter<ClsWorkModel, BaseViewHolder> {

    public ClsWorkAdapter(List<ClsWorkModel> data) {
        super(R.layout.layout_cls_work_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClsWorkModel item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.time, item.getTime());
    }
}
