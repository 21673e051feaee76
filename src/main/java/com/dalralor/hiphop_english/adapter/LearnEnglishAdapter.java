/*
 * Lists learning entries as cards with an image, a title and content, and reports the tapped entry
 * to a Listener supplied by the owner. The image URL is used as the model gives it, with no host
 * prefix added.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.LearnEnglishModel;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LearnEnglishAdapter extends BaseQuickAdapter<LearnEnglishModel, BaseViewHolder> {

    Listener listener;

    public LearnEnglishAdapter(List<LearnEnglishModel> data, Listener listener) {
        super(R.layout.layout_learn_en_list_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holper, LearnEnglishModel item) {
        ImageLoadUtils.loadImg(holper.itemView.getContext(), item.getImg(), holper.getView(R.id.bg_img));
        // setText returns the holder, which lets both texts be set in one chained statement.
        holper.setText(R.id.title, item.getTitle()).setText(R.id.content,item.getContent());

        ViewUtils.setViewClickListener(holper.itemView, v -> {
            // A null listener makes taps do nothing.
            if (listener != null) listener.onItemSel(item);
        });
    }

    public interface Listener {
        void onItemSel(LearnEnglishModel value);
    }
}
