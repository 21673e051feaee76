// Stand-in for the QQ open SDK (not served by any registry here): the Bundle keys and types of a QQ or Qzone share.
package com.tencent.connect.share;

public class QQShare {

    public static final String SHARE_TO_QQ_KEY_TYPE = "share_type";
    public static final String SHARE_TO_QQ_TITLE = "share_title";
    public static final String SHARE_TO_QQ_SUMMARY = "share_summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "share_target_url";
    public static final String SHARE_TO_QQ_IMAGE_URL = "share_image_url";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "share_image_local_url";

    /** A link with title, summary and an optional picture. */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 0;
    /** A picture only, from a local file. */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 1;
}
