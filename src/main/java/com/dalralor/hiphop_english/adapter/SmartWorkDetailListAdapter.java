/*
 * Lists per-student homework results with a round head image, name, time and score. Two separate
 * tap targets report to the AddListener: the detail view calls onDetailClick and the image calls
 * onItemSel, both with the row's item.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.SmartWorkListModel;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SmartWorkDetailListAdapter extends BaseQuickAdapter<SmartWorkListModel, BaseViewHolder> {


    AddListener listener;

    public SmartWorkDetailListAdapter(List<SmartWorkListModel> data, AddListener l) {
        super(R.layout.layout_cls_name_item, data);
        listener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartWorkListModel item) {
        // The image path is given the fixed server prefix and loaded as a round header image.
        ImageLoadUtils.loadRoundHeaderImg(helper.itemView.getContext(), "http://res.example:8888/" + item.getImg(), helper.getView(R.id.img));
        helper.setText(R.id.name, item.getName())
                .setText(R.id.time, item.getTime())
                .setText(R.id.score, item.getScore());
        // Both listeners are set again on each bind, so a recycled row reports the item it now
        // shows.
        ViewUtils.setViewClickListener(helper.getView(R.id.detail), v -> {
            if (listener != null) {
                listener.onDetailClick(item);
            }
        });
        // Only the image calls onItemSel; apart from detail, the rest of the row has no click
        // handling here.
        ViewUtils.setViewClickListener(helper.getView(R.id.img), v -> {
            if (listener != null) {
                listener.onItemSel(item);
            }
        });

    }

    public interface AddListener {
        void onDetailClick(SmartWorkListModel model);

        void onItemSel(SmartWorkListModel model);

    }
}
