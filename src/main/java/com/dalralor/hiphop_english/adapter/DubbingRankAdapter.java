/*
 * Shows a dubbing ranking. Each row has an avatar, a name and a praise count, plus a stamp chosen
 * by the row's position in the list. The positions come from the holder, so the list must already
 * be in rank order for the medals to land on the right entries.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.student.StudentDubbingDetailData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DubbingRankAdapter extends BaseQuickAdapter<StudentDubbingDetailData.DubbingDetail,BaseViewHolder> {
    public DubbingRankAdapter( List data) {
        super(R.layout.rv_dubbging_rank, data);
    }

    @Override protected void convert(BaseViewHolder holder,  StudentDubbingDetailData.DubbingDetail item) {
        Context context = holder.itemView.getContext();
        ImageView mHeadImg = (ImageView) holder.getView(R.id.mHeadImg);
        String urlPrefix = "http://images.example:8888/";
        ImageLoadUtils.loadImg(context, urlPrefix+item.getHeadPortrait(), mHeadImg);
        holder.setText(R.id.mNameLabel, TextUtils.nav(item.getName()));
        // Concatenating with an empty string turns the praise value into text.
        holder.setText(R.id.mPraiseLabel,""+item.getPraise());
        TextView mStampLabel = (TextView) holder.getView(R.id.mStampLabel);

        int position = holder.getLayoutPosition();
        // Cleared first so a recycled stamp that showed a number does not keep that number under a
        // medal.
        mStampLabel.setText("");
        if (position == 0) {
            mStampLabel.setBackgroundResource(R.mipmap.ic_gold);
        } else if (position == 1) {
            mStampLabel.setBackgroundResource(R.mipmap.ic_silver);
        } else if (position == 2) {
            mStampLabel.setBackgroundResource(R.mipmap.ic_copper);
        } else {
            mStampLabel.setBackgroundResource(R.color.white);
            mStampLabel.setText(""+(position+1));
        }

    }
}
