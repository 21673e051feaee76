/*
 * Renders class discussion messages with a round avatar, user name, content and a descriptive
 * creation time. Avatar paths from the model are joined to a fixed media host prefix before
 * loading. Text fields pass through TextUtils.nav before display.
 */
package com.dalralor.hiphop_english.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.student.StudentClassMessageData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassDiscussAdapter extends BaseQuickAdapter<StudentClassMessageData.ClassMessage, BaseViewHolder> {

    public ClassDiscussAdapter(@Nullable List<StudentClassMessageData.ClassMessage> data) {
        super(R.layout.rv_class_discuss, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentClassMessageData.ClassMessage item) {
        //用户头像
        String imgUrl = "http://media.example:8888/" + item.getHeadimg();
        ImageLoadUtils.loadRoundHeaderImg(helper.itemView.getContext(), imgUrl, helper.getView(R.id.mHeadImg));
        helper.setText(R.id.mUserName, TextUtils.nav(item.getUserName()));
        helper.setText(R.id.mContent, TextUtils.nav(item.getContent()));

        // Only a non-null time goes to DateUtil.formatDateStr2Desc; a null one is handed to
        // TextUtils.nav instead, so the formatter never receives null.
        if (item.getCreateTime() != null) {
            helper.setText(R.id.mCreateTime, DateUtil.formatDateStr2Desc(item.getCreateTime()));
        } else {
            helper.setText(R.id.mCreateTime, TextUtils.nav(item.getCreateTime()));
        }
    }
}
