/*
 * Shows dubbing material as cards with a cover and a title. Tapping a card opens
 * EnjoyDubbingDetailActivity with the material object passed under a fixed extra key. The cover
 * URL is a fixed image host prefix followed by the item's cover path, and the click is attached
 * through ViewUtils.setViewClickListener instead of directly on the view.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.EnjoyDubbingDetailActivity;
import com.dalralor.hiphop_english.data.student.StudenDubbingMatterData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EnjoyDubbingAdapter extends BaseQuickAdapter<StudenDubbingMatterData.DubbingMatter,BaseViewHolder> {
    public EnjoyDubbingAdapter( List data) {
        super(R.layout.rv_enjoy_dubbing, data);
    }

    @Override protected void convert(BaseViewHolder holder, StudenDubbingMatterData.DubbingMatter item) {
        String urlPre = "http://images.example:8888/";
        ImageLoadUtils.loadImg(holder.itemView.getContext(),urlPre+item.getCover(), (ImageView) holder.getView(R.id.mConver));
        holder.setText(R.id.mTitleLabel, TextUtils.nav(item.getTitle()));

        // The item is captured per bind, so each card opens the material it currently shows.
        ViewUtils.setViewClickListener(holder.itemView, v -> {
            Intent intent = new Intent(holder.itemView.getContext(), EnjoyDubbingDetailActivity.class);
            intent.putExtra("key_intent_student_dubbing_matter",item);
            holder.itemView.getContext().startActivity(intent);
        });
    }
}
