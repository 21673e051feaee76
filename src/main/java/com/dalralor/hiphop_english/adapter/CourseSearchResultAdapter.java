/*
 * Shows course search results as rows with a cover and a title. Tapping a row opens CourseActivity
 * with the whole course category object carried as an intent extra. The cover URL is a fixed image
 * host prefix followed by the item's cover path.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.CourseActivity;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseSearchResultAdapter extends BaseQuickAdapter<StudenCourseCategoryData.CourseCategory, BaseViewHolder> {
    public CourseSearchResultAdapter( List data) {
        super(R.layout.rv_course_search_result, data);
    }

    @Override protected void convert(final BaseViewHolder helper, final StudenCourseCategoryData.CourseCategory item) {
        // The holder and item are captured as final, so a tap opens the course bound at this bind;
        // a later rebind installs a new listener for the new item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(helper.itemView.getContext(), CourseActivity.class);
                intent.putExtra("key_intent_student_course_model", item);
                helper.itemView.getContext().startActivity(intent);
            }
        });
        String prefix = "http://images.example:8888/";
        ImageLoadUtils.loadImg(helper.itemView.getContext(),prefix+ item.getCover(), (ImageView) helper.getView(R.id.mCaregoryImg));
        helper.setText(R.id.mNameLabel, TextUtils.nav(item.getTitle()));
    }
}
