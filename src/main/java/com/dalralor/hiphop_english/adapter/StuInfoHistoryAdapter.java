/*
 * Binds each ClsStuHistoryModel to a row showing its phone and name. A tap on the row's add button
 * goes to the Listener given at construction. When that listener is null, taps are ignored.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.ClsStuHistoryModel;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StuInfoHistoryAdapter extends BaseQuickAdapter<ClsStuHistoryModel, BaseViewHolder> {
    Listener listener;

    public StuInfoHistoryAdapter(List data, Listener listener) {
        super(R.layout.layout_add_cls_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClsStuHistoryModel item) {
        helper.setText(R.id.phone, item.getPhone()).setText(R.id.name, item.getName());
        ViewUtils.setViewClickListener(helper.getView(R.id.add_btn), v -> {
            if (listener!=null) {
                listener.onItemSel(item);
            }
        });
        // Passing 0, the value of View.VISIBLE, shows the add button on every bound row, including
        // recycled views.
        ViewUtils.setViewVisible(helper.getView(R.id.add_btn),0);
    }

    public interface Listener {
        void onItemSel(ClsStuHistoryModel item);
    }
}
