// Stand-in for the QQ open SDK (not served by any registry here): reads the signed-in account's profile.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Completes with {nickname, sex, gender, figureurl_qq_2} when the token is the one login()
     * issued to the signed-in account; reports an error otherwise.
     */
    public void getUserInfo(IUiListener listener) {
        if (listener == null) return;
        JSONObject info;
        try {
            info = Tencent.userInfoFor(token);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        if (info == null) {
            listener.onError(new UiError(-1, "not signed in", null));
        } else {
            listener.onComplete(info);
        }
    }
}
