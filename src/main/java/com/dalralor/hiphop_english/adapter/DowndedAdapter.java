/*
 * Lists finished downloads and switches between two tap behaviours using an edit flag. Outside
 * edit mode a tap plays the downloaded file in VideoPlayActivity. In edit mode a tap toggles the
 * entry's delete mark, posts a SelectAllCheck event on the default EventBus and redraws the list.
 * Callers switch modes with setIsEdit.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.MyDownloadActivity;
import com.dalralor.hiphop_english.activity.video.VideoPlayActivity;
import com.dalralor.hiphop_english.events.SelectAllCheck;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stay4it.downloader.entities.DownloadEntry;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DowndedAdapter extends BaseQuickAdapter<DownloadEntry,BaseViewHolder> {
    RecyclerView rv;
    /**
     * Read inside the click lambda rather than at bind time, so a change affects rows already on
     * screen without a rebind.
     */
    private boolean isEdit = false;

    public DowndedAdapter( List<DownloadEntry> data, RecyclerView rv) {
        super(R.layout.rv_downloaded, data);
        this.rv = rv;
    }

    public void setIsEdit(boolean value){
        this.isEdit = value;
    }


    @Override protected void convert(BaseViewHolder holder,  DownloadEntry entry) {
        holder.setText(R.id.mNameLabel,entry.name);
        ImageLoadUtils.loadImg(holder.itemView.getContext(),entry.imgUrl, (ImageView) holder.getView(R.id.mCoverImg));
        // The delete marker follows the entry's own flag, so marks survive scrolling and view
        // recycling.
        holder.getView(R.id.mDeleteImg).setVisibility(entry.isDeletedSel?View.VISIBLE: View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (!isEdit) {
                Context context = holder.itemView.getContext();
                // Playback starts only when the row's context is MyDownloadActivity; in any other
                // host the tap does nothing.
                if(context instanceof MyDownloadActivity) {
                    MyDownloadActivity activity = (MyDownloadActivity)context;
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    // The absolute path of the local file is passed, so playback reads from disk.
                    intent.putExtra("video_url",entry.getDownloadFile().getAbsolutePath());
                    activity.startActivity(intent);
                }
            } else {
                entry.isDeletedSel = !entry.isDeletedSel;
                EventBus.getDefault().post(new SelectAllCheck());
                notifyDataSetChanged();
            }
        });
    }
}
