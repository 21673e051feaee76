/*
 * Shows a list of classes in which items of type 0 render as an add tile and items of type 1
 * render as a class card with image, title and author. Taps on either kind go to the AddListener
 * passed in: the add tile calls onItemAdd, and a class card calls onItemSel with its model.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.MyClsModel;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyClsAdapter extends BaseMultiItemQuickAdapter<MyClsModel, BaseViewHolder> {

    AddListener listener;

    public MyClsAdapter(List<MyClsModel> data, AddListener l) {
        super(data);
        listener = l;

        // Types 0 and 1 must match the values MyClsModel.getItemType returns; any other value gets
        // no binding in the switch in convert.
        addItemType(0, R.layout.layout_cls_add_item);
        addItemType(1, R.layout.layout_cls_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyClsModel item) {
        switch (item.getItemType()) {
            case 1:
                ImageLoadUtils.loadImg(helper.itemView.getContext(), item.getImg(), helper.getView(R.id.cls_img));
                helper.setText(R.id.cls_title, item.getTitle())
                        .setText(R.id.cls_author, item.getAuthor());
                // The click listener is set again on every bind, so a recycled row always reports
                // the item it currently shows.
                ViewUtils.setViewClickListener(helper.itemView, v -> {
                    if (listener != null) {
                        listener.onItemSel(item);
                    }
                });
                break;
            case 0:
                // The add tile passes no item, since it stands for creating a new class rather
                // than any existing entry.
                ViewUtils.setViewClickListener(helper.itemView, v -> {
                    if (listener != null) {
                        listener.onItemAdd();
                    }
                });
                break;
        }
    }

    public interface AddListener {
        void onItemAdd();

        void onItemSel(MyClsModel model);
    }
}
