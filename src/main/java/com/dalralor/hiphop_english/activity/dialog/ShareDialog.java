/*
 * Shows four share targets and a close button, and hands the chosen target to ShareHelper. A
 * factory stores the share payload and an optional title, creates the helper, and wires every
 * button to this instance. show() then displays the dialog. Each target click passes the payload
 * and a pair of target codes to helper.share, then dismisses. When there is no payload, a target
 * click only dismisses, and in all cases only the close button fires the OnDismissListener.
 */
package com.dalralor.hiphop_english.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.ShareHelper;
import com.dalralor.hiphop_english.data.ShareData;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;

public class ShareDialog implements View.OnClickListener {
    /**
     * Called only when the close button is tapped, not after a share or any other dismissal.
     */
    public interface OnDismissListener {
        public void onDismiss();
    }

    Dialog mDialog;
    ShareHelper helper;
    private View mView;

    private LinearLayout mQQLayout;
    private LinearLayout mQQZone;
    private LinearLayout mWechat;
    private LinearLayout mMoments;
    private ImageView mClose;

    /**
     * Read on every target click. When it is null, target clicks turn into plain dismissals.
     */
    private ShareData share;
    private String title;
    private OnDismissListener listener;
    private TextView mTitle;

    private ShareDialog() {
    }

    private ShareDialog createDialog(Activity context, ShareData share, String title) {
        mDialog = new Dialog(context, R.style.dialogStyle);
        this.share = share;
        this.title = title;
        // The helper is created and initialized before initView adds the click listeners, so it is
        // set by the time any click arrives.
        helper = new ShareHelper();
        helper.init();
        initView(context);
        return this;
    }

    private void initView(Activity context) {
        mView = View.inflate(context, R.layout.dialog_share, null);
        mTitle = (TextView) mView.findViewById(R.id.mTitle);
        mQQLayout = (LinearLayout) mView.findViewById(R.id.mQQLayout);
        mQQZone = (LinearLayout) mView.findViewById(R.id.mQQZone);
        mWechat = (LinearLayout) mView.findViewById(R.id.mWechat);
        mMoments = (LinearLayout) mView.findViewById(R.id.mMoments);
        mClose = (ImageView) mView.findViewById(R.id.mClose);

        mDialog.setContentView(mView);

        // A valid title gets a fixed suffix meaning "share to", for example "My song" becomes "My
        // song，分享到". An invalid title leaves the layout's own text in place.
        if (TextUtils.isValidate(title)) {
            mTitle.setText(title + "，分享到");
        }

        ViewUtils.setViewClickListener(mQQLayout, this);
        ViewUtils.setViewClickListener(mQQZone, this);
        ViewUtils.setViewClickListener(mWechat, this);
        ViewUtils.setViewClickListener(mMoments, this);
        ViewUtils.setViewClickListener(mClose, this);
    }

    public static ShareDialog createNormalShareDialog(Activity context, ShareData share, String title) {
        return new ShareDialog().createDialog(context, share, title);
    }

    public static ShareDialog createSpecialShareDialog(Activity context) {
        return new ShareDialog().createDialog(context, null, null).createDialog(context, null, null);
    }

    public ShareDialog setTitle(String title) {
        // Writes the text exactly as given, without the suffix that initView adds.
        ViewUtils.setText(mTitle, title);

        return this;
    }

    public ShareDialog setDismissCallback(OnDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    @Override
    public void onClick(View v) {
        // Close is let through even without a payload so its dismiss callback still fires. Every
        // other case below reads fields of share.
        if (share == null && v.getId() != R.id.mClose) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.mClose:
                dismiss();
                if (listener != null) listener.onDismiss();
                break;
            case R.id.mQQLayout:
                // The QQ targets pass 1 as the second argument and the WeChat targets pass 0. The
                // first target of each pair passes 0 as the third argument and the second passes
                // 1.
                helper.share(share.shareType, 1, 0, null, share.bitmap, share.filePath, share.url, share.title, share.description);
                dismiss();
                break;
            case R.id.mQQZone:
                helper.share(share.shareType, 1, 1, null, share.bitmap, share.filePath, share.url, share.title, share.description);
                dismiss();
                break;
            case R.id.mWechat:
                // The WeChat targets also decode the app icon into a bitmap on every click; the QQ
                // targets pass null in that position.
                helper.share(share.shareType, 0, 0, BitmapFactory.decodeResource(mQQLayout.getResources(), R.mipmap.ic_hiphop), share.bitmap, share.filePath, share.url, share.title, share.description);
                dismiss();
                break;
            case R.id.mMoments:
                helper.share(share.shareType, 0, 1, BitmapFactory.decodeResource(mQQLayout.getResources(), R.mipmap.ic_hiphop), share.bitmap, share.filePath, share.url, share.title, share.description);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void dismiss() {
        if (mDialog == null) return;
        mDialog.dismiss();
    }

    public void show() {
        if (mDialog == null) return;
        // A second show() while the dialog is visible does nothing.
        if (mDialog.isShowing()) return;
        mDialog.show();
    }

    public View getView() {
        return mView;
    }
}
