/*
 * Shows course categories with a cover and a title. Tapping a row opens CourseActivity with the
 * category model attached as an extra. The cover path is joined to a fixed media host prefix, and
 * the title passes through TextUtils.nav.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.CourseActivity;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseBottomListAdapter extends BaseQuickAdapter<StudenCourseCategoryData.CourseCategory, BaseViewHolder> {

    public CourseBottomListAdapter(@Nullable List<StudenCourseCategoryData.CourseCategory> data) {
        super(R.layout.rv_course_bottom_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudenCourseCategoryData.CourseCategory item) {
        // A new listener is set on each bind, which replaces the one left from the recycled row's
        // previous item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(helper.itemView.getContext(), CourseActivity.class);
                // CourseActivity has to read the model back under this exact key.
                intent.putExtra("key_intent_student_course_model", item);
                helper.itemView.getContext().startActivity(intent);
            }
        });

        //封面
        String imgUrl = "http://media.example:8888/" + item.getCover();
        ImageLoadUtils.loadImg(helper.itemView.getContext(), imgUrl, helper.getView(R.id.mCaregoryImg));
        //标题
        String title = TextUtils.nav(item.getTitle());
        helper.setText(R.id.mNameLabel, title);
    }
}
