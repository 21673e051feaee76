// Stand-in for the QQ open SDK (not served by any registry here): a sign-in service that answers "not signed in" unless a test sets a user.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * login() completes only for the user a test has set with setTestUser(); otherwise it cancels,
 * as when the user backs out of QQ. Shares are handed off and complete at once.
 */
public class Tencent {

    /** Seconds an issued access token is said to be valid. */
    private static final long EXPIRES_IN = 7776000L;

    /** The QQ account "signed in" on this device: only a test's own call sets it. */
    static TestUser testUser;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * For tests: the QQ account that login() signs in. sex is what the app reads ("男"/"女").
     * A null openId signs the account out again.
     */
    public static synchronized void setTestUser(String openId, String nickname, String sex, String figureUrl) {
        testUser = openId == null ? null : new TestUser(openId, nickname, sex, figureUrl);
    }

    /**
     * Answers the listener at once: onComplete with {openid, access_token, expires_in} for the
     * set user, else onCancel.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        TestUser user;
        synchronized (Tencent.class) {
            user = testUser;
            if (user != null) user.accessToken = UUID.randomUUID().toString().replace("-", "");
        }
        if (listener == null) return -1;
        if (user == null) {
            listener.onCancel();
            return -1;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("openid", user.openId);
            response.put("access_token", user.accessToken);
            response.put("expires_in", String.valueOf(EXPIRES_IN));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return -1;
        }
        listener.onComplete(response);
        return 0;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /**
     * No QQ app runs here, so no activity result ever carries a sign-in: nothing to handle.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** Hands the share off; it completes. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) listener.onComplete(new JSONObject());
    }

    /** Hands the share off; it completes. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) listener.onComplete(new JSONObject());
    }

    /**
     * The user info of the signed-in account, for the token login() issued; null otherwise.
     */
    public static synchronized JSONObject userInfoFor(QQToken token) throws JSONException {
        TestUser user = testUser;
        if (token == null || user == null || user.accessToken == null
                || !user.openId.equals(token.getOpenId()) || !user.accessToken.equals(token.getAccessToken())) {
            return null;
        }
        JSONObject info = new JSONObject();
        info.put("nickname", user.nickname);
        info.put("sex", user.sex);
        info.put("gender", user.sex);
        info.put("figureurl_qq_2", user.figureUrl);
        return info;
    }

    static class TestUser {
        final String openId;
        final String nickname;
        final String sex;
        final String figureUrl;
        String accessToken;

        TestUser(String openId, String nickname, String sex, String figureUrl) {
            this.openId = openId;
            this.nickname = nickname;
            this.sex = sex;
            this.figureUrl = figureUrl;
        }
    }
}
