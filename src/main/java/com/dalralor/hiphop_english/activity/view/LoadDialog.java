/*
 * Loading dialog themed with dialogStyle and showing hiphop_dialog. Its two annotated fields are
 * filled only when a LoadDialog_ViewBinding is created for it.
 */
package com.dalralor.hiphop_english.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;

public class LoadDialog extends Dialog {
    @BindView(R.id.pager_view)
    ProgressBar mPagerView;
    @BindView(R.id.id_tv_loadingmsg)
    TextView mIdTvLoadingmsg;


    public LoadDialog(Context context) {
        super(context,R.style.dialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any binding has to follow this call, because it looks up ids in the window's content.
        setContentView(R.layout.hiphop_dialog);
    }
}
