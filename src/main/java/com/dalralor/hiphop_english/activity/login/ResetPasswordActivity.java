/*
 * Lets the user type a new password twice, with eye icons that switch each field between masked
 * and plain text. It sends the password to the server along with the phone number and verification
 * code given by the launching screen. The intent extra key_intent_reset_pwd_from picks the
 * endpoint: 0 registers an account, and any other value resets the password. On a true result the
 * screen opens a password login page with phone and password in a bundle, then closes itself;
 * every server error callback only toasts the returned message. ButterKnife binds the views and
 * click handler in onCreate.
 */
package com.dalralor.hiphop_english.activity.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.newToolbar)
    Toolbar newToolbar;
    @BindView(R.id.pwd1) EditText pwd1;
    @BindView(R.id.pwd2) EditText pwd2;
    @BindView(R.id.showPwd1) ImageView showPwd1;
    @BindView(R.id.showPwd2) ImageView showPwd2;
    @BindView(R.id.tips) TextView tips;

    /**
     * Track whether each field currently shows plain text; both start masked and flip on every tap
     * of the matching eye icon.
     */
    private boolean isShowPassword1 = false;
    private boolean isShowPassword2 = false;

    /**
     * Only the value 0 selects registration in click; any other value, even one outside 0 and 1,
     * takes the reset path.
     */
    private int from = 0; // 0 注册 1 重置密码

    /**
     * Read once in onCreate and sent unchanged to the server; each is null when the launcher
     * omitted the extra, since getStringExtra returns null then.
     */
    private String phone;
    private String code;
    private String userIdentity;

    /**
     * Each submit replaces this with a new request, so only the latest call is referenced here.
     */
    HttpRequest request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // Must run after setContentView so the views exist, and before newToolbar is used below,
        // or the bound fields are still null.
        ButterKnife.bind(this);

        // A missing extra falls back to 0, so such a launch registers rather than resets.
        from = getIntent().getIntExtra("key_intent_reset_pwd_from",0);
        phone = getIntent().getStringExtra("key_intent_phone");
        code = getIntent().getStringExtra("key_intent_code");
        userIdentity = getIntent().getStringExtra("key_user_identity");

        newToolbar.setTitle("");
        setSupportActionBar(newToolbar);
        // The back arrow just finishes the screen, discarding anything typed.
        newToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick({R.id.showPwd1,R.id.showPwd2,R.id.submit})
    public void click(View v){
        int id = v.getId();
        // Both eye icons and the submit button route here through the generated binding, and the
        // view id picks the action.
        switch (id){
            case R.id.showPwd1:
                if(isShowPassword1){
                    // Hiding restores the text class plus the password variation. Showing sets
                    // the text class plus the visible-password variation.
                    pwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else{
                    pwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Example: a first tap with isShowPassword1 false shows the text and sets
                // eyes_opened; a second tap masks it again and sets eyes_closed.
                isShowPassword1 = !isShowPassword1;
                showPwd1.setImageResource(isShowPassword1 ? R.mipmap.eyes_opened : R.mipmap.eyes_closed);
                break;
            case R.id.showPwd2:
                if(isShowPassword2){
                    pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else{
                    pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                isShowPassword2 = !isShowPassword2;
                showPwd2.setImageResource(isShowPassword2 ? R.mipmap.eyes_opened : R.mipmap.eyes_closed);
                break;
            case R.id.submit:
                // Checks run in order (first field, second field, then match), and each failure
                // returns before any network call.
                String psd1 = pwd1.getText().toString();
                String psd2 = pwd2.getText().toString();
                if (!TextUtils.isValidate(psd1)) {
                    ToastUtils.showTextToas(this, "请输入密码");
                    return;
                }
                if (!TextUtils.isValidate(psd2)) {
                    ToastUtils.showTextToas(this, "请输入确认密码");
                    return;
                }
                if(!psd1.equals(psd2)){
                    // The mismatch tip stays visible until a later submit with matching passwords
                    // hides it.
                    tips.setVisibility(View.VISIBLE);
                    return;
                }

                tips.setVisibility(View.GONE);
                // Both paths send the same three values and differ only in endpoint and where
                // success leads.
                if(from == 0)
                    registerFromServer(phone,psd1,code);
                else
                    resetPwdFromServer(phone,psd1,code);
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    protected boolean hasToolbar() {
        // Applies the transparent status bar whenever this is called and reports no base toolbar,
        // since newToolbar is set up in onCreate instead.
        this.setStatusBar();
        return false;
    }

    /**
     * Builds the phone, password and code parameters, sends them to the register endpoint, and on
     * success always leads to the student password login.
     */
    private void registerFromServer(String phone,String pwd,String code){
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd);
        params.put("code", code);
        request = new HttpRequest<StudentSubmitResultData>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(final StudentSubmitResultData data, Response response) {
                //回到主线程(Android本身的限制，只有主线程才能去更新UI)
                ToastUtils.showTextToas(ResetPasswordActivity.this,data.message);

                // Navigation is posted to the main thread; when data.result is false only the
                // toast appears and the user stays on this screen to retry.
                ThreadUtils.runOnUiThread(() -> {
                    if(data.result) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_intent_phone", phone);
                        bundle.putString("key_intent_password", pwd);
                        startPage(LoginStudentWithPwdActivity.class, bundle);
                        finish();
                    }
                });
            }

            // Token, sign, parameter and service errors are handled alike, by showing the server's
            // message; onRequestFail shows nothing.
            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ResetPasswordActivity.this,data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ResetPasswordActivity.this,data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ResetPasswordActivity.this,data.message);
            }

            @Override
            public void onRequestServiceError(final StudentSubmitResultData data) {
                ToastUtils.showTextToas(ResetPasswordActivity.this,data.message);
            }

            @Override
            public void onRequestFail() {
            }
        });
        // The call is attached first, and getData is invoked only afterwards to start it.
        request.setCall(ApiClient.Companion.getInstance().service.register(params));
        request.getData();
    }

    /**
     * Same parameters as registration but sent to the reset endpoint, and the success page depends
     * on userIdentity.
     */
    private void resetPwdFromServer(String phone,String pwd,String code){
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd);
        params.put("code", code);
        request = new HttpRequest<StudentSubmitResultData>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(final StudentSubmitResultData data, Response response) {
                //回到主线程(Android本身的限制，只有主线程才能去更新UI)
                ToastUtils.showTextToas(ResetPasswordActivity.this,data.message);

                ThreadUtils.runOnUiThread(() -> {
                    if(data.result) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_intent_phone", phone);
                        bundle.putString("key_intent_password", pwd);
                        // Only the exact string "student" leads to the student login; null or any
                        // other identity opens the teacher login, and the reversed equals avoids a
                        // null dereference.
                        if("student".equals(userIdentity))
                            startPage(LoginStudentWithPwdActivity.class, bundle);
                        else
                            startPage(LoginTeacherActivity.class, bundle);
                        finish();
                    }
                });
            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ResetPasswordActivity.this,data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ResetPasswordActivity.this,data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ResetPasswordActivity.this,data.message);
            }

            @Override
            public void onRequestServiceError(final StudentSubmitResultData data) {
                ToastUtils.showTextToas(ResetPasswordActivity.this,data.message);
            }

            @Override
            public void onRequestFail() {
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.resetPwd(params));
        request.getData();
    }
}
