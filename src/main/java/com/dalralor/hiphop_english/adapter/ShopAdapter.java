/*
 * Lists shop products with their first image, price and name. Tapping a row opens
 * ProductDetailActivity with the product attached under key_intent_student_product.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Intent;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.ProductDetailActivity;
import com.dalralor.hiphop_english.data.student.StudentProductData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopAdapter extends BaseQuickAdapter<StudentProductData.Product, BaseViewHolder> {

    public ShopAdapter(List<StudentProductData.Product> data) {
        super(R.layout.rv_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final StudentProductData.Product item) {
        // The image path is relative and gets the fixed server prefix before loading.
        ImageLoadUtils.loadImg(holder.itemView.getContext(), "http://res.example:8888/" + item.getShopFirstImg(), holder.getView(R.id.mCover));
        // The price is set as the product returns it, without the TextUtils.nav wrapping that
        // MyConversionAdapter uses.
        holder.setText(R.id.mPriceLabel, item.getPrice());
        holder.setText(R.id.mNameLabel, item.getName());

        ViewUtils.setViewClickListener(holder.itemView, v -> {
            Intent intent = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);
            // The whole product is passed as an extra, so its type must be one Intent.putExtra
            // accepts, such as Serializable or Parcelable.
            intent.putExtra("key_intent_student_product", item);
            holder.itemView.getContext().startActivity(intent);
        });

    }
}
