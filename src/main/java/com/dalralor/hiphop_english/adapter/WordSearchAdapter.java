/*
 * Shows example sentences for a searched word. Each WordExample's English and Chinese sentences
 * are bound into two labels through TextUtils.nav, and rows have no click handling.
 */
package com.dalralor.hiphop_english.adapter;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.WordExample;
import com.dalralor.hiphop_english.utils.AudioPlayer;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WordSearchAdapter extends BaseQuickAdapter<WordExample, BaseViewHolder> {

     AudioPlayer player;

    public WordSearchAdapter(List data) {
        super(R.layout.rv_word_search, data);
        this.player = player;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordExample item) {
        helper.setText(R.id.mEnglishDemoLabel, TextUtils.nav(item.getEnglishDemo()));
        helper.setText(R.id.mChineseDemoLabel, TextUtils.nav(item.getChineseDemo()));
    }
}
