/*
 * Builds a dialog from a layout whose title, content, confirm and cancel text views use fixed ids,
 * and routes its two button clicks to a listener. A static factory inflates the layout into a new
 * Dialog and returns the instance. It returns null instead when the activity is null or finishing,
 * so callers must null-check before chaining the setters. The chained setters fill in text, color
 * and visibility, and show() displays the dialog. A click on confirm or cancel first dismisses the
 * dialog, then calls the matching IDialogClickListener method if a listener was set.
 */
package com.dalralor.hiphop_english.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.view.WheelView;
import com.dalralor.hiphop_english.utils.ViewUtils;

public class CommonDialog implements View.OnClickListener {
    public interface WheelSelectListener {
        public void onSelected(int p);
    }

    Dialog mDialog;
    /**
     * Optional; while it is null, confirm and cancel clicks only dismiss the dialog.
     */
    IDialogClickListener mListener;
    private View mView;
    private TextView mSureView;
    private TextView mCancelView;
    private TextView mTitleView;
    private TextView mContentView;

    private WheelView mTitleWheel;
    private WheelView mTypeWheel;
    private WheelView.WheelSelectListener listener;

    private CommonDialog() {
    }

    public CommonDialog setDialogClickListener(IDialogClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Returning null rather than this is how the factory reports that no dialog was made.
     * createAlphaDialog is the same except that it uses AlphaDialogStyle.
     */
    private CommonDialog createDialog(Activity context, int layout) {
        if (context == null || context.isFinishing()) return null;
        mDialog = new Dialog(context, R.style.dialogStyle);
        initView(context, layout);

        return this;
    }

    private CommonDialog createAlphaDialog(Activity context, int layout) {
        if (context == null || context.isFinishing()) return null;
        mDialog = new Dialog(context, R.style.AlphaDialogStyle);
        initView(context, layout);

        return this;
    }

    /**
     * The inflated root is kept in mView so callers of custom layouts can reach extra views
     * through getView(). Both buttons get this instance as their listener, and onClick tells them
     * apart by id.
     */
    private void initView(Activity context, int layout) {
        mView = View.inflate(context, layout, null);
        mTitleView = (TextView) mView.findViewById(R.id.dialog_title);
        mContentView = (TextView) mView.findViewById(R.id.dialog_content);
        mSureView = (TextView) mView.findViewById(R.id.dialog_sure);
        mCancelView = (TextView) mView.findViewById(R.id.dialog_cancel);

        mDialog.setContentView(mView);

        ViewUtils.setViewClickListener(mSureView, this);
        ViewUtils.setViewClickListener(mCancelView, this);
    }

    public void setOnWheelSelectListener(WheelView.WheelSelectListener listener){
        this.listener = listener;
    }

    public static CommonDialog createNoticeDialog(Activity context) {
        // Uses the built-in notice layout. create and createADialog accept any layout id, and
        // createADialog applies the alpha style.
        return new CommonDialog().createDialog(context, R.layout.dialog_notice);
    }

    public static CommonDialog create(Activity context, int layout) {
        return new CommonDialog().createDialog(context, layout);
    }

    public static CommonDialog createADialog(Activity context, int layout) {
        return new CommonDialog().createAlphaDialog(context, layout);
    }

    public CommonDialog setTitle(String title) {
        ViewUtils.setText(mTitleView, title);
        return this;
    }

    public CommonDialog setSure(String sure) {
        ViewUtils.setText(mSureView, sure);
        return this;
    }

    public CommonDialog setSureColor(int colorId) {
        ViewUtils.setTextColor(mSureView, colorId);
        return this;
    }

    public CommonDialog setCancel(String cancel) {
        ViewUtils.setText(mCancelView, cancel);
        return this;
    }

    public CommonDialog setCancelVisible(int visible) {
        ViewUtils.setViewVisible(mCancelView, visible);
        return this;
    }

    public CommonDialog setCancelColor(int colorId) {
        ViewUtils.setTextColor(mCancelView, colorId);
        return this;
    }

    public CommonDialog setContent(String content) {
        ViewUtils.setText(mContentView, content);
        return this;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored. Because dismiss runs before the callback, the
        // listener always runs with the dialog already closed.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                onCancel();
                break;
            case R.id.dialog_sure:
                dismiss();
                onSure();
                break;
            default:
                break;
        }
    }

    private void onSure() {
        if (mListener == null) return;
        mListener.onSureAction();
    }

    private void onCancel() {
        if (mListener == null) return;
        mListener.onCancelAction();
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
