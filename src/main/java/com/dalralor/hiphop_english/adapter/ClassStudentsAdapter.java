/*
 * Shows each class member as a round avatar and a name. The avatar path is joined to a fixed media
 * host prefix, and the name passes through TextUtils.nav.
 */
package com.dalralor.hiphop_english.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.student.StudentClassMemberData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassStudentsAdapter extends BaseQuickAdapter<StudentClassMemberData.ClassMember, BaseViewHolder> {
    public ClassStudentsAdapter(@Nullable List<StudentClassMemberData.ClassMember> data) {
        super(R.layout.rv_class_student, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentClassMemberData.ClassMember item) {
        //用户头像
        String imgUrl = "http://media.example:8888/" + item.getHeadPortrait();
        ImageLoadUtils.loadRoundHeaderImg(helper.itemView.getContext(), imgUrl, helper.getView(R.id.iv_header));
        helper.setText(R.id.mMemberName, TextUtils.nav(item.getName()));
    }
}
