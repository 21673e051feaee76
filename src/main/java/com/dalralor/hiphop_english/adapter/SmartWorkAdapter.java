/*
 * Lists homework entries in three text fields, time, task and class, filled from getView1,
 * getView2 and getView3. A tap anywhere on a row calls onItemSel with that row's item.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.SmartWorkModel;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SmartWorkAdapter extends BaseQuickAdapter<SmartWorkModel, BaseViewHolder> {


    AddListener listener;

    public SmartWorkAdapter(List<SmartWorkModel> data, AddListener l) {
        super(R.layout.layout_tec_smart_work_item, data);
        listener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartWorkModel item) {
        helper.setText(R.id.time, item.getView1())
                .setText(R.id.task, item.getView2())
                .setText(R.id.cls, item.getView3());
        // The listener is checked at tap time, so when it is null taps do nothing.
        ViewUtils.setViewClickListener(helper.itemView, v -> {
            if (listener != null) {
                listener.onItemSel(item);
            }
        });
    }

    public interface AddListener {
        void onItemSel(SmartWorkModel model);
    }
}
