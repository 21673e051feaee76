/*
 * Binds each LeaveMessageModel in the list to one rv_leave_message row, filling the time, name and
 * content text views; the base adapter inflates that single layout and calls convert for each row
 * it shows.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.LeaveMessageModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LeaveMessageAdapter extends BaseQuickAdapter<LeaveMessageModel, BaseViewHolder> {


    public LeaveMessageAdapter(List<LeaveMessageModel> data) {
        super(R.layout.rv_leave_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMessageModel item) {
        helper.setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_content, item.getContent());
    }
}
