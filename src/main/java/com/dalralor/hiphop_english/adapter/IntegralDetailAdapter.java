/*
 * Lists point changes with their time, type label and amount. The amount's sign comes from the
 * item's types code: a value of "0" shows the price with a minus sign, and any other value,
 * including null, shows a plus.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.student.StudentPriceLogData;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntegralDetailAdapter extends BaseQuickAdapter<StudentPriceLogData.PriceLog, BaseViewHolder> {
    public IntegralDetailAdapter(List data) {
        super(R.layout.rv_integral_detail, data);
    }

    @Override protected void convert(BaseViewHolder holder, StudentPriceLogData.PriceLog item) {
        holder.setText(R.id.mCreateTimelabel, TextUtils.nav(item.getCreateTime()));
        holder.setText(R.id.mTitleLabel, TextUtils.nav(item.getType()));
        // Calling equals on the constant keeps a null types value from throwing and sends it to
        // the plus branch.
        if ("0".equals(item.getTypes())) {
            holder.setText(R.id.mPrice, "- " + TextUtils.nav(item.getPrice()));
        } else {
            holder.setText(R.id.mPrice, "+ " + TextUtils.nav(item.getPrice()));
        }
    }
}
