/*
 * Inflates rv_student_info for each String item but binds nothing from it, so every row shows only
 * the layout's own static content.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudentInfoAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public StudentInfoAdapter(List data) {
        super(R.layout.rv_student_info,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
