/*
 * Password change screen that checks the old password locally and sends the new one to the server.
 * startAct passes a verification code and phone number as extras, which onCreate stores before
 * wiring two masked inputs, their show/hide toggles and the confirm button. check() validates
 * input and compares the MD5 hex of the old password with TempData.PWD before building the reset
 * request, and its success callback opens a dialog that clears the saved login and signals logout.
 * The activity is a LoginManager listener from onCreate until onDestroy, so any logout notice,
 * including its own, finishes it.
 */
package com.dalralor.hiphop_english.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.activity.login.LoginChoiceActivity;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.ResetData;
import com.dalralor.hiphop_english.manager.LoginManager;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.PrefsAccessor;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import retrofit2.Response;

/**
 * 修改密码页面
 */

public class PwdModifyAct extends BaseActivity implements HttpRequest.HttpCallback, LoginManager.OnUserStateChange {

    EditText editText1;
    EditText editText2;
    boolean oldFlag = false;
    boolean newFlag = false;
    View newView;
    View oldView;

    HttpRequest<ResetData> request1;

    TextView notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the logout notice in showDialog can be sent, so loginOut() here
        // finishes this screen; onDestroy unregisters it.
        LoginManager.newInstance().register(this);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the "" field
        // defaults and is then sent as-is in the request map.
        code = intent.getStringExtra("code");
        phone = intent.getStringExtra("phone");
        setContentView(R.layout.activity_user_pwd_change);
        editText1 = (EditText) findViewById(R.id.edit_input1);
        editText2 = (EditText) findViewById(R.id.edit_input2);
        oldView = findViewById(R.id.old_pwd);
        newView = findViewById(R.id.new_pwd);
        notice = (TextView) findViewById(R.id.notice);

        // Both inputs start masked; the toggle listeners below switch between the masked and
        // visible password variations.
        editText1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Each tap flips newFlag, and the flag's new value picks the input type: true shows
        // editText1 as plain text, false masks it again.
        ViewUtils.setViewClickListener(newView, v -> {
            newFlag = !newFlag;
            if (newFlag) {
                editText1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                editText1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

        // Same toggle pattern, driven by oldFlag and applied to editText2.
        ViewUtils.setViewClickListener(oldView, v -> {
            oldFlag = !oldFlag;
            if (oldFlag) {
                editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

        ViewUtils.setViewClickListener(findViewById(R.id.complete), v -> {
            check();
        });
    }

    /**
     * Runs in order and stops at the first failed rule, writing the reason into notice: old field
     * empty, new field empty, then old password hash mismatch. Only when all three pass is a
     * request sent, with username = phone, the extra code and the trimmed new password.
     */
    public void check() {
        if (TextUtils.isEmpty(editText1.getText().toString().trim())) {
            notice.setText("旧密码为空,请输入");
            return;
        }
        if (TextUtils.isEmpty(editText2.getText().toString().trim())) {
            notice.setText("新密码为空,请输入");
            return;
        }
        String pwd = editText1.getText().toString().trim();
        // The comparison is on the 32-char lowercase hex from md5(), so TempData.PWD must hold the
        // digest in that same form for a correct password to match.
        if (!TextUtils.equals(md5(pwd), TempData.PWD)) {
            notice.setText("旧密码错误，请重试");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", phone);
        map.put("code", code);
        map.put("password", editText2.getText().toString().trim());
        // A new HttpRequest is built on every confirm tap, replacing request1; results come back
        // through this activity's HttpCallback methods.
        request1 = new HttpRequest<>(this);
        request1.setCall(ApiClient.Companion.getInstance().service.getResetData(map));
        request1.getData();
    }

    String code = "";
    String phone = "";

    /**
     * Hashes the string's bytes in the platform default charset (UTF-8 on Android) and returns
     * lowercase hex. BigInteger(1, digest) reads the 16 bytes as a positive number, and
     * toString(16) drops leading zeros. The loop pads back to 32 chars; a digest whose first byte
     * is 0x0a, for example, gives 31 hex digits and gets one "0" prepended.
     */
    public static String md5(String plainText) {
        String phone_auth_text = plainText;
        byte[] digest = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(phone_auth_text.getBytes());
            digest = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard MessageDigest algorithm on the platform, so this branch only runs
            // if the provider lacks it.
            throw new RuntimeException("没有md5这个算法！");
        }
        BigInteger bigInt = new BigInteger(1, digest);
        String result = bigInt.toString(16);
        while (result.length() < 32) {
            result = "0" + result;
        }
        return result;
    }

    @Override
    public void change(boolean isLogin) {
    }

    @Override
    public void loginOut() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginManager.newInstance().unRegister(this);
    }

    @Override
    public void onRequestSuccess(Object model, Response response) {
        if (model instanceof ResetData) {
            if (((ResetData) model).isResult()) {
                // runOnUiThread builds the dialog on the main thread whatever thread delivers the
                // callback.
                runOnUiThread(() -> {
                    showDialog();
                });
            }
        }
    }

    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestTokenError(Object model) {

    }

    @Override
    public void onRequestParamsError(Object model) {

    }

    @Override
    public void onRequestSignError(Object model) {

    }

    @Override
    public void onRequestServiceError(Object model) {

    }

    /**
     * A null context is ignored, so no activity is started.
     */
    public static void startAct(Context context, String code, String phone) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PwdModifyAct.class);
        intent.putExtra("code", code);
        intent.putExtra("phone", phone);
        IntentUtils.startActivity(context, intent);
    }

    CommonDialog noticeDialog;

    /**
     * Any earlier dialog is dismissed first so repeated successes never stack dialogs. create() or
     * getDialog() returning null stops silently.
     */
    private void showDialog() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        noticeDialog = CommonDialog.create(this, R.layout.dialog_notice1);
        if (noticeDialog == null) {
            return;
        }
        noticeDialog.setContent("密码修改成功\n请重新登录");
        Dialog dialog = noticeDialog.getDialog();
        if (dialog == null) {
            return;
        }
        // The dialog cannot be dismissed with back or an outside tap, so the user has to confirm.
        dialog.setCancelable(false);
        noticeDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onSureAction() {
                // Confirm removes the stored phone and password, opens the login choice screen and
                // resets isStudent. It then notifies logout, which calls loginOut() on registered
                // listeners, including this activity.
                PrefsAccessor.getInstance(PwdModifyAct.this).remove("key_phone");
                PrefsAccessor.getInstance(PwdModifyAct.this).remove("key_pwd");
                LoginChoiceActivity.startAct(PwdModifyAct.this);
                TempData.isStudent = false;
                LoginManager.newInstance().notifyLoginOut();
            }

            @Override
            public void onCancelAction() {

            }
        });
        noticeDialog.show();

    }
}
