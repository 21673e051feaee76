/*
 * Shows a student's homework answers, one row per question, with a num/total label, the score, the
 * HTML content and a trumpet icon that plays the item's audio. The adapter keeps a single lazily
 * created AudioPlayer and the animation of the row that last started playing, both shared by all
 * rows, so starting one row stops the previous row's animation. A row only plays when a listener
 * was supplied and its data is a StatementInfo.
 */
package com.dalralor.hiphop_english.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.widget.ImageView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentHomeworkDetailData;
import com.dalralor.hiphop_english.model.SmartWorkResultModel;
import com.dalralor.hiphop_english.utils.AudioPlayer;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SmartWorkResultAdapter extends BaseQuickAdapter<SmartWorkResultModel, BaseViewHolder> {


    AddListener listener;
    private BaseActivity mContext;
    /**
     * Holds the animation of the row most recently started, so the next tap can stop it before
     * another row starts.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Created on the first tap that passes the listener check and reused for every later row.
     */
    private AudioPlayer audioPlayer;

    public SmartWorkResultAdapter(BaseActivity context, List<SmartWorkResultModel> data, AddListener l) {
        super(R.layout.layout_tec_smart_work_detail_item, data);
        mContext = context;
        listener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartWorkResultModel item) {
        // For example, num 3 and total 10 give the label 3/10; the content is parsed as HTML with
        // the one-argument fromHtml.
        helper.setText(R.id.notice, item.getNum() + "/" + item.getTotal())
                .setText(R.id.score, item.getScore())
                .setText(R.id.content, Html.fromHtml(item.getContent()))
                .setImageResource(R.id.sound, R.drawable.trumpet_play_animation);

        // The image resource is set just above, so the drawable read here is this row's
        // trumpet_play_animation animation.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) helper.getView(R.id.sound)).getDrawable();
        ViewUtils.setViewClickListener(helper.getView(R.id.sound), v -> {
            // With no listener, taps on the sound icon do nothing.
            if (listener != null) {
                if(audioPlayer==null){
                    audioPlayer = new AudioPlayer(mContext);
                }

                // For items whose data is not a StatementInfo there is no audio here, and a tap on
                // their icon does nothing.
                if(item.getData() instanceof StudentHomeworkDetailData.StatementInfo){
                    StudentHomeworkDetailData.StatementInfo bean = (StudentHomeworkDetailData.StatementInfo) item.getData();
                    // Only the previous row's animation is stopped here; the player is then handed
                    // the new audio.
                    if (SmartWorkResultAdapter.this.animationDrawable != null) {
                        SmartWorkResultAdapter.this.animationDrawable.stop();
                    }
                    // The shared field now points at this row's animation, so the next tap on any
                    // row will stop it.
                    SmartWorkResultAdapter.this.animationDrawable = animationDrawable;
                    audioPlayer.startPlay(bean.getAudio());
                    animationDrawable.start();
                    // Both the finish and error callbacks stop this row's animation, and each tap
                    // sets them again on the shared player.
                    audioPlayer.setListener(()->{
                        animationDrawable.stop();
                    });
                    audioPlayer.setErrorListener(()->{
                        animationDrawable.stop();
                    });
                }
            }
        });
    }

    public interface AddListener {
        void onItemSel(SmartWorkResultModel model);
    }
}
