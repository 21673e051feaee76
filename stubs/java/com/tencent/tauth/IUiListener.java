// Stand-in for the QQ open SDK (not served by any registry here): the callback of a sign-in, user info or share call.
package com.tencent.tauth;

public interface IUiListener {

    /** response is an org.json.JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
