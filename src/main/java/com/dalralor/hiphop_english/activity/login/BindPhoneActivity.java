/*
 * Screen where a user who arrived with an external account identity links a phone number to it.
 * The identity fields come in as intent extras. The user asks the server to send a verification
 * code, which starts a 60-second lockout on the request button, then submits the phone number and
 * code. A successful bind copies the returned member into TempData, saves the login in
 * preferences, and opens HomePageActivity on a fresh task. Both server calls use HttpRequest:
 * attach a call, then getData().
 */
package com.dalralor.hiphop_english.activity.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.PwdModifyAct;
import com.dalralor.hiphop_english.activity.HomePageActivity;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
import com.dalralor.hiphop_english.data.student.ThirdBindResultData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.PrefsAccessor;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.google.gson.Gson;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class BindPhoneActivity extends BaseActivity {

    /**
     * Despite its id, this field holds the phone number.
     */
    @BindView(R.id.name)
    TextView name;
    /**
     * Despite its id, this field holds the verification code.
     */
    @BindView(R.id.pwd)
    TextView pwd;
    @BindView(R.id.getCode)
    TextView getCode;
    /**
     * Kept so that a new countdown can cancel the running one and onDestroy can stop it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Reassigned on each server call, so it only references the latest request.
     */
    HttpRequest request;

    private String openId;
    private String isQQWX;
    private String nickName;
    private String sex;
    private String headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // A missing extra leaves its field null, and that null goes into the bind request map
        // unchanged.
        openId = getIntent().getStringExtra("key_openid");
        isQQWX = getIntent().getStringExtra("key_isqqwx");
        nickName = getIntent().getStringExtra("key_nickname");
        sex = getIntent().getStringExtra("key_sex");
        headImg = getIntent().getStringExtra("key_headimg");

        initView();
    }

    private void initView() {
        // setCompoundDrawables draws using each drawable's bounds, so the bounds must be set
        // first. Both icons are 15 by 18 dp, converted to pixels.
        int width = ViewUtils.dp2px(this, 15);
        int height = ViewUtils.dp2px(this, 18);
        Drawable drawable = getDrawable(R.mipmap.login_user);
        drawable.setBounds(0, 0, width, height);
        Drawable drawable2 = getDrawable(R.mipmap.login_pw);
        drawable2.setBounds(0, 0, width, height);

        name.setCompoundDrawables(drawable, null, null, null);
        pwd.setCompoundDrawables(drawable2, null, null, null);
    }

    private void startCountDown() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Runs 60000 ms with 1000 ms ticks. With 42500 ms left the button reads "42s", because
        // integer division drops the fraction.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setEnabled(false);
                getCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores the label meaning "get verification code".
                getCode.setEnabled(true);
                getCode.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }

    @OnClick({R.id.getCode, R.id.submit})
    public void click(View view) {
        // Both buttons reach this method through the @OnClick binding.
        switch (view.getId()) {
            case R.id.getCode:
                String phone = name.getText().toString().trim();
                if (!TextUtils.isValidate(phone)) {
                    ToastUtils.showTextToas(this, "请输入手机号");
                    return;
                }
                // Only emptiness and a length of exactly 11 characters are checked. For example,
                // "12345" gets the toast asking for a correct phone number.
                if (phone.length() != 11) {
                    ToastUtils.showTextToas(this, "请输入正确的手机号");
                    return;
                }
                // The countdown starts before the request is sent and does not depend on its
                // result.
                startCountDown();
                getCodeByPhoneFromServer(phone);
                break;
            case R.id.submit:
                String phone2 = name.getText().toString().trim();
                String code = pwd.getText().toString().trim();
                if (!TextUtils.isValidate(phone2)) {
                    ToastUtils.showTextToas(this, "请输入手机号");
                    return;
                }
                if (phone2.length() != 11) {
                    ToastUtils.showTextToas(this, "请输入正确的手机号");
                    return;
                }
                // The code is checked only for being non-empty; its length is not checked.
                if (!TextUtils.isValidate(code)) {
                    ToastUtils.showTextToas(this, "请输入验证码");
                    return;
                }
                bindXiHaApp(phone2, code);
                break;
        }
    }

    private void getCodeByPhoneFromServer(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // Parameter, service, token and sign errors each toast the server's message.
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestFail() {
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(BindPhoneActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(BindPhoneActivity.this, data.message);
            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(BindPhoneActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(BindPhoneActivity.this, data.message);
            }

            @Override
            public void onRequestSuccess(StudentSubmitResultData data, Response response) {
                // Success only toasts the server message. That toast goes through
                // ThreadUtils.runOnUiThread, while the error callbacks toast directly.
                ThreadUtils.runOnUiThread(() -> ToastUtils.showTextToas(BindPhoneActivity.this, data.message));
            }

        });
        // The call must be attached before getData() runs it.
        request.setCall(ApiClient.Companion.getInstance().service.getCodeByPhone(map));
        request.getData();
    }

    /**
     * The identity fields and the entered phone and code go into the map. headImg alone is
     * serialized by Gson into a JSON object such as {"headImg":"..."} and sent as an
     * application/json body. The map and the body both go to service.bindXiHaApp.
     */
    private void bindXiHaApp(String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("openId", openId);
        map.put("phone", phone);
        map.put("code", code);
        map.put("isQQWX", isQQWX);
        map.put("nickName", nickName);
        map.put("sex", sex);

        Map<String, String> imgMap = new HashMap<>();
        imgMap.put("headImg", headImg);
        String json = new Gson().toJson(imgMap);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        request = new HttpRequest<>(new HttpRequest.HttpCallback<ThirdBindResultData>() {
            @Override
            public void onRequestFail() {
                // Toast meaning "API error, please contact the administrator".
                ToastUtils.showTextToas(BindPhoneActivity.this, "接口错误，请联系管理员查看");
            }

            @Override
            public void onRequestParamsError(ThirdBindResultData data) {
                ToastUtils.showTextToas(BindPhoneActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(ThirdBindResultData data) {
                ToastUtils.showTextToas(BindPhoneActivity.this, data.message);
            }

            @Override
            public void onRequestTokenError(ThirdBindResultData data) {
                ToastUtils.showTextToas(BindPhoneActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(ThirdBindResultData data) {
                ToastUtils.showTextToas(BindPhoneActivity.this, data.message);
            }

            @Override
            public void onRequestSuccess(ThirdBindResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    // ADMIN and ADMIN_LEVEL both receive getAdminLevel(). PWD holds the
                    // PwdModifyAct.md5 result of the returned password, while saveLoginInfo stores
                    // the returned password unchanged, paired with the phone number the user
                    // typed.
                    TempData.userInfo = data.result.getMember();
                    TempData.ID = TempData.userInfo.getId();
                    TempData.TOKEN = TempData.userInfo.getToken();
                    TempData.ADMIN_LEVEL = TempData.userInfo.getAdminLevel();
                    TempData.MID = TempData.userInfo.getMid();
                    TempData.ADMIN = TempData.userInfo.getAdminLevel();
                    TempData.PWD = PwdModifyAct.md5(TempData.userInfo.getPassword());
                    saveLoginInfo(phone, TempData.userInfo.getPassword());
                    Intent intent = new Intent(BindPhoneActivity.this, HomePageActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes this screen and everything below
                    // it, so Back from the home page does not lead back into the binding flow.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BindPhoneActivity.this.startActivity(intent);
                });
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.bindXiHaApp(map, body));
        request.getData();
    }

    /**
     * Writes the same phone and password under two key pairs: key_student_phone/key_student_pwd
     * and key_phone/key_pwd.
     */
    private void saveLoginInfo(String phone,String password) {
        PrefsAccessor.getInstance(this).saveString("key_student_phone", phone);
        PrefsAccessor.getInstance(this).saveString("key_student_pwd", password);
        PrefsAccessor.getInstance(this).saveString("key_phone", phone);
        PrefsAccessor.getInstance(this).saveString("key_pwd", password);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching getCode after the activity is
        // destroyed.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected String setToolbarTitle() {
        // Toolbar title meaning "bind phone number".
        return "绑定手机号";
    }
}
