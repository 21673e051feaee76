/*
 * Collects an organization's application: name, phone, SMS verification code and introduction. The
 * get-code button checks the phone, starts a 60-second countdown on that button and asks the
 * getCodeByPhone endpoint to send a code; submit posts all four fields to insertMechanism and on
 * success returns to LoginTeacherActivity. ButterKnife.bind only wires the two click handlers
 * here, and the text fields are looked up with findViewById. The countdown timer is the only state
 * kept between calls; it is cancelled when replaced and in onDestroy.
 */
package com.dalralor.hiphop_english.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.MechanismData;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OrganizationsAssignedActivity extends BaseActivity {


    private EditText name;
    private EditText phone;
    private EditText qrCode;
    private EditText introduction;
    private TextView tvGetCode;

    private CountDownTimer mCountDownTimer;//验证码获取定时器

    @Override
    protected String setToolbarTitle() {
        return "申请入驻信息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizations_assigned);
        ButterKnife.bind(this);
        // The R.id.getCode field holds the verification code the user types, later sent under the
        // "code" key.
        qrCode = findViewById(R.id.getCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        phone = findViewById(R.id.phone);
        name = findViewById(R.id.name);
        introduction = findViewById(R.id.introduction);

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating tvGetCode after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.submit, R.id.tvGetCode})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                String phoneNum = phone.getText().toString().trim();
                if (!TextUtils.isValidate(phoneNum)) {
                    ToastUtils.showTextToas(this, "请输入手机号");
                    return;
                }
                if (phoneNum.length() != 11) {
                    ToastUtils.showTextToas(this, "请输入正确的手机号");
                    return;
                }
                // The countdown starts before the request and runs the full 60 seconds whatever
                // the request's result.
                startCountDown();
                getCodeByPhoneFromServer(phoneNum);
                break;
            case R.id.submit:
                getStudyPlanFromServer();
                break;
        }
    }

    /**
     * 启动计时器
     */
    private void startCountDown() {
        // Cancels any running timer so two countdowns never write to the same button.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // 60000 ms in 1000 ms steps; onTick shows whole seconds by integer division, e.g. 42500 ms
        // left shows "(42)".
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick so the code cannot be requested again until onFinish
                // re-enables it.
                tvGetCode.setEnabled(false);
                tvGetCode.setText("(" + millisUntilFinished / 1000 + ")" + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        }.start();
    }

    /**
     * 通过手机号获取验证码
     */
    private void getCodeByPhoneFromServer(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        HttpRequest<StudentSubmitResultData> request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(StudentSubmitResultData data, Response response) {
                // Shows the server's own message, which is how the user learns whether a code was
                // sent.
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtils.showTextToas(OrganizationsAssignedActivity.this, data.message);
                });
            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(OrganizationsAssignedActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(OrganizationsAssignedActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(OrganizationsAssignedActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(OrganizationsAssignedActivity.this, data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        Call<StudentSubmitResultData> call = ApiClient.Companion.getInstance().service.getCodeByPhone(params);
        request.setCall(call);
        request.getData();
    }

    /**
     * 申请机构入驻
     */
    private void getStudyPlanFromServer() {
        // Values are sent exactly as typed, without trimming, unlike the phone check done for the
        // get-code button.
        Map<String, Object> params = new HashMap<>();
        params.put("code", qrCode.getText().toString());
        params.put("introduce", introduction.getText().toString());
        params.put("name", name.getText().toString());
        params.put("phone", phone.getText().toString());
        HttpRequest<MechanismData> request = new HttpRequest<>(new HttpRequest.HttpCallback<MechanismData>() {
            @Override
            public void onRequestSuccess(MechanismData data, Response<MechanismData> response) {
                // On success the server message is shown, then the login screen opens and this one
                // finishes, so Back does not return to the filled form.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextToas(OrganizationsAssignedActivity.this, data.message);
                        //成功跳转到登录
                        startPage(LoginTeacherActivity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onRequestFail() {
                // This and every error callback below show the same generic "request failed" toast
                // and leave the form untouched for another try.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextQToas(OrganizationsAssignedActivity.this, "请求失败");
                    }
                });
            }

            @Override
            public void onRequestTokenError(MechanismData data) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextQToas(OrganizationsAssignedActivity.this, "请求失败");
                    }
                });
            }

            @Override
            public void onRequestSignError(MechanismData data) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextQToas(OrganizationsAssignedActivity.this, "请求失败");
                    }
                });
            }

            @Override
            public void onRequestParamsError(MechanismData data) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextQToas(OrganizationsAssignedActivity.this, "请求失败");
                    }
                });
            }

            @Override
            public void onRequestServiceError(MechanismData data) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextQToas(OrganizationsAssignedActivity.this, "请求失败");
                    }
                });
            }
        });
        Call<MechanismData> call = ApiClient.Companion.getInstance().service.insertMechanism(params);
        request.setCall(call);
        request.getData();
    }
}
