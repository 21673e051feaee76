/*
 * Takes the intent WeChat sends back after a payment, lets the SDK's IWXAPI parse it and call
 * onReq or onResp on this activity, and passes pay responses on to the default EventBus. The
 * activity has no layout and finishes as soon as the intent is dealt with, so it never stays on
 * screen.
 */
package com.dalralor.hiphop_english.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalralor.hiphop_english.base.Constants;
import com.dalralor.hiphop_english.utils.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页面。WeChat hands the pay result here; it is posted on EventBus as the BaseResp
 * itself (type 5, errCode 0 paid, -1 failed, other cancelled), which CourseActivity subscribes to.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object uses the same app id the pay request went out with; the false argument
        // turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newer callback
        // instead of the one that created the activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (Exception e) {
            Logger.e(TAG, "handleIntent: " + e.getMessage());
        }
        // When the SDK throws or does not recognise the intent, neither callback runs, so the
        // activity closes itself here.
        if (!handled) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response type other than pay is dropped; subscribers get the BaseResp object and
        // read its errCode themselves.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(resp);
        }
        finish();
    }
}
