/*
 * Serves as the entry screen where the user accepts the agreement and picks the student or teacher
 * path. On creation it reads the saved phone, password and authorization flag. Without
 * authorization it shows AuthorizationWindow; with all three present it logs in silently and jumps
 * to HomePageActivity. The checkbox mirrors the authorization flag both ways and gates both role
 * buttons. A successful login fills the shared TempData fields from the server's member record and
 * writes the credentials back to preferences, which lets the next launch log in again without
 * input.
 */
package com.dalralor.hiphop_english.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.PwdModifyAct;
import com.dalralor.hiphop_english.activity.HomePageActivity;
import com.dalralor.hiphop_english.data.student.UserLoginResultData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.PrefsAccessor;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.widget.AuthorizationWindow;
import com.google.gson.Gson;
import com.evdatix.music.net.ApiClient;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class LoginChoiceActivity extends Activity {

    HttpRequest request;

    @BindView(R.id.checkedBox)
    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_choice);
        ButterKnife.bind(this);
        String phone = PrefsAccessor.getInstance(this).getString("key_phone");
        String pwd = PrefsAccessor.getInstance(this).getString("key_pwd");
        boolean isAuth = PrefsAccessor.getInstance(this).getBoolean("app_authorization");
        // Cancelling the dialog ends the process. Confirming stores the flag and ticks the box,
        // but it does not start the auto-login below, because isAuth was read before the dialog
        // and stays false for this launch.
        if (!isAuth) {
            AuthorizationWindow authorizationWindow = new AuthorizationWindow(this, new AuthorizationWindow.OnDialogListener() {
                @Override
                public void onCancel() {
                    LoginChoiceActivity.this.finish();
                    System.exit(0);
                }

                @Override
                public void onConfirm() {
                    PrefsAccessor.getInstance(LoginChoiceActivity.this).saveBoolean("app_authorization", true);
                    if (checkBox != null) {
                        checkBox.setChecked(true);
                    }

                }
            });
            authorizationWindow.show();
        }
        // Auto-login needs a stored phone and password, plus authorization granted before this
        // launch.
        if (TextUtils.isValidate(phone) && TextUtils.isValidate(pwd) && isAuth) {
            login(phone, pwd);
        }
        // The box is set before the listener is attached, so this initial state is not written
        // back; later toggles, including unchecking, overwrite app_authorization for the next
        // launch.
        checkBox.setChecked(isAuth);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PrefsAccessor.getInstance(LoginChoiceActivity.this).saveBoolean("app_authorization", isChecked);
        });
    }

    @OnClick({R.id.user_agreement, R.id.privacy_policy, R.id.student, R.id.teacher})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.user_agreement://用户协议
                Uri uri1 = Uri.parse("http://docs.example:8082/use/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri1));
                break;
            case R.id.privacy_policy://隐私政策
                Uri uri = Uri.parse("http://docs.example:8082/privacy/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.student://学生
                // Both role buttons refuse to continue until the box is ticked.
                if (!checkBox.isChecked()) {
                    ToastUtils.showTextToas(LoginChoiceActivity.this, "请同意《用户协议》及《隐私政策》");
                    return;
                }
                // Hawk is initialised before every put; the stored Teacher_Or_Student value is 1
                // for the student path and 0 for the teacher path.
                Hawk.init(this).build();
                Hawk.put("Teacher_Or_Student",1);
                initVideoPlayer();
                startActivity(new Intent(LoginChoiceActivity.this, RegisterStudentActivity.class));
                // The student path finishes this screen, while the teacher path leaves it on the
                // back stack.
                finish();
                break;
            case R.id.teacher://老师

                if (!checkBox.isChecked()) {
                    ToastUtils.showTextToas(LoginChoiceActivity.this, "请同意《用户协议》及《隐私政策》");
                    return;
                }
                Hawk.init(this).build();
                Hawk.put("Teacher_Or_Student",0);
                initVideoPlayer();
                startActivity(new Intent(LoginChoiceActivity.this, LoginTeacherActivity.class));
                break;

        }
    }

    /**
     * Selects the IJK player core and proxy caching through static factories, so the choice
     * applies to players created anywhere afterwards.
     */
    private void initVideoPlayer() {
        PlayerFactory.setPlayManager(IjkPlayerManager.class);//IJK内核
        CacheFactory.setCacheManager(ProxyCacheManager.class);//代理缓存模式
    }


    public static void startAct(Context context) {
        // A null context is ignored rather than raising an error.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginChoiceActivity.class);
        IntentUtils.startActivity(context, intent);
    }

    private boolean isLogin() {
        boolean isLogin = false;
        String token = PrefsAccessor.getInstance(this).getString("key_token");
        if (TextUtils.isValidate(token)) {
            TempData.TOKEN = token;
        }
        String admin = PrefsAccessor.getInstance(this).getString("key_admin");
        if (TextUtils.isValidate(admin)) {
            TempData.ADMIN = Integer.parseInt(admin);
        } else {
            TempData.ADMIN = -1;
        }
        String mId = PrefsAccessor.getInstance(this).getString("key_mid");
        if (TextUtils.isValidate(mId)) {
            TempData.MID = mId;
        }
        String userInfoStr = PrefsAccessor.getInstance(this).getString("user_info");
        if (TextUtils.isValidate(userInfoStr)) {
            TempData.userInfo = new Gson().fromJson(userInfoStr, UserLoginResultData.UserInfo.class);
        }
        if (TempData.TOKEN != null && TempData.ADMIN != -1 && TempData.MID != null && TempData.userInfo != null) {
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * Sends phone and password to the login endpoint. Only the success callback changes state; the
     * error callbacks just show the server's message and onRequestFail does nothing.
     */
    private void login(String phone, String pwd) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("password", pwd);

        request = new HttpRequest<>(new HttpRequest.HttpCallback<UserLoginResultData>() {
            @Override
            public void onRequestSuccess(UserLoginResultData result, Response response) {
                // All TempData updates and the navigation run on the UI thread. ADMIN and
                // ADMIN_LEVEL both receive the admin level, and PWD holds the md5 of the password
                // the server returned, not the one typed.
                ThreadUtils.runOnUiThread(() -> {
                    TempData.userInfo = result.result.getMember();
                    TempData.ID = TempData.userInfo.getId();
                    TempData.TOKEN = TempData.userInfo.getToken();
                    TempData.ADMIN_LEVEL = TempData.userInfo.getAdminLevel();
                    TempData.MID = TempData.userInfo.getMid();
                    TempData.ADMIN = TempData.userInfo.getAdminLevel();
                    TempData.PWD = PwdModifyAct.md5(TempData.userInfo.getPassword());
                    saveLoginInfo(phone, pwd, TempData.userInfo.getAdminLevel());
                    Intent intent = new Intent(LoginChoiceActivity.this, HomePageActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this screen and everything else in the
                    // task, so pressing back on the home page does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                });
            }

            @Override
            public void onRequestTokenError(UserLoginResultData data) {
                ToastUtils.showTextToas(LoginChoiceActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(UserLoginResultData data) {
                ToastUtils.showTextToas(LoginChoiceActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(UserLoginResultData data) {
                ToastUtils.showTextToas(LoginChoiceActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(UserLoginResultData data) {
                ToastUtils.showTextToas(LoginChoiceActivity.this, data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.login(paramsMap));
        request.getData();

    }

    /**
     * Level 0 stores the credentials under the student keys and any other level under the teacher
     * keys. key_phone and key_pwd are overwritten in every case, and those two are what onCreate
     * reads for auto-login.
     */
    private void saveLoginInfo(String phone, String pwd, int admin) {
        if (admin == 0) {//学生
            PrefsAccessor.getInstance(LoginChoiceActivity.this).saveString("key_student_phone", phone);
            PrefsAccessor.getInstance(LoginChoiceActivity.this).saveString("key_student_pwd", pwd);
        } else {//老师
            PrefsAccessor.getInstance(LoginChoiceActivity.this).saveString("key_teacher_phone", phone);
            PrefsAccessor.getInstance(LoginChoiceActivity.this).saveString("key_teacher_pwd", pwd);
        }
        PrefsAccessor.getInstance(LoginChoiceActivity.this).saveString("key_phone", phone);
        PrefsAccessor.getInstance(LoginChoiceActivity.this).saveString("key_pwd", pwd);
    }
}
