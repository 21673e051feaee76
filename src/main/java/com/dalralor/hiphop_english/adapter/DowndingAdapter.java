/*
 * Lists in-progress downloads with a size text, a percentage bar and a resume or pause button.
 * Resume, pause and delete taps go to a DownloadListener supplied by the owner. Each bind picks
 * which of the two buttons shows from the entry's status. A tap swaps the buttons at once, before
 * any new status arrives, and the next bind derives them again from the status. Delete only calls
 * the listener, so removing the row is up to the listener.
 */
package com.dalralor.hiphop_english.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stay4it.downloader.entities.DownloadEntry;

import java.util.List;

public class DowndingAdapter extends BaseQuickAdapter<DownloadEntry,BaseViewHolder> {
    private DownloadListener downloadListener;

    public DowndingAdapter( List data,DownloadListener downloadListener) {
        super(R.layout.rv_downloading,data);
        this.downloadListener = downloadListener;
    }

    @Override protected void convert(final BaseViewHolder helper, final DownloadEntry item) {
        helper.setText(R.id.mNameLabel, item.name);
        // Formatter renders byte counts as short readable sizes, and the label reads
        // current/total.
        String currentSize = Formatter.formatShortFileSize(helper.itemView.getContext(),item.currentLength);
        String totalSize = Formatter.formatShortFileSize(helper.itemView.getContext(),item.totalLength);
        helper.setText(R.id.mDownloadProgressDes,currentSize+"/"+totalSize);
        // The float cast keeps the fraction: 2,500,000 of 10,000,000 bytes gives 0.25 * 100 = 25,
        // where integer division would give 0 until the download completes.
        helper.setProgress(R.id.mProgress, (int) ((float)item.currentLength/item.totalLength*100));
        ImageLoadUtils.loadImg(helper.itemView.getContext(),item.imgUrl, (ImageView) helper.getView(R.id.mConver));

        // Paused, cancelled and error entries can be restarted, so they show resume; every other
        // status shows pause.
        if (item.status == DownloadEntry.DownloadStatus.paused||
                item.status == DownloadEntry.DownloadStatus.cancelled||
                item.status == DownloadEntry.DownloadStatus.error){
            helper.setVisible(R.id.mResume,true);
            // Passing false to setGone hides the pause button entirely, so only one of the two
            // buttons takes space.
            helper.setGone(R.id.mPause,false);
        } else {
            helper.setVisible(R.id.mPause,true);
            helper.setGone(R.id.mResume,false);
        }

        helper.setOnClickListener(R.id.mResume, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With no listener the tap does nothing and the buttons stay as they are.
                if (downloadListener != null){
                    downloadListener.onResume(item);
                    helper.setVisible(R.id.mPause,true);
                    helper.setGone(R.id.mResume,false);
                }

            }
        });

        helper.setOnClickListener(R.id.mPause, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (downloadListener !=null){
                    downloadListener.onPause(item);
                    helper.setVisible(R.id.mResume,true);
                    helper.setGone(R.id.mPause,false);
                }
            }
        });

        helper.setOnClickListener(R.id.mDelete, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (downloadListener!=null){
                    downloadListener.onDelete(item);
                }
            }
        });
    }


    /**
     * Owner callbacks; each gets the entry bound to the tapped row.
     */
    public interface DownloadListener{
        void onResume(DownloadEntry entry);
        void onPause(DownloadEntry entry);
        void onDelete(DownloadEntry entry);
    }
}
