/*
 * Lists homework statements with an index, highlighted content, a score and a speaker button that
 * plays the statement's audio. Each tap on the speaker creates a new AudioPlayer bound to the
 * owning activity and starts the audio. The speaker's frame animation then runs until playback
 * finishes or fails.
 */
package com.dalralor.hiphop_english.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentHomeworkDetailData;
import com.dalralor.hiphop_english.utils.AudioPlayer;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntelligentHomeworkDetailAdapter extends BaseQuickAdapter<StudentHomeworkDetailData.StatementInfo,BaseViewHolder>{

    private BaseActivity activity;

    public IntelligentHomeworkDetailAdapter(List data, BaseActivity activity) {
        super(R.layout.rv_intelligent_homework_detail, data);
        this.activity = activity;
    }

    @Override protected void convert(BaseViewHolder holder, StudentHomeworkDetailData.StatementInfo item) {
         int curPos = holder.getLayoutPosition() + 1;
         // The index is one-based over the item count: the first of 8 items shows "1/8".
         holder.setText(R.id.mIndexLabel,""+curPos+"/"+getItemCount());
         holder.setText(R.id.mContentLabel, TextUtils.getWordHtmlSpanned(item.getTaskStudentDetailDataList()));
         holder.setText(R.id.mFractionLabel,item.getFraction());
         // The drawable is set again on every bind, and the cast below requires this resource to
         // be an AnimationDrawable.
         holder.setImageResource(R.id.mPlayer, R.drawable.trumpet_play_animation);
         ImageView mPlayerImg = holder.getView(R.id.mPlayer);
         AnimationDrawable animationDrawable = (AnimationDrawable) mPlayerImg.getDrawable();

        ViewUtils.setViewClickListener(holder.getView(R.id.mPlayer),v->{
            AudioPlayer audioPlayer = new AudioPlayer(activity);
            audioPlayer.startPlay(item.getAudio());
            animationDrawable.start();
            // Both the completion and the error callbacks stop the animation, so the speaker does
            // not keep animating after playback ends either way.
            audioPlayer.setListener(()->animationDrawable.stop());
            audioPlayer.setErrorListener(()->animationDrawable.stop());
        });
    }
}
