/*
 * Lists class members with avatar, name, phone and time, and supports an edit mode in which each
 * row shows a selectable edit toggle. Selection lives in each StudMemberModel's sel flag, so it
 * survives rebinding. changeEditMode, changeSelAll and the toggle each redraw through
 * notifyDataSetChanged. getSelId then collects the student ids of selected members. Outside edit
 * mode, a row tap goes to the Listener.
 */
package com.dalralor.hiphop_english.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.teacher.ClsMemberData;
import com.dalralor.hiphop_english.model.StudMemberModel;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StuMemberAdapter extends BaseQuickAdapter<StudMemberModel, BaseViewHolder> {
    /**
     * False by default. When true, the edit toggle is shown and row taps are swallowed.
     */
    boolean isEdit = false;
    Listener listener;

    public StuMemberAdapter(List data,Listener listener) {
        super(R.layout.layout_cls_stu_member_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudMemberModel item) {
        if (isEdit) {
            ViewUtils.setViewVisible(helper.getView(R.id.edit), 0);
        } else {
            ViewUtils.setViewVisible(helper.getView(R.id.edit), View.GONE);
        }
        // The toggle's selected state is reapplied from the model on every bind, so a recycled row
        // never keeps the previous item's selection.
        helper.getView(R.id.edit).setSelected(item.isSel());
        ImageLoadUtils.loadRoundHeaderImg(helper.itemView.getContext(),
                item.getImg(), (ImageView) helper.getView(R.id.header));

        helper.setText(R.id.name, item.getName())
                .setText(R.id.phone, item.getPhone())
                .setText(R.id.time, item.getTime());

        ViewUtils.setViewClickListener(helper.getView(R.id.edit),v -> {
            item.setSel(!item.isSel());
            // Flipping the flag and redrawing all rows keeps the toggle in step with the model.
            notifyDataSetChanged();
        });
        ViewUtils.setViewClickListener(helper.itemView,v -> {
            // In edit mode a row tap does nothing, so selection changes only through the toggle.
            if (isEdit) {
                return;
            }
            if (listener!=null) {
                listener.onItemSel(item);
            }

        });
    }

    public void changeEditMode(boolean isEdit){
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Only sets every flag to true; it never deselects, so repeated calls leave all members
     * selected. An empty list returns without redrawing.
     */
    public void changeSelAll() {
        if (ListUtils.isEmpty(mData)) {
            return;
        }
        for (StudMemberModel m :mData) {
            m.setSel(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of student ids in list order, empty when nothing is selected or there is
     * no data. Each selected model's getData() is cast to ClsMemberData.ResultBean, so any other
     * type throws ClassCastException.
     */
    public List<Integer> getSelId(){
        if (ListUtils.isEmpty(mData)) {
            return new ArrayList<>();
        }
        List<Integer> data = new ArrayList<>();
        for (StudMemberModel m :mData) {
            if (m.isSel()) {
                data.add(((ClsMemberData.ResultBean) m.getData()).getStudentId());
            }
        }
        return data;
    }

    public interface Listener{
        void onItemSel(StudMemberModel item);
    }
}
