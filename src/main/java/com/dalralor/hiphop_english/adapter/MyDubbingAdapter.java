/*
 * Lists the student's own dubbings as rows with a cover image and title, and tapping a row opens
 * DubbingDetailActivity for that dubbing. The item is converted with parsePushDubbing before it is
 * attached, and the extra goes under the same key that RecommendedLogosAdapter uses.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Intent;
import android.view.View;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.DubbingDetailActivity;
import com.dalralor.hiphop_english.data.student.StudenMyDubbingResultData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyDubbingAdapter extends BaseQuickAdapter<StudenMyDubbingResultData.MyDubbing, BaseViewHolder> {

    public MyDubbingAdapter(List<StudenMyDubbingResultData.MyDubbing> data) {
        super(R.layout.rv_my_dubbing, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StudenMyDubbingResultData.MyDubbing item) {
        // The cover path is relative and is appended to the fixed server prefix before loading.
        ImageLoadUtils.loadImg(helper.itemView.getContext(), "http://res.example:8888/" + item.getCover(), helper.getView(R.id.mCover));
        helper.setText(R.id.mName, TextUtils.nav(item.getTitle()));


        // A new anonymous listener is attached on each bind; helper and item are final so that the
        // listener can capture the row's holder and its current item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(helper.itemView.getContext(), DubbingDetailActivity.class);
                intent.putExtra("key_intent_student_push_dubbing", item.parsePushDubbing());
                helper.itemView.getContext().startActivity(intent);
            }
        });
    }


}
