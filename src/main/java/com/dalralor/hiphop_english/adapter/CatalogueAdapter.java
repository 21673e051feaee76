/*
 * Lists course sections with a cover, a title and a free or paid tag, and plays a section in the
 * shared video view when its row is tapped. Playback depends on the isBuy flag. Without purchase,
 * only free or already downloaded sections play. With purchase, any section plays, and a
 * downloaded local file is used in place of the remote video. isBuy(boolean) updates the flag and
 * rebinds all rows so the tags follow.
 */
package com.dalralor.hiphop_english.adapter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.data.student.StudentCourseSectionData;
import com.dalralor.hiphop_english.media.SampleCoverVideo;
import com.dalralor.hiphop_english.media.VideoInit;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.entities.DownloadEntry;

import java.util.List;

public class CatalogueAdapter extends BaseQuickAdapter<StudentCourseSectionData.CourseSection, BaseViewHolder> {
    /**
     * Player owned by the host screen; every row plays into this same view.
     */
    private SampleCoverVideo mVideoView;
    private boolean isBuy = false;

    public CatalogueAdapter(@Nullable List<StudentCourseSectionData.CourseSection> data, SampleCoverVideo videoView, boolean isBuy) {
        super(R.layout.rv_catalogue, data);
        mVideoView = videoView;
        this.isBuy = isBuy;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentCourseSectionData.CourseSection item) {

        // The thumbnail address is built by adding the cover path to a fixed media host prefix.
        String imgUrl = "http://media.example:8888/" + item.getCover();

        ImageLoadUtils.loadRoundImg(helper.itemView.getContext(), imgUrl, helper.getView(R.id.mCoverImg));
        //标题
        String title = TextUtils.nav(item.getTitle());
        helper.setText(R.id.mTitleLabel, title);
        //未购买时按是否免费显示“免费”或“收费”标签，购买后都不显示

        if (!isBuy) {
            // Only an exact value of 1 counts as free; any other value shows the charge tag.
            if (item.getIsFree() == 1) {
                helper.setVisible(R.id.mIsFreeLabel, true);
                helper.setVisible(R.id.mChargeLabel, false);
            } else {
                helper.setVisible(R.id.mIsFreeLabel, false);
                helper.setVisible(R.id.mChargeLabel, true);
            }
        } else {
            helper.setVisible(R.id.mIsFreeLabel, false);
            helper.setVisible(R.id.mChargeLabel, false);
        }

        helper.itemView.setOnClickListener(view -> {
            if (!isBuy) {
                // A downloaded section also plays here, but from the remote video address rather
                // than the local file.
                if (item.getIsFree() == 1 || TextUtils.isValidate(getCacheFilePath(item))) {
                    VideoInit.initVideo(mVideoView, "http://media.example:8585/" + item.getCover(), "http://media.example:8585/" + item.getVideo(), mContext);
                } else {
                    ToastUtils.showTextToas(helper.itemView.getContext(), "此章节需要购买后才可观看");
                }
            } else {
                // Stops whatever is playing before the new source is loaded.
                GSYVideoManager.releaseAllVideos();
                String localCachePath = getCacheFilePath(item);
                // When the download lookup gives no valid path, the remote video address is used
                // instead.
                if (!TextUtils.isValidate(localCachePath)) {
                    localCachePath = "http://media.example:8585/" + item.getVideo();
                }
                VideoInit.initVideo(mVideoView, "http://media.example:8585/" + item.getCover(), localCachePath, mContext);
            }
        });

    }

    /**
     * 获取已下载的缓存文件路径，未下载时返回空串
     */
    private String getCacheFilePath(StudentCourseSectionData.CourseSection item) {
        DownloadManager downloadManager = DownloadManager.getInstance(mContext);
        // Download records are looked up by the section's id.
        DownloadEntry downloadEntry = downloadManager.queryDownloadEntry(item.getId());
        Log.e(TAG, "DownloadEntry = " + downloadEntry);
        return downloadEntry == null ? "" : downloadEntry.getDownloadFile().getAbsolutePath();
    }

    public void isBuy(boolean isBuy) {
        this.isBuy = isBuy;
        // Rebinding is needed because tag visibility is only set in convert.
        this.notifyDataSetChanged();
    }
}
