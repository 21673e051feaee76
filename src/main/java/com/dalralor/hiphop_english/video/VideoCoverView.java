/*
 * Inflates the video player layout into this frame and gives callers methods that show or hide the
 * cover, the bottom control bar, the loading spinner and the thumbnail. It also swaps the play and
 * fullscreen icons, passes time and progress values on to the progress view, and attaches click
 * and seek listeners. Visibility and listener changes go through ViewUtils. The mIsShowNotice flag
 * links the calls: once setNotice sets it, showCoverControl does nothing, so the cover stays
 * hidden until hideNotice or reset clears it.
 */
package com.dalralor.hiphop_english.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.view.UnionProgressView;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;

public class VideoCoverView  extends FrameLayout {
    private static final String TAG = "VideoCoverView";
    /**
     * While true, showCoverControl ignores requests, so the cover stays hidden. setNotice sets it;
     * hideNotice and reset clear it.
     */
    private boolean mIsShowNotice = false;

    //封面图片
    private ImageView mThumbImageView;
    //封面
    public View mCoverView;
    //底部控制条
    public View mBottomControlView;
    //暂停按钮
    public View mPlayOrPauseView;
    //全屏按钮
    public View mScreenControlView;
    //当前时间和总结时间的布局
    UnionProgressView progressView ;
    private View coverLayout;
    public View backView;
    ProgressBar loading;

    /**
     * The layout must be inflated before the lookups, since findViewById searches the hierarchy
     * attached to this frame; an id absent from the layout leaves its field null.
     */
    public VideoCoverView(Context context,AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_video_player,this);
        mThumbImageView = (ImageView) findViewById(R.id.video_thumb);
        mCoverView = findViewById(R.id.video_cover_view);
        coverLayout = findViewById(R.id.cover_view);
        mBottomControlView = findViewById(R.id.video_bottom);
        mPlayOrPauseView = findViewById(R.id.control_btn);
        mScreenControlView = findViewById(R.id.screen_btn);

        progressView = (UnionProgressView) findViewById(R.id.progress_view);

        backView = findViewById(R.id.video_back);
        loading = (ProgressBar) findViewById(R.id.progress_loading);
    }

    /**
     * Delegates with null attributes, for creating the view from code.
     */
    public VideoCoverView(Context paramContext)
    {
        this(paramContext,null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach to a window makes the cover visible again, whatever the notice flag says.
        ViewUtils.setViewVisible(mCoverView, View.VISIBLE);
    }



    /**
     * Hides the cover first and then sets the flag, so later showCoverControl calls cannot reveal
     * it.
     */
    public void setNotice(String msg)
    {
        changeCoverShow(false);
        mIsShowNotice = true;
    }

    public void hideNotice()
    {
        changeCoverShow(false);
        mIsShowNotice = false;
    }

    public void setTitle(String title)
    {
    }

    /**
     * 改变播放的当前时间
     */
    public void changeCurrentTime(String str){
        progressView.setcurrentTime(str);
    }


    public void changeTotalTime(String str){
        progressView.setDurationTime(str);
    }

    public void loadThumbImage(String thumb)
    {
        // The thumbnail is made visible before ImageLoadUtils loads the thumb string into it.
        ViewUtils.setViewVisible(mThumbImageView,View.VISIBLE);
        ImageLoadUtils.loadImg(getContext(),thumb,mThumbImageView);
    }

    public void showBottomControl(boolean isShow)
    {
        if(isShow){
            ViewUtils.setViewVisible(mBottomControlView, View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            ViewUtils.setViewVisible(mBottomControlView, View.GONE);
        }

    }

    public void changeSeekBar(int progress)
    {

        progressView.setProgress(progress);
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekBarListener)
    {
        progressView.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Changes only mCoverView and leaves mIsShowNotice untouched, so direct calls bypass the
     * notice guard that showCoverControl applies.
     */
    public void changeCoverShow(boolean isShow)
    {
       if(isShow)
        ViewUtils.setViewVisible(mCoverView,View.VISIBLE);
        else
        ViewUtils.setViewVisible(mCoverView,View.GONE);
    }

    public boolean isShowCover()
    {
        return  ViewUtils.isVisible(mCoverView);
    }

    /**
     * Guarded entry point: while a notice is active the call is dropped, so showCoverControl(true)
     * after setNotice leaves the cover hidden.
     */
    public void showCoverControl(boolean isShow)
    {
        if(mIsShowNotice)
            return;
        changeCoverShow(isShow);
    }



    public void reset()
    {
        // hideNotice hides the cover and clears the flag; changeCoverShow(true) then shows the
        // cover again, so reset ends with the cover visible and no notice.
        mIsShowNotice = false;
        hideNotice();
        changeCoverShow(true);
    }

    public void changeFullScreenIcon(boolean isFullSreen)
    {
       if (isFullSreen){
           // The icon is set as the view's background, not as image content.
           mScreenControlView.setBackgroundResource(R.mipmap.icon_fullscreen);
       }else{
           mScreenControlView.setBackgroundResource(R.mipmap.icon_no_fullscreen);
       }
    }

    public void setControlPlayOrPause(OnClickListener onClickListener)
    {
        ViewUtils.setViewClickListener(mPlayOrPauseView, onClickListener);
    }

    public void showProgress(boolean show) {
        // Called by VideoMediaNoticeController to show the spinner during buffering and hide it
        // afterwards.
        ViewUtils.setViewVisible(loading, show? View.VISIBLE : View.GONE);
    }

    public void setScreenControl(OnClickListener onClickListener)
    {
        ViewUtils.setViewClickListener(mScreenControlView, onClickListener);
    }

    public void changePlayIcon(boolean hasPlay)
    {
        if(hasPlay){
            mPlayOrPauseView.setBackgroundResource(R.mipmap.icon_control_play);
        }else{
            mPlayOrPauseView.setBackgroundResource(R.mipmap.icon_stop);
        }
    }

    public void changeCover(boolean flag){
        // Acts on coverLayout (cover_view), which is separate from the mCoverView toggled by
        // changeCoverShow.
        ViewUtils.setViewVisible(coverLayout,flag? View.VISIBLE : View.GONE);
    }

    public void setCoverListener(OnClickListener listener){
        ViewUtils.setViewClickListener(coverLayout, listener);
    }

    public void setBackListener(OnClickListener listener){
        ViewUtils.setViewClickListener(backView,listener);
    }
}
