/*
 * Show CommonDialog notice dialogs after filling in the title, confirm text and cancel text and
 * attaching the click listener. The two methods differ only in whether the underlying Dialog can
 * be cancelled. Each returns without showing anything if CommonDialog.createNoticeDialog or
 * getDialog yields null. A null or empty text is skipped, so the dialog keeps whatever text it
 * already has.
 */
package com.dalralor.hiphop_english.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;

/**
 * 各种对话框的弹出
 */

public class DialogUtils {
    /**
     * 用于显示通用提示，中间确认按钮
     *
     * @param act      activity
     * @param noticeTv 标题
     * @param sureTv   确认按钮文字
     * @param cancelTv 取消按钮文字
     */
    public static void showNormalNoticeDialog(Activity act, String noticeTv, String sureTv, String cancelTv, IDialogClickListener dialogClickListener) {
        CommonDialog dialog = CommonDialog.createNoticeDialog(act);
        if (null == dialog) {
            return;
        }
        Dialog builder = dialog.getDialog();
        if (null == builder) {
            return;
        }

        // Cancelable, so the back key can dismiss the dialog without a button callback.
        builder.setCancelable(true);

        if (!TextUtils.isEmpty(noticeTv))
            dialog.setTitle(noticeTv);
        if (!TextUtils.isEmpty(sureTv))
            dialog.setSure(sureTv);
        if (!TextUtils.isEmpty(cancelTv))
            dialog.setCancel(cancelTv);


        // The listener is attached before show so the first click already reaches it.
        dialog.setDialogClickListener(dialogClickListener);
        dialog.show();
    }



    /**
     * 用于显示通用提示，中间确认按钮，不可取消
     *
     * @param act      activity
     * @param noticeTv 标题
     * @param sureTv   确认按钮文字
     * @param cancelTv 取消按钮文字
     */
    public static void showNoticeDialog(Activity act, String noticeTv, String sureTv, String cancelTv, IDialogClickListener dialogClickListener) {
        CommonDialog dialog = CommonDialog.createNoticeDialog(act);
        if (null == dialog) {
            return;
        }

        Dialog builder = dialog.getDialog();
        if (null == builder) {
            return;
        }
        // Not cancelable, so the back key does not close it and the user has to press a button.
        builder.setCancelable(false);

        if (!TextUtils.isEmpty(noticeTv))
            dialog.setTitle(noticeTv);
        if (!TextUtils.isEmpty(sureTv))
            dialog.setSure(sureTv);
        if (!TextUtils.isEmpty(cancelTv))
            dialog.setCancel(cancelTv);


        dialog.setDialogClickListener(dialogClickListener);
        dialog.show();
    }

}
