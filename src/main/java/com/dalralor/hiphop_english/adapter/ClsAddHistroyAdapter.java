/*
 * Lists class members added earlier by phone and name. It reuses the add-member row layout with
 * the add button hidden, so these rows cannot start an add.
 */
package com.dalralor.hiphop_english.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.ClsAddHistoryModel;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClsAddHistroyAdapter extends BaseQuickAdapter<ClsAddHistoryModel, BaseViewHolder> {
    private int TYPE_ADD = 1;
    private int TYPE_COMMON = 2;


    public ClsAddHistroyAdapter(@Nullable List<ClsAddHistoryModel> data) {
        super(R.layout.layout_add_cls_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClsAddHistoryModel item) {
        helper.setText(R.id.phone, item.getPhone()).setText(R.id.name, item.getName());
        // GONE also removes the button's space from the row; the same layout shows the button in
        // ClsAddResultAdapter.
        ViewUtils.setViewVisible(helper.getView(R.id.add_btn), View.GONE);
    }
}
