/*
 * Fills rv_leave_message rows from LeaveMsgModel items: the item's image value is loaded into the
 * header image view, and the name, content and time go into their text views.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.LeaveMsgModel;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LeaveMsgAdapter extends BaseQuickAdapter<LeaveMsgModel, BaseViewHolder> {

    private int TYPE_ADD = 1;
    private int TYPE_COMMON = 2;

    public LeaveMsgAdapter(List<LeaveMsgModel> data) {
        super(R.layout.rv_leave_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMsgModel item) {
        // The image is loaded with the row's own context on every bind, so a recycled row gets the
        // picture of the item it now shows.
        ImageLoadUtils.loadImg(helper.itemView.getContext(), item.getImg(), helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getTime());
    }
}
