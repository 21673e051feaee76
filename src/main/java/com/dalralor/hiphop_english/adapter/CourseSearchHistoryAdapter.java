/*
 * Lists past search records by name. Tapping one hands the name to the owning
 * CourseSearchActivity, which runs the search through getSubjectByNameFromServer, and the adapter
 * holds that activity for its whole lifetime.
 */
package com.dalralor.hiphop_english.adapter;

import android.view.View;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.CourseSearchActivity;
import com.dalralor.hiphop_english.data.student.CourseSearchRecord;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseSearchHistoryAdapter extends BaseQuickAdapter<CourseSearchRecord,BaseViewHolder> {

    private CourseSearchActivity mActivity;

    public CourseSearchHistoryAdapter( List data, CourseSearchActivity activity) {
        super(R.layout.rv_course_search_history, data);
        this.mActivity = activity;
    }



    @Override protected void convert(BaseViewHolder holder, CourseSearchRecord item) {
        // nav wraps the name for display only; the click below passes the raw name.
        holder.setText(R.id.mSearchRecordName, TextUtils.nav(item.name));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mActivity.getSubjectByNameFromServer(item.name);
            }
        });
    }
}
