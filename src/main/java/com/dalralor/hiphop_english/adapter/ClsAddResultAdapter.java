/*
 * Lists candidates for adding to a class by phone and name. Each row has an add button that hands
 * its model to the Listener from the constructor.
 */
package com.dalralor.hiphop_english.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.ClsAddResultModel;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClsAddResultAdapter extends BaseQuickAdapter<ClsAddResultModel, BaseViewHolder> {
    private int TYPE_ADD = 1;
    private int TYPE_COMMON = 2;
    Listener listener;

    public ClsAddResultAdapter(@Nullable List<ClsAddResultModel> data, Listener listener) {
        super(R.layout.layout_add_cls_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClsAddResultModel item) {
        helper.setText(R.id.phone, item.getPhone()).setText(R.id.name, item.getName());
        // The listener is checked when the tap happens, so a null listener makes the button do
        // nothing.
        ViewUtils.setViewClickListener(helper.getView(R.id.add_btn), v -> {
            if (null != listener) {
                listener.onItemSel(item);
            }
        });
        // Set on every bind because layout_add_cls_item is also shown with this button hidden.
        ViewUtils.setViewVisible(helper.getView(R.id.add_btn), View.VISIBLE);
    }

    public interface Listener {
        void onItemSel(ClsAddResultModel mode);
    }
}
