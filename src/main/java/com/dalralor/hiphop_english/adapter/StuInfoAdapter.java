/*
 * Lists students by phone and name, each row with an add button that calls the Listener's
 * onItemSel with that student's model.
 */
package com.dalralor.hiphop_english.adapter;

import android.view.View;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.ClsStuResultModel;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StuInfoAdapter extends BaseQuickAdapter<ClsStuResultModel, BaseViewHolder> {

    Listener listener;


    public StuInfoAdapter(List<ClsStuResultModel> data, Listener l) {
        super(R.layout.layout_add_cls_item, data);
        listener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClsStuResultModel item) {
        helper.setText(R.id.phone, item.getPhone())
                .setText(R.id.name, item.getName());
        // Only the add button is clickable, and its listener is set again on each bind for the
        // row's current item.
        ViewUtils.setViewClickListener(helper.getView(R.id.add_btn), v -> {
            if (listener != null) {
                listener.onItemSel(item);
            }
        });
        // The add button is made visible on every bind, so a recycled row shows it whatever
        // visibility it had before.
        ViewUtils.setViewVisible(helper.getView(R.id.add_btn), View.VISIBLE);
    }

    public interface Listener {
        void onItemSel(ClsStuResultModel model);
    }
}
