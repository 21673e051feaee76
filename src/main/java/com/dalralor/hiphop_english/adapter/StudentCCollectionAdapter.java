/*
 * Shows collected courses as a cover image and title, in one of two modes. In browse mode a row
 * tap opens CourseActivity with the item's parsed category. In edit mode each row shows a choose
 * icon reflecting the item's choose flag. Taps on that icon are registered through
 * addOnClickListener as child clicks, so the host handles toggling. setCanEdit switches modes and
 * clears every item's choose flag before redrawing.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.CourseActivity;
import com.dalralor.hiphop_english.model.StudentCCollectionModel;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudentCCollectionAdapter extends BaseQuickAdapter<StudentCCollectionModel, BaseViewHolder> {

    private boolean isCanEdit;
    /**
     * The same list handed to super, kept so setCanEdit can reset the choose flags.
     */
    private List data;

    public StudentCCollectionAdapter(List data) {
        super(R.layout.rv_student_course_collection, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudentCCollectionModel item) {
        final ImageView iv_choose = helper.getView(R.id.iv_choose);
        helper.addOnClickListener(R.id.iv_choose);
        if (isCanEdit) {
            iv_choose.setVisibility(View.VISIBLE);
            if (item.isChoose()) {
                iv_choose.setImageResource(R.mipmap.icon_choose);
            } else {
                iv_choose.setImageResource(R.mipmap.icon_no_choose);
            }
            // Removing the row listener in edit mode stops a recycled row from still opening a
            // course set up during browse mode.
            helper.itemView.setOnClickListener(null);
        } else {
            iv_choose.setVisibility(View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(helper.itemView.getContext(), CourseActivity.class);
                    intent.putExtra("key_intent_student_course_model", item.parseCategory());
                    helper.itemView.getContext().startActivity(intent);
                }
            });
        }
        // The model's cover path is appended to a fixed media host to form the image URL.
        ImageLoadUtils.loadImg(helper.itemView.getContext(),
                "http://media.example:8888/" + item.getCover(), (ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv_name, TextUtils.nav(item.getTitle()));
    }

    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
        // Each mode switch starts with nothing chosen. The cast assumes the list holds only
        // StudentCCollectionModel items.
        for (int i = 0; i < data.size(); i++) {
            ((StudentCCollectionModel) data.get(i)).setChoose(false);
        }
        notifyDataSetChanged();
    }
}
