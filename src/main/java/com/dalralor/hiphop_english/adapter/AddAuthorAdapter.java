/*
 * Lists authors by name and phone and lets the user pick modules for each row. Tapping the notice
 * text hands that row's model to the AddListener given at construction. The notice shows a prompt
 * in one color when the model has no module data, and a count in another color when it has some.
 * Rebinding after the module list changes updates the label.
 */
package com.dalralor.hiphop_english.adapter;

import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.AddAuthorModel;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddAuthorAdapter extends BaseQuickAdapter<AddAuthorModel, BaseViewHolder> {
    AddListener listener;
    /**
     * Text color for rows with no modules selected.
     */
    private String unSel = "#ff70baeb";
    /**
     * Text color for rows with at least one module selected.
     */
    private String sel = "#ff333333";

    public AddAuthorAdapter(@Nullable List<AddAuthorModel> data, AddListener listener) {
        super(R.layout.layout_author_add_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AddAuthorModel item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.phone, item.getPhone());
        // The listener is checked when the tap happens, so a null listener makes the tap do
        // nothing.
        ViewUtils.setViewClickListener(helper.getView(R.id.sel_notice), v -> {
            Log.i(TAG, "convert: 111111");
            if (null != listener) {
                listener.onItemSel(item);
            }
        });
        if (ListUtils.isEmpty(item.getModuleData())) {
            helper.setText(R.id.sel_notice, "选择模块");
            helper.setTextColor(R.id.sel_notice, Color.parseColor(unSel));
        } else {
            helper.setTextColor(R.id.sel_notice, Color.parseColor(sel));
            // With three modules, for example, the label reads 已选3个.
            helper.setText(R.id.sel_notice, "已选" + item.getModuleData().size() + "个");
        }
    }


    public interface AddListener {
        void onItemSel(AddAuthorModel addAuthorModel);
    }
}
