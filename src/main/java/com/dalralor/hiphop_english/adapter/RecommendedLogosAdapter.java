/*
 * Lists recommended dubbings, each showing a cover, the author's head portrait, a title and a
 * name. Tapping a row opens DubbingDetailActivity with the item attached under
 * key_intent_student_push_dubbing.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Intent;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.DubbingDetailActivity;
import com.dalralor.hiphop_english.data.student.StudenPushDubbingData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendedLogosAdapter extends BaseQuickAdapter<StudenPushDubbingData.PushDubbing, BaseViewHolder> {

    public RecommendedLogosAdapter(List<StudenPushDubbingData.PushDubbing> data) {
        super(R.layout.rv_recommended_logos, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final StudenPushDubbingData.PushDubbing item) {
        // Both the cover and the head portrait are stored as relative paths and get the same fixed
        // server prefix before loading.
        ImageLoadUtils.loadImg(holder.itemView.getContext(), "http://res.example:8888/" + item.getCover(), holder.getView(R.id.mConver));
        ImageLoadUtils.loadImg(holder.itemView.getContext(), "http://res.example:8888/" + item.getHeadPortrait(), holder.getView(R.id.mHeadPortrait));
        // Title and name pass through TextUtils.nav before display.
        holder.setText(R.id.mTitleLabel, TextUtils.nav(item.getTitle()));
        holder.setText(R.id.mNameLabel, TextUtils.nav(item.getName()));

        ViewUtils.setViewClickListener(holder.itemView, v -> {
            Intent intent = new Intent(holder.itemView.getContext(), DubbingDetailActivity.class);
            // The whole PushDubbing item is passed as an extra, so its type has to be one that
            // Intent.putExtra accepts, such as Serializable or Parcelable.
            intent.putExtra("key_intent_student_push_dubbing", item);
            holder.itemView.getContext().startActivity(intent);
        });

    }
}
