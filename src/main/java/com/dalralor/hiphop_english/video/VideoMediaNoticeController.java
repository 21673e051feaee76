/*
 * Turns player info codes into changes to the loading spinner on the VideoCoverView passed to the
 * constructor. Buffering start shows the spinner; buffering end or rendering start hides it.
 */
package com.dalralor.hiphop_english.video;

public class VideoMediaNoticeController {

    // Player info codes
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;

    VideoCoverView mVideoCoverView;

    public VideoMediaNoticeController(VideoCoverView view)
    {
        mVideoCoverView = view;
    }

    public void handleInfo(int info)
    {
        // Any code other than these three leaves the spinner unchanged.
        if(info== MEDIA_INFO_BUFFERING_START )
        {
            mVideoCoverView.showProgress(true);
        }
        else if(info == MEDIA_INFO_BUFFERING_END || info== MEDIA_INFO_VIDEO_RENDERING_START)
        {
            mVideoCoverView.showProgress(false);
        }
    }

    public void handleError(int what)
    {

    }
}
