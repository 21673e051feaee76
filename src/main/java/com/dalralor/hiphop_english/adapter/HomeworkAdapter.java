/*
 * Lists class homework with a publish date, a title and a status, and passes taps to an
 * OnItemClick callback supplied by the owner. The date is cut down to the day when it parses. A
 * missing or empty score is replaced by a fixed pending-status text.
 */
package com.dalralor.hiphop_english.adapter;

import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class HomeworkAdapter extends BaseQuickAdapter<StudentClassHomeworkData.HomeworkInfo, BaseViewHolder> {
    OnItemClick mOnItemClick;

    public HomeworkAdapter(List<StudentClassHomeworkData.HomeworkInfo> data, OnItemClick mOnItemClick) {
        super(R.layout.rv_homework, data);
        this.mOnItemClick = mOnItemClick;
    }

    /**
     * The override only delegates, so replacing the list behaves exactly as in BaseQuickAdapter.
     */
    @Override
    public void setNewData(@Nullable List<StudentClassHomeworkData.HomeworkInfo> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudentClassHomeworkData.HomeworkInfo item) {
        // A valid creation time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as the day only. If
        // parsing returns null, the time is set on the label exactly as received.
        if (item.getTaskCreateTime() != null && TextUtils.isValidate(item.getTaskCreateTime())) {
            Date date = DateUtil.getFormatDate(item.getTaskCreateTime(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                holder.setText(R.id.mPubdate, TextUtils.nav(DateUtil.formatDate(date, "yyyy-MM-dd")));
            } else {
                holder.setText(R.id.mPubdate, item.getTaskCreateTime());
            }
        } else {
            // Null or invalid times skip parsing and reach the label unchanged.
            holder.setText(R.id.mPubdate, item.getTaskCreateTime());
        }
        holder.setText(R.id.mHomeworkName, item.getTitle());
        // A null or empty fraction means the homework is not yet scored, so the fixed pending text
        // is shown; otherwise the fraction string itself is the status.
        if (item.getFraction() == null || "".equals(item.getFraction())) {

            holder.setText(R.id.mHomeworkStatus, "待完成");
        }else {
            holder.setText(R.id.mHomeworkStatus, item.getFraction());
        }
            // A null callback makes taps do nothing.
            ViewUtils.setViewClickListener(holder.itemView, v -> {
                if (mOnItemClick != null) mOnItemClick.onItemClick(item);
        });
    }

    public interface OnItemClick {
        void onItemClick(StudentClassHomeworkData.HomeworkInfo item);
    }
}
