/*
 * Shows one submitted exercise per row: the day of its last update, the parent class and class
 * names, the right and wrong counts, and a question-type label.
 */
package com.dalralor.hiphop_english.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.CommitHistoryData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommitHistoryAdapter extends BaseQuickAdapter<CommitHistoryData.ResultBean, BaseViewHolder> {
    public CommitHistoryAdapter(@Nullable List<CommitHistoryData.ResultBean> data) {
        super(R.layout.layout_commit_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommitHistoryData.ResultBean item) {
        // The update time is parsed with the full date-time pattern and then reformatted to keep
        // only the year-month-day part.
        helper.setText(R.id.time, DateUtil.formatDate(DateUtil.getFormatDate(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"))
                .setText(R.id.cls, item.getParentClassName())
                .setText(R.id.title, item.getClassName())
                .setText(R.id.right, item.getRightNum() + "")
                .setText(R.id.wrong, item.getErrorNum() + "")
                .setText(R.id.type, getType(item.getType()));
    }

    /**
     * Maps type codes 0, 1 and 2 to their labels; any other code gives an empty label.
     */
    private String getType(int type) {
        if (type == 0) {//0单选，1阅读理解，2完形填空
            return "单选";
        } else if (type == 1) {
            return "阅读理解";
        } else if (type == 2) {
            return "完形填空";
        }
        return "";
    }
}
