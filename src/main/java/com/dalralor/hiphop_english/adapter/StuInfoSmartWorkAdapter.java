/*
 * Renders each StuInfoWorkModel by handing it to the StuInfoItemWorkView inside the row layout,
 * together with the single id supplied at construction.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.view.StuInfoItemWorkView;
import com.dalralor.hiphop_english.model.StuInfoWorkModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StuInfoSmartWorkAdapter extends BaseQuickAdapter<StuInfoWorkModel, BaseViewHolder> {
    /**
     * Set once in the constructor and passed unchanged with every item that is bound.
     */
    private int id = 0;
    public StuInfoSmartWorkAdapter(List data,int id) {
        super(R.layout.layout_stu_info_item_work, data);
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, StuInfoWorkModel item) {
        StuInfoItemWorkView view  = helper.getView(R.id.view);
        view.attachModel(item,id);
    }
}
