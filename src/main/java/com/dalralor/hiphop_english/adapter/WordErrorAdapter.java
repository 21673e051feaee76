/*
 * Lists a student's wrong words with English, phonetic and Chinese text, plus a speaker icon that
 * plays the word's audio through the AudioPlayer passed in. Each bind installs the animated icon
 * drawable and keeps it in a local, so a click animates that row's own icon. The player's
 * completion and error listeners both stop the animation. Both listeners are set again on every
 * click.
 */
package com.dalralor.hiphop_english.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentWrongTopicRecordData;
import com.dalralor.hiphop_english.utils.AudioPlayer;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WordErrorAdapter extends BaseQuickAdapter<StudentWrongTopicRecordData.WrongWord, BaseViewHolder> {
    private AudioPlayer audioPlayer;
    /**
     * Overwritten on every bind, so it refers only to the most recently bound row; clicks use the
     * local copy instead.
     */
    private AnimationDrawable animationDrawable;

    public WordErrorAdapter(List data, BaseActivity activity, AudioPlayer audioPlayer) {
        super(R.layout.rv_word_errors, data);
        this.audioPlayer = audioPlayer;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudentWrongTopicRecordData.WrongWord item) {
        helper.setText(R.id.mEnglishLabel, TextUtils.nav(item.getEnglish()));
        helper.setText(R.id.mUkPaLabel,TextUtils.nav( item.getUkPa()));
        helper.setText(R.id.mChineseLabel,TextUtils.nav( item.getChinese()));

        ((ImageView)helper.getView(R.id.mPlayer)).setImageResource(R.drawable.trumpet_play_black_animation);
        animationDrawable = (AnimationDrawable) ((ImageView)helper.getView(R.id.mPlayer)).getDrawable();
        // Each row animates its own speaker icon
        final AnimationDrawable rowAnimation = animationDrawable;

        helper.setOnClickListener(R.id.mPlayer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The word's audio path is appended to a fixed media host to form the playback
                // URL.
                audioPlayer.startPlay("http://media.example:8585/" + item.getAudio());
                rowAnimation.start();
                // Stopping on both completion and error keeps the icon from animating after
                // playback ends or fails.
                audioPlayer.setListener(() -> {
                    rowAnimation.stop();
                });
                audioPlayer.setErrorListener(() -> {
                    rowAnimation.stop();
                });
            }
        });
    }
}
