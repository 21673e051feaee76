/*
 * Lists staff and students with name, phone and a role label, and forwards a row tap to the
 * AddListener when one is set.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.teacher.TecListData;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TecListAdapter extends BaseQuickAdapter<TecListData.ResultBean, BaseViewHolder> {
    AddListener listener;

    public TecListAdapter(List data, AddListener listener) {
        super(R.layout.layout_tec_list_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TecListData.ResultBean item) {
        // The name is written to the view with id time and the phone to the view with id cls.
        helper.setText(R.id.time, item.getName())
                .setText(R.id.cls, item.getPhone());
        // Admin levels map to labels: 0 student, 1 super admin, 2 ordinary admin, 3 teacher. Any
        // other level writes an empty string, so a recycled row never keeps an earlier label.
        if (item.getAdminLevel() == 0){
            helper.setText(R.id.task,"学生");
        } else if (item.getAdminLevel() == 1) {
            helper.setText(R.id.task,"超管");
        }else if (item.getAdminLevel() == 2) {
            helper.setText(R.id.task,"普管");
        }else if (item.getAdminLevel() == 3) {
            helper.setText(R.id.task,"老师");
        }else {
            helper.setText(R.id.task,"");
        }

        ViewUtils.setViewClickListener(helper.itemView, v -> {
            if (listener!=null) {
                listener.onItemSel(item);
            }
        });
    }

    public interface AddListener{
        void onItemSel(TecListData.ResultBean item);
    }
}
