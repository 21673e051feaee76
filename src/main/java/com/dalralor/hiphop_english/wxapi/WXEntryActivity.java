package com.dalralor.hiphop_english.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalralor.hiphop_english.base.Constants;
import com.dalralor.hiphop_english.utils.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 微信回调页面。WeChat hands the result of a login (SendAuth) or share here. A granted login's
 * code is exchanged for an access token and the user's profile on a worker thread, and the
 * profile is broadcast as "com.evdatix.wx.bind" to this app (the open sign-in screen binds it).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    /**
     * Base of WeChat's OAuth endpoints oauth2/access_token and userinfo. The system property
     * wx.sns.base_url points it elsewhere (here: the stand-in backend's /sns/).
     */
    public static final String WX_SNS_BASE_URL = "https://api.weixin.qq.com/sns/";

    public static final String ACTION_WX_BIND = "com.evdatix.wx.bind";
    /** Held only by this app; before Android 13 it keeps other apps from sending ACTION_WX_BIND. */
    public static final String PERMISSION_WX_BIND = "com.dalralor.hiphop_english.permission.WX_BIND";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        if (!handled) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String code = ((SendAuth.Resp) resp).code;
            final Context app = getApplicationContext();
            new Thread(() -> fetchUserAndBroadcast(app, code), TAG).start();
        } else {
            Logger.i(TAG, "resp type " + resp.getType() + " errCode " + resp.errCode);
        }
        finish();
    }

    /**
     * code → access token and openid → profile → broadcast. Any failure is logged and nothing is
     * sent.
     */
    static void fetchUserAndBroadcast(Context context, String code) {
        OkHttpClient client = new OkHttpClient();
        String base = System.getProperty("wx.sns.base_url", WX_SNS_BASE_URL);
        try {
            JSONObject token = getJson(client, HttpUrl.parse(base + "oauth2/access_token").newBuilder()
                    .addQueryParameter("appid", Constants.APP_ID)
                    .addQueryParameter("secret", Constants.APP_SECRET)
                    .addQueryParameter("code", code)
                    .addQueryParameter("grant_type", "authorization_code")
                    .build());
            String accessToken = token.optString("access_token");
            String openId = token.optString("openid");
            if (accessToken.isEmpty() || openId.isEmpty()) {
                Logger.e(TAG, "access_token failed: " + token);
                return;
            }
            JSONObject user = getJson(client, HttpUrl.parse(base + "userinfo").newBuilder()
                    .addQueryParameter("access_token", accessToken)
                    .addQueryParameter("openid", openId)
                    .build());
            if (user.has("errcode")) {
                Logger.e(TAG, "userinfo failed: " + user);
                return;
            }
            Intent intent = new Intent(ACTION_WX_BIND);
            intent.setPackage(context.getPackageName());
            intent.putExtra("openid", user.optString("openid", openId));
            intent.putExtra("nickname", user.optString("nickname"));
            // WeChat: 1 male, 2 female, 0 unknown; the app's bind call takes "1" male, "0" otherwise.
            intent.putExtra("sex", user.optInt("sex") == 1 ? "1" : "0");
            intent.putExtra("headimgurl", user.optString("headimgurl"));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.e(TAG, "WeChat login failed: " + e.getMessage());
        }
    }

    private static JSONObject getJson(OkHttpClient client, HttpUrl url) throws Exception {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            return new JSONObject(body == null ? "{}" : body.string());
        }
    }
}
