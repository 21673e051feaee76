/*
 * Sends link or picture shares to WeChat or QQ through their SDKs. init() builds both SDK handles
 * from the application context, and share() picks a WeChat request or a QQ parameter bundle. Both
 * send paths quietly return until init() has run, so init() has to come first. WeChat results are
 * not observed here, while QQ outcomes go only to the log through one shared listener.
 */
package com.dalralor.hiphop_english;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalralor.hiphop_english.application.HipHopApp;
import com.dalralor.hiphop_english.base.Constants;
import com.dalralor.hiphop_english.utils.Logger;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

/**
 * 分享。platform 0 is WeChat (scene 0 chat, 1 Moments), 1 is QQ (scene 0 chat, 1 Qzone).
 * shareType 0 shares a link, 1 a picture (bitmap for WeChat, filePath for QQ).
 */
public class ShareHelper {

    private static final String TAG = "ShareHelper";
    /** Side of the link preview picture, in px; WeChat limits its size. */
    private static final int THUMB_SIZE = 120;

    /**
     * Null until init(); shareToWeChat returns without sending while it is null, as shareToQQ does
     * for tencent.
     */
    private IWXAPI wxApi;
    private Tencent tencent;

    /**
     * Registers the app id with WeChat before any sendReq can use it; calling init again replaces
     * both handles.
     */
    public void init() {
        Context context = HipHopApp.CONTEXT;
        wxApi = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
        wxApi.registerApp(Constants.APP_ID);
        tencent = Tencent.createInstance(Constants.QQ_ID, context);
    }

    /**
     * A link share: share() with shareType 0 and no file.
     */
    public void shareUrl(int platform, int scene, Bitmap thumb, Bitmap bitmap, String url, String title, String desc) {
        share(0, platform, scene, thumb, bitmap, null, url, title, desc);
    }

    public void share(int shareType, int platform, int scene, Bitmap thumb, Bitmap bitmap, String filePath,
                      String url, String title, String desc) {
        // Any platform other than 0 goes to QQ, so platform 2 also shares to QQ. For WeChat, thumb
        // falls back to bitmap so a picture share with only a bitmap still gets a preview; QQ
        // never receives either bitmap.
        if (platform == 0) {
            shareToWeChat(shareType, scene, thumb != null ? thumb : bitmap, bitmap, filePath, url, title, desc);
        } else {
            shareToQQ(shareType, scene, filePath, url, title, desc);
        }
    }

    private void shareToWeChat(int shareType, int scene, Bitmap thumb, Bitmap bitmap, String filePath,
                               String url, String title, String desc) {
        if (wxApi == null) return;
        WXMediaMessage msg;
        if (shareType == 1) {
            // A given bitmap wins; only when bitmap is null is the picture taken from filePath.
            WXImageObject image = bitmap != null ? new WXImageObject(bitmap) : new WXImageObject();
            if (bitmap == null) image.setImagePath(filePath);
            msg = new WXMediaMessage(image);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
        }
        // With neither thumb nor bitmap the message goes out without preview bytes.
        if (thumb != null) {
            msg.thumbData = thumbData(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the share kind followed by the millisecond clock, e.g. "webpage"
        // plus the current time, so requests sent in different milliseconds get different tags.
        req.transaction = (shareType == 1 ? "img" : "webpage") + System.currentTimeMillis();
        req.message = msg;
        // Only scene 1 posts to Moments; 0 or any other value goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void shareToQQ(int shareType, int scene, String filePath, String url, String title, String desc) {
        if (tencent == null) return;
        Bundle params = new Bundle();
        // A QQ picture share carries only the local file path; title, desc and url are dropped.
        if (shareType == 1) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, filePath);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
            // For a link share the file is attached as the preview only when a path is given.
            if (filePath != null) params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, filePath);
        }
        // The callers hand in no Activity, so none is passed on.
        if (scene == 1) {
            tencent.shareToQzone(null, params, qqListener);
        } else {
            tencent.shareToQQ(null, params, qqListener);
        }
    }

    /**
     * One listener serves both QQ calls and only logs; a null error is logged with an empty
     * message.
     */
    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Logger.i(TAG, "QQ share done");
        }

        @Override
        public void onError(UiError error) {
            Logger.e(TAG, "QQ share failed: " + (error == null ? "" : error.errorMessage));
        }

        @Override
        public void onCancel() {
            Logger.i(TAG, "QQ share cancelled");
        }
    };

    /**
     * Scales to 120x120 whatever the source shape, so a 1200x600 picture is squashed to a square,
     * then encodes it as JPEG at quality 85.
     */
    private static byte[] thumbData(Bitmap source) {
        Bitmap thumb = Bitmap.createScaledBitmap(source, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
