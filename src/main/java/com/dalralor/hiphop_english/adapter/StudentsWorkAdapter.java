/*
 * Lists student assignments, showing each one's time and title plus a status label chosen from the
 * model's numeric status. The adapter has no click handling of its own.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.StudentWorkModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudentsWorkAdapter extends BaseQuickAdapter<StudentWorkModel,BaseViewHolder> {
    public StudentsWorkAdapter(List data) {
        super(R.layout.rv_student_work,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentWorkModel item) {
        // Status 1 is work still to do; every other status is finished work.
        helper.setText(R.id.tv_time,item.getTime())
                .setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_status,item.getStatus()==1?"待完成":"已完成");
    }
}
