/*
 * Shows course sections as selectable rows with a cover, a title and a selection marker. Tapping a
 * row flips the section's own selected flag and redraws the list. The selection therefore lives in
 * the data items rather than in the views, and it can be read back from the list afterwards.
 */
package com.dalralor.hiphop_english.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.student.StudentCourseSectionData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseSearchDownloadAdapter extends BaseQuickAdapter<StudentCourseSectionData.CourseSection, BaseViewHolder> {

    public CourseSearchDownloadAdapter( List data) {
        super(R.layout.rv_course_search_download, data);
    }

    @Override protected void convert(BaseViewHolder holder, StudentCourseSectionData.CourseSection item) {
        ImageView iv_img = holder.getView(R.id.iv_img);
        String prefix = "http://images.example:8888/";
        ImageLoadUtils.loadImg(holder.itemView.getContext(),prefix+item.getCover(),iv_img);
        holder.setText(R.id.tv_content, TextUtils.nav(item.getTitle()));
        TextView tv_select = holder.getView(R.id.tv_select);
        // Reapplied on every bind so a recycled view does not keep the previous item's marker
        // state.
        tv_select.setSelected(item.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                item.setSelected(!item.isSelected());
                // The full refresh rebinds every row, and the marker changes only when that rebind
                // reads the new flag.
                notifyDataSetChanged();
            }
        });
    }
}
