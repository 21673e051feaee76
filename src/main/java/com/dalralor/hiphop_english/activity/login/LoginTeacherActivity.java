/*
 * Lets a teacher sign in with a phone number and password, prefilled from the launching Intent or
 * from preferences saved by an earlier login. The login button checks the input, then login()
 * posts phone and password through HttpRequest, and every callback re-enables the button. On
 * success, the result either goes straight into the static TempData session fields, preferences
 * and a cleared-task jump to HomePageActivity, or, when getAdminCount() is 1, is kept in mData
 * while a dialog offers to change the password or to sign in anyway by the same steps. Other
 * buttons toggle password visibility or open the password-recovery and organization-application
 * screens.
 */
package com.dalralor.hiphop_english.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.PwdModifyAct;
import com.dalralor.hiphop_english.activity.HomePageActivity;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.UserLoginResultData;
import com.dalralor.hiphop_english.model.StringExtras;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.PrefsAccessor;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LoginTeacherActivity extends BaseActivity {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.pwd)
    TextView pwdEdi;
    @BindView(R.id.login)
    TextView login;
    HttpRequest request;
    /**
     * Starts false, so the first showPwd click switches the field to visible text and selects the
     * toggle icon.
     */
    boolean isShowPassword=false;
    /**
     * Built once in onCreate and shown again for each login result whose admin count is 1.
     */
    CommonDialog pwdErrDialog=null;
    /**
     * Login result kept for the dialog's direct-login button, which reads it; it is assigned just
     * before pwdErrDialog.show(), so it is set whenever that button can be pressed.
     */
    private UserLoginResultData mData;

    @Override
    protected String setToolbarTitle() {
        return "账号密码登录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_teacher);
        ButterKnife.bind(this);
        // The dialog reuses a registration-failure layout, so its title and the views with ids
        // forgetPwd and toLogin are relabelled below as "log in directly" and "change now".
        pwdErrDialog=CommonDialog.create(this,R.layout.dialog_register_fail);
        View dialogView = pwdErrDialog.getView();
        TextView title = dialogView.findViewById(R.id.tv_1);
        TextView directLogin = dialogView.findViewById(R.id.forgetPwd);
        TextView sure = dialogView.findViewById(R.id.toLogin);
        sure.setText("立即修改");
        directLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        directLogin.setText("直接登录");
        title.setText("修改登录密码");
        // "Change now" passes the typed phone and the teacher identity to ForgetPasswordActivity,
        // then finishes so Back does not return to this login form.
        sure.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putString("key_intent_phone", name.getText().toString().trim());
            bundle.putString("key_user_identity", "teacher");
            startPage(ForgetPasswordActivity.class, bundle);
            finish();
        });
        // Repeats the session setup from onRequestSuccess, but reads the member from mData because
        // the response object is gone by the time the dialog button is pressed.
        directLogin.setOnClickListener(v->{
            TempData.userInfo = mData.result.getMember();
            TempData.ID = TempData.userInfo.getId();
            TempData.TOKEN = TempData.userInfo.getToken();
            TempData.ADMIN_LEVEL = TempData.userInfo.getAdminLevel();
            TempData.MID = TempData.userInfo.getMid();
            TempData.ADMIN = TempData.userInfo.getAdminLevel();
            // TempData.PWD is the md5 of the password the server returned, while saveLoginInfo
            // below stores the text the user typed.
            TempData.PWD = PwdModifyAct.md5(TempData.userInfo.getPassword());
            saveLoginInfo(name.getText().toString().trim(),pwdEdi.getText().toString().trim());
            Intent intent = new Intent(this, HomePageActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the home page
            // cannot reopen this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        setUpView();
        setLoginInfo();
    }
    /**
     * setCompoundDrawables draws each drawable at its own bounds, so bounds must be set first;
     * 15×18 dp become pixels by density, e.g. 45×54 px at density 3.
     */
    private void setUpView() {
        int w = ViewUtils.dp2px(this, 15);
        int h=ViewUtils.dp2px(this,18);
        Drawable drawable1 = getDrawable(R.mipmap.login_user);
        drawable1.setBounds(0, 0, w, h);
        Drawable drawable2 = getDrawable(R.mipmap.login_pw);
        drawable2.setBounds(0, 0, w, h);
        name.setCompoundDrawables(drawable1, null, null, null);
        pwdEdi.setCompoundDrawables(drawable2, null, null, null);
    }

    @OnClick({R.id.organizationsAssigned, R.id.login,R.id.forgetPwd,R.id.showPwd})
    public void click(View view) {
        switch (view.getId()){
            case R.id.login:
                String phone = name.getText().toString().trim();
                String pwd = pwdEdi.getText().toString().trim();
                // The phone must pass TextUtils.isValidate and then be exactly 11 characters long;
                // a 10-character entry gets the second toast and sends nothing.
                if (!TextUtils.isValidate(phone)) {
                    ToastUtils.showTextToas(this, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showTextToas(this, "请输入正确的手机号");
                    return;
                }
                if (!TextUtils.isValidate(pwd)) {
                    // The prompt asks for an invitation code or a password; whichever is typed is
                    // sent under the "password" key.
                    ToastUtils.showTextToas(this, "请输入机构邀请码或者密码");
                    return;
                }
                login(phone, pwd);
                break;
            case R.id.forgetPwd:
                // Unlike the dialog's "change now" path, this passes only the identity and no
                // phone number.
                startPage(ForgetPasswordActivity.class, new StringExtras("key_user_identity", "teacher"));
                finish();
                break;
            case R.id.showPwd:
                isShowPassword=!isShowPassword;
                if(isShowPassword){
                    findViewById(R.id.showPwd).setSelected(true);
                    // Swapping the input type between visible-password and password variations
                    // shows or masks the text without clearing it.
                    pwdEdi.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    findViewById(R.id.showPwd).setSelected(false);
                    pwdEdi.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.organizationsAssigned:
                startPage(OrganizationsAssignedActivity.class);
                break;

        }
    }

    private void login(String phone, String pwd) {
        // Disabled so a second tap cannot start another request while one is pending; each
        // callback below sets it enabled again.
        login.setEnabled(false);
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("password", pwd);
        // The request is kept in a field rather than a local, so it stays referenced by the
        // activity while the call runs.
        this.request = new HttpRequest<>(new HttpRequest.HttpCallback<UserLoginResultData>() {
            @Override
            public void onRequestSuccess(UserLoginResultData data, Response response) {
                ThreadUtils.runOnUiThread(()->{
                    //是否管理员
                    login.setEnabled(true);
                    // Exactly 1 routes to the change-password dialog; any other count, such as 0
                    // or 2, logs in at once.
                    if(data.result.getAdminCount()==1){
                        mData=data;
                        //是，原始密码弹窗提示信息
                        pwdErrDialog.show();
                    }else {
                    TempData.userInfo = data.result.getMember();
                    TempData.ID = TempData.userInfo.getId();
                    TempData.TOKEN = TempData.userInfo.getToken();
                    TempData.ADMIN_LEVEL = TempData.userInfo.getAdminLevel();
                    TempData.MID = TempData.userInfo.getMid();
                    TempData.ADMIN = TempData.userInfo.getAdminLevel();
                    TempData.PWD = PwdModifyAct.md5(TempData.userInfo.getPassword());
                    saveLoginInfo(phone,pwd);
                    Intent intent = new Intent(LoginTeacherActivity.this, HomePageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    }
                });
            }

            @Override
            public void onRequestFail() {
                ThreadUtils.runOnUiThread(()->{
                    ToastUtils.showTextQToas(LoginTeacherActivity.this, "登录失败，请联系管理员查看原因");
                    login.setEnabled(true);
                });
            }

            @Override
            public void onRequestTokenError(UserLoginResultData data) {
                ThreadUtils.runOnUiThread(()->{
                    login.setEnabled(true);
                });
                ToastUtils.showTextToas(LoginTeacherActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(UserLoginResultData data) {
                ThreadUtils.runOnUiThread(()->{
                    login.setEnabled(true);
                });
                ToastUtils.showTextToas(LoginTeacherActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(UserLoginResultData data) {
                ThreadUtils.runOnUiThread(()->{
                    login.setEnabled(true);
                });
                ToastUtils.showTextToas(LoginTeacherActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(UserLoginResultData data) {
                ThreadUtils.runOnUiThread(()->{
                    login.setEnabled(true);
                });
                ToastUtils.showTextToas(LoginTeacherActivity.this, data.message);
            }
        });
        // The Retrofit call is built from the service's login endpoint with the body map and
        // attached to the request before getData() is invoked.
        Call<UserLoginResultData> call = ApiClient.Companion.getInstance().service.login(body);
        request.setCall(call);
        request.getData();
    }
    /**
     * Writes the same phone and password under teacher-specific keys, which setLoginInfo reads
     * back, and under the generic key_phone and key_pwd.
     */
    private void saveLoginInfo(String phone, String pwd) {
        PrefsAccessor.getInstance(this).saveString("key_teacher_phone", phone);
        PrefsAccessor.getInstance(this).saveString("key_teacher_pwd", pwd);
        PrefsAccessor.getInstance(this).saveString("key_phone", phone);
        PrefsAccessor.getInstance(this).saveString("key_pwd", pwd);
    }

    /**
     * Intent extras win: if the key_intent_phone extra is missing or fails isValidate, both phone
     * and password come from preferences, even when a password extra was passed. Both values go
     * through TextUtils.nav before being shown.
     */
    private void setLoginInfo() {
        String phone = getIntent().getStringExtra("key_intent_phone");
        String pwd = getIntent().getStringExtra("key_intent_password");
        if (!TextUtils.isValidate(phone)) {
            phone = PrefsAccessor.getInstance(this).getString("key_teacher_phone");
            pwd = PrefsAccessor.getInstance(this).getString("key_teacher_pwd");
        }
        name.setText(TextUtils.nav(phone));
        pwdEdi.setText(TextUtils.nav(pwd));
    }
}
