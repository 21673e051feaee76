/*
 * Lists classes from AllClsModel wrappers, showing the team name, numeric id and teacher name
 * taken from the wrapped AllClsData.ResultBean. Only the row's btn view reports taps, and it
 * passes the wrapper to the Listener.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.teacher.AllClsData;
import com.dalralor.hiphop_english.model.AllClsModel;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SClsAdapter extends BaseQuickAdapter<AllClsModel, BaseViewHolder> {

    Listener listener;

    public SClsAdapter(List<AllClsModel> data, Listener l) {
        super(R.layout.layout_item_my_cls, data);
        listener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllClsModel item) {
        AllClsData.ResultBean bean = item.getData();
        // The id is joined to an empty string so that it becomes text and the CharSequence setText
        // is used, not an overload that takes an int.
        helper.setText(R.id.cls, bean.getTeamName())
                .setText(R.id.num, "" + bean.getId())
                .setText(R.id.tec, bean.getTeacherName());
        // Only btn is clickable here, so a tap elsewhere on the row does not call the listener.
        ViewUtils.setViewClickListener(helper.getView(R.id.btn), v -> {
            if (listener != null) {
                listener.onItemSel(item);
            }
        });
    }

    public interface Listener {
        void onItemSel(AllClsModel model);
    }
}
