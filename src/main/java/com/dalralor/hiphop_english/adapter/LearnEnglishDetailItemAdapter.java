package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.LearnEnglishDetailModel;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shows each LearnEnglishDetailModel as a row with image, title and time, and passes row taps to a
 * Listener.
 */
public class LearnEnglishDetailItemAdapter extends BaseQuickAdapter<LearnEnglishDetailModel, BaseViewHolder> {

    Listener listener;

    public LearnEnglishDetailItemAdapter(List<LearnEnglishDetailModel> data, Listener l) {
        super(R.layout.layout_learn_en_detail_list_item, data);
        listener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnEnglishDetailModel item) {
        ImageLoadUtils.loadImg(helper.itemView.getContext(), item.getImg(), helper.getView(R.id.img));
        helper.setText(R.id.title, item.getTitle()).setText(R.id.time, item.getTime());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The lambda reads the holder's current position at tap time. A tap calls onItemSel with
        // the item at that position first, then onPosition.
        ViewUtils.setViewClickListener(holder.itemView, v -> {
            int current = holder.getAdapterPosition();
            // With no listener, or a row no longer in the adapter, taps do nothing.
            if (listener != null && current >= 0) {
                listener.onItemSel(getItem(current));
                listener.onPosition(current);
            }
        });
    }

    public interface Listener {

        void onItemSel(LearnEnglishDetailModel model);

        void onPosition(int position);
    }
}
