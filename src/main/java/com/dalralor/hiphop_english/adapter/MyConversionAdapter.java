/*
 * Lists credit-exchange records, each row showing the shop item's first image, its price and the
 * time the record was created.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.student.StudentCreditsExchangeData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyConversionAdapter extends BaseQuickAdapter<StudentCreditsExchangeData.CreditsExchange, BaseViewHolder> {

    public MyConversionAdapter(List<StudentCreditsExchangeData.CreditsExchange> data) {
        super(R.layout.rv_my_conversion, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentCreditsExchangeData.CreditsExchange item) {
        // The record holds only a relative image path, which is appended to a fixed server prefix
        // to form the full image address.
        ImageLoadUtils.loadImg(helper.itemView.getContext(), "http://res.example:8888/" + item.getShopFirstImg(), helper.getView(R.id.mShopImg));
        // Price and time both pass through TextUtils.nav before being set as text.
        helper.setText(R.id.mPriceLabel, TextUtils.nav(item.getPrice()));
        helper.setText(R.id.mCreateTime, TextUtils.nav(item.getCreateTime()));
    }
}
