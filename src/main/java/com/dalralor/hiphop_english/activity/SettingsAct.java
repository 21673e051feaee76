/*
 * Settings screen that loads share text from the server and wires four share buttons, logout, a
 * role switch for some admin levels, and links to version, feedback and web pages. onCreate fires
 * the share request and sets every click listener. onRequestSuccess fills result, which the share
 * buttons read, so they do nothing until it arrives. The activity registers with LoginManager in
 * onCreate and unregisters in onDestroy. While registered, its loginOut callback closes the screen
 * whenever a logout is broadcast, including the one its own button sends.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.ShareHelper;
import com.dalralor.hiphop_english.activity.login.LoginChoiceActivity;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.ShareAppData;
import com.dalralor.hiphop_english.manager.LoginManager;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.PrefsAccessor;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 设置界面
 */
public class SettingsAct extends BaseActivity implements LoginManager.OnUserStateChange, HttpRequest.HttpCallback {
    /**
     * Fetches the share text; this activity is the callback, so the reply lands in
     * onRequestSuccess.
     */
    HttpRequest<ShareAppData> request;
    /**
     * Share titles and address from the server; stays null until a ShareAppData reply arrives, and
     * no failure callback ever sets it.
     */
    ShareAppData.ResultBean result;
    ShareHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
        // helper is initialised here, before any share button can call shareUrl.
        helper = new ShareHelper();
        helper.init();
        // The token is the only parameter of the share request.
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getShareAppData(map));
        request.getData();
        ViewUtils.setViewClickListener(findViewById(R.id.qq), v -> {
            if (result == null) {
                return;
            }
            // The first and fourth buttons share a fixed page with no image, while the second and
            // third share the server address with the app icon bitmap; the first two integer
            // arguments are what tells the four calls apart.
            helper.shareUrl(1, 0, null, null, "https://www.baidu.com", result.getBigTitle(), result.getSmallTitle());
        });
        ViewUtils.setViewClickListener(findViewById(R.id.wechat), v -> {
            if (result == null) {
                return;
            }
            helper.shareUrl(0, 0, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_hiphop), null, result.getAddress(), result.getBigTitle(), result.getSmallTitle());
        });
        ViewUtils.setViewClickListener(findViewById(R.id.friends), v -> {
            if (result == null) {
                return;
            }
            helper.shareUrl(0, 1, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_hiphop), null, result.getAddress(), result.getBigTitle(), result.getSmallTitle());
        });
        ViewUtils.setViewClickListener(findViewById(R.id.qzone), v -> {
            if (result == null) {
                return;
            }
            helper.shareUrl(1, 1, null, null, "https://www.baidu.com", result.getBigTitle(), result.getSmallTitle());
        });
        //退出
        ViewUtils.setViewClickListener(findViewById(R.id.out), v -> {
            // Removes the two stored keys, opens the login choice screen and resets the student
            // flag, then broadcasts logout, which reaches loginOut below and finishes this screen.
            PrefsAccessor.getInstance(this).remove("key_phone");
            PrefsAccessor.getInstance(this).remove("key_pwd");
            LoginChoiceActivity.startAct(this);
            TempData.isStudent = false;
            LoginManager.newInstance().notifyLoginOut();
        });
        // Only ADMIN values 1, 2 or 3 show the switch button; for example, ADMIN 0 sets it GONE,
        // so it takes no layout space.
        if (TempData.ADMIN == 1 || TempData.ADMIN == 2 || TempData.ADMIN == 3) {
            ViewUtils.setViewVisible(findViewById(R.id.change),View.VISIBLE);
        }else{
            ViewUtils.setViewVisible(findViewById(R.id.change),View.GONE);
        }
        //切换
        ViewUtils.setViewClickListener(findViewById(R.id.change), v -> {
            // Rechecks the same admin range before toggling; the new flag is broadcast to
            // listeners and the screen closes, so a second tap cannot flip it back here.
            if (TempData.ADMIN == 1 || TempData.ADMIN == 2 || TempData.ADMIN == 3) {
                TempData.isStudent = !TempData.isStudent;
                LoginManager.newInstance().notifyChange(TempData.isStudent);
                ToastUtils.showTextToas(this, "身份切换成功");
                finish();
            }
        });
        ViewUtils.setViewClickListener(findViewById(R.id.helper), v -> {
        });
        //関於版本更新
        ViewUtils.setViewClickListener(findViewById(R.id.version), v -> {
            VersionAct.startAct(this);
        });
        //意见反馈
        ViewUtils.setViewClickListener(findViewById(R.id.feedback), v -> {
            FeedbackAct.startAct(this);
        });
        //用戶協議
        ViewUtils.setViewClickListener(findViewById(R.id.user_protocol), v -> {
            Uri uri = Uri.parse("http://appa.company.example:8082/use/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
        //隐私政策
        ViewUtils.setViewClickListener(findViewById(R.id.privacy_policy), v -> {
            Uri uri = Uri.parse("http://appa.company.example:8082/privacy/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
        ViewUtils.setViewClickListener(findViewById(R.id.about), v -> {
            startJumpOutUrl("http://www.company.example");
        });
        // Pairs with unRegister in onDestroy; without this call, loginOut and change would never
        // reach this screen.
        LoginManager.newInstance().register(this);
    }

    /**
     * Ignores a null context; otherwise launches through IntentUtils.
     */
    public static void startAct(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SettingsAct.class);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginManager.newInstance().unRegister(this);
    }

    @Override
    protected String setToolbarTitle() {
        return "";
    }


    /**
     * Reached through LoginManager, for example after the logout button's notifyLoginOut, so the
     * settings screen closes along with the session.
     */
    @Override
    public void loginOut() {
        finish();
    }

    /**
     * Needs no action, because the switch button already finishes this screen itself.
     */
    @Override
    public void change(boolean student) {

    }


    /**
     * Any other response type is ignored; result is replaced on each ShareAppData reply.
     */
    @Override
    public void onRequestSuccess(Object object, Response response) {
        if (object instanceof ShareAppData) {
            result = ((ShareAppData) object).getResult();
        }
    }

    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object object) {

    }

    @Override
    public void onRequestSignError(Object object) {

    }

    @Override
    public void onRequestTokenError(Object object) {

    }

    @Override
    public void onRequestServiceError(Object object) {

    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW, the same way the protocol and privacy
     * links above do.
     */
    private void startJumpOutUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
