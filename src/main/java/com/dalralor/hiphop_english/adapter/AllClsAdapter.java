/*
 * Shows each class row with an image, title and author, and reports a tap on the whole row to the
 * Listener given at construction.
 */
package com.dalralor.hiphop_english.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.AllClsModel;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AllClsAdapter extends BaseQuickAdapter<AllClsModel, BaseViewHolder> {
    Listener listener;

    public AllClsAdapter(@Nullable List<AllClsModel> data, Listener listener) {
        super(R.layout.layout_cls_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AllClsModel item) {
        // The image source from the model is passed to ImageLoadUtils unchanged, with no host
        // prefix added.
        ImageLoadUtils.loadImg(helper.itemView.getContext(), item.getImg(), helper.getView(R.id.cls_img));
        helper.setText(R.id.cls_title, item.getTitle()).setText(R.id.cls_author, item.getAuthor());
        // The listener is checked when the tap happens, so a null listener makes taps do nothing.
        ViewUtils.setViewClickListener(helper.itemView, v -> {
            if (null != listener) {
                listener.onItemSel(item);
            }
        });
    }

    public interface Listener {
        void onItemSel(AllClsModel item);
    }
}
