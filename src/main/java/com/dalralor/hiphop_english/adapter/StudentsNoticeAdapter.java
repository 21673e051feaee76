/*
 * Shows each notice's creation time, title, content and teacher name, passing every field through
 * TextUtils.nav before it is displayed.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.StudentNoticeModel;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudentsNoticeAdapter extends BaseQuickAdapter<StudentNoticeModel,BaseViewHolder> {
    public StudentsNoticeAdapter(List data) {
        super(R.layout.rv_student_notice,data);
    }

    @Override
    protected void convert( BaseViewHolder helper, StudentNoticeModel item) {
        helper.setText(R.id.tv_time,TextUtils.nav(item.getCreateTime()));
        helper.setText(R.id.tv_title,TextUtils.nav(item.getTitle()));
        // Two full-width spaces are prepended, indenting the content's first line as in Chinese
        // paragraph style.
        helper.setText(R.id.tv_content,"　　"+TextUtils.nav(item.getContent()));
        helper.setText(R.id.tv_tcName, TextUtils.nav(item.getTeacherName()));
    }
}
