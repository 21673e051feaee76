/*
 * Builds a loading dialog with an optional message line. showLoading only creates the dialog and
 * returns null when the activity is null or finishing. The caller must call show() on the result
 * and dismiss() to close it.
 */
package com.dalralor.hiphop_english.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.utils.TextUtils;

public class LoadingDialog {

    Dialog mDialog;
    View mView;

    TextView mLoadText;

    private LoadingDialog(){
    }

    private LoadingDialog createDialog(Activity context, String loadString){
        if (context == null || context.isFinishing()) return null;
        mDialog = new Dialog(context, R.style.dialogStyle);
        initView(context, loadString);

        return this;
    }

    private void initView(Activity context, String loadString) {
        mView = View.inflate(context, R.layout.dialog_loading, null);
        mLoadText = (TextView) mView.findViewById(R.id.mLoadText);

        // A message that TextUtils.isValidate rejects hides the label completely instead of
        // leaving an empty line.
        if (TextUtils.isValidate(loadString)) {
            mLoadText.setVisibility(View.VISIBLE);
            mLoadText.setText(loadString);
        } else {
            mLoadText.setVisibility(View.GONE);
        }

        mDialog.setContentView(mView);
    }

    public static LoadingDialog showLoading(Activity context, String loadString) {
        return new LoadingDialog().createDialog(context, loadString);
    }

    public void dismiss() {
        if (mDialog == null) return;
        mDialog.dismiss();
    }

    public void show() {
        if (mDialog == null) return;
        if (mDialog.isShowing()) return;
        // Set on each show so that a tap outside the dialog cannot close it while loading runs.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
}
