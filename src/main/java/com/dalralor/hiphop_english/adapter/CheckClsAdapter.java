/*
 * Binds each class check row, showing avatar, name, content and time, and reports a tap on the
 * whole row to the Listener from the constructor.
 */
package com.dalralor.hiphop_english.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.ClsCheckModel;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckClsAdapter extends BaseQuickAdapter<ClsCheckModel, BaseViewHolder> {
    private int TYPE_ADD = 1;
    private int TYPE_COMMON = 2;
    Listener listener;

    public CheckClsAdapter(@Nullable List<ClsCheckModel> data, Listener listener) {
        super(R.layout.rv_leave_message, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClsCheckModel item) {
        // The image source goes to ImageLoadUtils as stored in the model, with no host prefix
        // added.
        ImageLoadUtils.loadImg(helper.itemView.getContext(), item.getImg(), helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_content, item.getContent()).setText(R.id.tv_time, item.getTime());

        // The listener is checked when the tap happens, so a null listener makes taps do nothing.
        ViewUtils.setViewClickListener(helper.itemView, v -> {
            if(null != listener){
                listener.onItemSel(item);
            }
        });
    }

    public interface Listener {
        void onItemSel(ClsCheckModel mode);
    }


}
