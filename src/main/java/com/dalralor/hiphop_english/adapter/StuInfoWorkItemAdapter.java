/*
 * Shows each StuInfoWorkItemModel's title, time and count in a row, and reports a tap anywhere on
 * the row to the SelListener.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.StuInfoWorkItemModel;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StuInfoWorkItemAdapter extends BaseQuickAdapter<StuInfoWorkItemModel, BaseViewHolder> {
    SelListener listener;

    public StuInfoWorkItemAdapter(List data,SelListener listener) {
        super(R.layout.layout_tec_user_work_result_item_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, StuInfoWorkItemModel item) {
        // setText returns the helper, so the three views are filled in one chain, with the score
        // view taking getCount().
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.time, item.getTime())
                .setText(R.id.score, item.getCount());
        ViewUtils.setViewClickListener(helper.itemView, v -> {
            // A null listener makes row taps a no-op rather than throwing.
            if (listener == null){
                return;
            }
            listener.onSel(item);
        });
    }

    public interface SelListener{
        void onSel(StuInfoWorkItemModel item);
    }
}
