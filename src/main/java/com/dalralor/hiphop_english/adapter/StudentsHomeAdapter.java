/*
 * Renders home menu entries, each as a name label and an icon drawn from the drawable resource id
 * held in the StudentHomeModel.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.StudentHomeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudentsHomeAdapter extends BaseQuickAdapter<StudentHomeModel,BaseViewHolder> {
    public StudentsHomeAdapter(List data) {
        super(R.layout.rv_student_home,data);
    }

    @Override
    protected void convert( BaseViewHolder helper, StudentHomeModel item) {
        helper.setText(R.id.tv_name,item.getName())
                .setImageResource(R.id.iv,item.getIconId());
    }
}
