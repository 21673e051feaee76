/*
 * Binds category tags into tiles that each take a quarter of the row and open a category screen
 * when tapped. For each tag, convert sizes the tile from the screen width, loads the icon from a
 * fixed image host prefix joined with the tag's icon path, and shows the name. The click starts
 * StudentCourseCategoryActivity with the tag passed as an intent extra.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.StudentCourseCategoryActivity;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryTagData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ScreenUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseCategoryTagAdapter extends BaseQuickAdapter<StudenCourseCategoryTagData.CategoryTag,BaseViewHolder> {
    public CourseCategoryTagAdapter(List data) {
        super(R.layout.rv_course_category_tag, data);
    }




    @Override protected void convert(BaseViewHolder holder, StudenCourseCategoryTagData.CategoryTag item) {
        Context context = holder.itemView.getContext();
        int margin =ViewUtils.dp2px(context,25.0F);
        // Four tiles fill one row. On a 1080px screen where 25dp is 75px, the width is (1080 -
        // 150) / 4 = 232px, and integer division drops any remainder.
        int width = (ScreenUtils.getScreenWidth(context) - margin * 2)/4;
        // The cast requires the item layout's root to be a LinearLayout, or binding throws
        // ClassCastException.
        LinearLayout view = (LinearLayout) holder.itemView;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        ImageView mTagImg = holder.getView(R.id.mTagImg);
        String urlPre = "http://images.example:8888/";
        ImageLoadUtils.loadImg(context,urlPre+item.getIcon(),mTagImg);
        holder.setText(R.id.mTagName, TextUtils.nav(item.getName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, StudentCourseCategoryActivity.class);
                // The whole tag object travels in the intent, so its type must be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("key_intent_categorytag",item);
                context.startActivity(intent);
            }
        });
    }
}
