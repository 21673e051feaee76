/*
 * Drives the first step of password recovery: the phone field is filled from the launching intent,
 * and a tap on getCode checks the number, locks the button for a 60-second countdown and asks the
 * server to send a code. A tap on next checks the phone and code and passes both, plus the user
 * identity, to ResetPasswordActivity. The code is not verified here; it only travels on in the
 * bundle. The countdown timer is the one piece of state kept across calls, and both startCountDown
 * and onDestroy cancel any running instance before it is replaced or the screen goes away.
 */
package com.dalralor.hiphop_english.activity.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.pwd)
    EditText pwd;

    @BindView(R.id.getCode)
    TextView getCode;

    @BindView(R.id.name)
    EditText name;

    /**
     * Holds at most one running countdown; startCountDown replaces it and onDestroy cancels it, so
     * a stale timer never writes to getCode.
     */
    private CountDownTimer mCountDownTimer;

    HttpRequest request;

    /**
     * Read from the launching intent and passed on unchanged to the reset screen; it may be null
     * if the caller did not supply it.
     */
    private String userIdentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        String phone = getIntent().getStringExtra("key_intent_phone");
        userIdentity = getIntent().getStringExtra("key_user_identity");
        name.setText(TextUtils.nav(phone));
        initView();

    }

    /**
     * Sizes the left icons of both fields to 15x18 dp; setCompoundDrawables draws a drawable only
     * within bounds already set on it, which is why setBounds comes first.
     */
    private void initView() {
        int width = ViewUtils.dp2px(this, 15);
        int height = ViewUtils.dp2px(this, 18);

        Drawable leftDrawable = this.getDrawable(R.mipmap.login_user);
        leftDrawable.setBounds(0, 0, width, height);
        Drawable leftDrawable2 = this.getDrawable(R.mipmap.login_pw);
        leftDrawable2.setBounds(0, 0, width, height);

        name.setCompoundDrawables(leftDrawable, null, null, null);
        pwd.setCompoundDrawables(leftDrawable2, null, null, null);
    }

    private void startCountDown() {
        // Cancelling an earlier timer first keeps two timers from racing to set the button text.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // 60 second wait before a new code can be requested
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on each tick still locks the button at once, since CountDownTimer
                // delivers its first tick right after start.
                getCode.setEnabled(false);
                getCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                getCode.setEnabled(true);
                // Restores the original label and allows a new request once the full minute has
                // run out.
                getCode.setText("获取验证码");
            }
        };

        mCountDownTimer.start();
    }

    @OnClick({R.id.getCode, R.id.next})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                String phone = name.getText().toString().trim();
                // Only emptiness and an exact length of 11 are checked; the characters are not, so
                // any 11-character input passes.
                if (!TextUtils.isValidate(phone)) {
                    ToastUtils.showTextToas(this, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showTextToas(this, "请输入正确的手机号");
                    return;
                }
                // The countdown starts before the request is sent, so the button stays locked for
                // the full minute even if the request fails.
                startCountDown();
                getCodeByPhoneFromServer(phone);
                break;
            case R.id.next:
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
                if (!TextUtils.isValidate(code)) {
                    ToastUtils.showTextToas(this, "请输入验证码");
                    return;
                }
                // The reset screen receives 1 under key_intent_reset_pwd_from together with the
                // phone, the unverified code and userIdentity.
                Bundle bundle = new Bundle();
                bundle.putInt("key_intent_reset_pwd_from", 1);
                bundle.putString("key_intent_phone", phone2);
                bundle.putString("key_intent_code", code);
                bundle.putString("key_user_identity", userIdentity);
                startPage(ResetPasswordActivity.class, bundle);
                break;
        }
    }

    private void getCodeByPhoneFromServer(String phone) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);

        // Every callback except onRequestFail shows the server's message text; only the success
        // path hops to the UI thread explicitly, and a failed request shows nothing.
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(StudentSubmitResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> ToastUtils.showTextToas(ForgetPasswordActivity.this, data.message));
            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ForgetPasswordActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ForgetPasswordActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ForgetPasswordActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ForgetPasswordActivity.this, data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The request is built with its callback first, then given the getCodeByPhone call with
        // the single phone parameter, then started with getData.
        request.setCall(ApiClient.Companion.getInstance().service.getCodeByPhone(paramsMap));
        request.getData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so that no tick or finish touches getCode after the views are
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected String setToolbarTitle() {
        return "找回密码";
    }
}
