/*
 * Runs the student sign-in screen, with phone and password or with WeChat or QQ. Password login
 * posts phone and password through HttpRequest. On success it copies the member into TempData's
 * static fields, stores the credentials with saveLoginInfo, and opens HomePageActivity as a new
 * task. Both third-party paths end in bindXiHaAppByOpenIdFromServer. WeChat's result arrives as a
 * broadcast to WXReceiver, and QQ's arrives through onActivityResult at loginListener, which
 * fetches the profile first. The server then either logs in the bound member the same way or hands
 * the profile on to BindPhoneActivity.
 */
package com.dalralor.hiphop_english.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.PwdModifyAct;
import com.dalralor.hiphop_english.activity.HomePageActivity;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.ThirdLoginResultData;
import com.dalralor.hiphop_english.data.student.UserLoginResultData;
import com.dalralor.hiphop_english.model.StringExtras;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.PrefsAccessor;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.dalralor.hiphop_english.wxapi.WXEntryActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class LoginStudentWithPwdActivity extends BaseActivity {

    @BindView(R.id.newToolbar)
    Toolbar newToolbar;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.pwd)
    EditText pwdEdi;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.forgetPwd)
    TextView forgetPwd;


    CommonDialog pwdErrDialog = null;

    /*微信的*/
    private IWXAPI api;
    private Tencent mTencent;
    private String token;
    private String expires_in;
    /**
     * Set from the QQ openid in loginListener.onComplete and read later inside the nested profile
     * callback, so it must be a field rather than a local.
     */
    private String uniqueCode;//这个值是要与app登录的值
    private String number;//手机号码
    /**
     * Holds only the most recent request; each login or bind call replaces it.
     */
    HttpRequest request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_student_with_pwd);
        // Binding must come before setUpView and setLoginInfo, because both dereference the bound
        // view fields.
        ButterKnife.bind(this);

        regToWx();
        // Built with the application context so the SDK instance does not hold this activity.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        number = getIntent().getStringExtra("key_intent_phone");
        setUpView();
        setLoginInfo();
    }


    /*
     * 根据openId从服务端检查是否已绑定登录
     * */
    private void bindXiHaAppByOpenIdFromServer(String openId, String isQQwx, String niceName, String sex, String picUrl) {
        // Only the openId goes to the server. The other arguments are used only when the account
        // is unbound, and are then forwarded to BindPhoneActivity. isQQwx is "1" from the WeChat
        // receiver and "0" from the QQ listener.
        Map<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<ThirdLoginResultData>() {
            @Override
            public void onRequestSuccess(ThirdLoginResultData data, Response response) {
                // Result handling is posted to the UI thread through ThreadUtils, because it
                // starts activities.
                ThreadUtils.runOnUiThread(() -> {
                    if (data.result.isBind()) {
                        //微信登录成功-跳转到我的界面  做一些app注册登录成功后的操作
                        UserLoginResultData.UserInfo memberData = data.result.getMember().parse();
                        // TempData fields are static and shared app-wide. ADMIN and ADMIN_LEVEL
                        // both receive getAdminLevel(), and PWD holds the md5 of the password
                        // returned by the server.
                        TempData.userInfo = memberData;
                        TempData.ID = TempData.userInfo.getId();
                        TempData.TOKEN = TempData.userInfo.getToken();
                        TempData.ADMIN_LEVEL = TempData.userInfo.getAdminLevel();
                        TempData.MID = TempData.userInfo.getMid();
                        TempData.ADMIN = TempData.userInfo.getAdminLevel();
                        TempData.PWD = PwdModifyAct.md5(TempData.userInfo.getPassword());

                        // Saves the phone and password taken from the server's member record,
                        // since nothing was typed on this path.
                        saveLoginInfo(memberData.getPhone(), memberData.getPassword());//存到本地
                        Intent intent = new Intent(LoginStudentWithPwdActivity.this, HomePageActivity.class);
                        // CLEAR_TASK together with NEW_TASK makes the home page the root of a
                        // fresh task and removes this screen with the rest of the back stack, so
                        // no finish() is needed in this branch.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        LoginStudentWithPwdActivity.this.startActivity(intent);

                    } else {
                        //微信未绑定  绑定手机号界面
                        Intent intent = new Intent(LoginStudentWithPwdActivity.this, BindPhoneActivity.class);//跳转到绑定手机号码的地方
                        Bundle bundle = new Bundle();
                        bundle.putString("key_openid", openId);//用户唯一标识
                        bundle.putString("key_isqqwx", isQQwx);//是否是QQ或微信登录
                        bundle.putString("key_nickname", niceName);
                        bundle.putString("key_sex", sex);//1男0女
                        bundle.putString("key_headimg", picUrl);
                        intent.putExtras(bundle);
                        LoginStudentWithPwdActivity.this.startActivity(intent);
                        // Only the unbound branch finishes explicitly, because its intent carries
                        // no task-clearing flags.
                        LoginStudentWithPwdActivity.this.finish();
                    }
                });

            }

            @Override
            public void onRequestFail() {
            }

            @Override
            public void onRequestTokenError(ThirdLoginResultData result) {
                // Token, sign, params and service errors each show the server-supplied message as
                // a toast.
                ToastUtils.showTextToas(LoginStudentWithPwdActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(ThirdLoginResultData result) {
                ToastUtils.showTextToas(LoginStudentWithPwdActivity.this, result.message);
            }

            @Override
            public void onRequestParamsError(ThirdLoginResultData result) {
                ToastUtils.showTextToas(LoginStudentWithPwdActivity.this, result.message);
            }

            @Override
            public void onRequestServiceError(ThirdLoginResultData result) {
                ToastUtils.showTextToas(LoginStudentWithPwdActivity.this, result.message);
            }
        });
        // getData executes the call built here and dispatches the outcome to one of the callbacks
        // above.
        request.setCall(ApiClient.Companion.getInstance().service.bindXiHaAppByOpenId(params));
        request.getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every activity result to the QQ SDK so the login outcome reaches loginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);

        // For request code 10100 with one of the three listed result codes, the data is also
        // passed to handleResultData with the same listener.
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, loginListener);
            }
        }
    }


    /**
     * Creates and registers the WeChat API, then registers WXReceiver twice: once for WeChat's
     * refresh broadcast and once for the bind result from WXEntryActivity.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(WXReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // 监听微信授权结果
        IntentFilter bindFilter = new IntentFilter(WXEntryActivity.ACTION_WX_BIND);
        // From API 33 a receiver must declare whether it is exported. Below that, delivery is
        // limited to senders holding WXEntryActivity.PERMISSION_WX_BIND.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(WXReceiver, bindFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(WXReceiver, bindFilter, WXEntryActivity.PERMISSION_WX_BIND, null);
        }
    }

    //动态监听微信启动广播进行注册到微信
    private BroadcastReceiver WXReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // One receiver serves both filters, so the action decides the path. A bind result
            // starts the server check, and any other broadcast re-registers the app with WeChat.
            if (WXEntryActivity.ACTION_WX_BIND.equals(intent.getAction())) {
                // Reads openid, nickname, sex and headimgurl from the extras, and passes "1" to
                // mark a WeChat login.
                bindXiHaAppByOpenIdFromServer(intent.getStringExtra("openid"), "1", intent.getStringExtra("nickname"), intent.getStringExtra("sex"), intent.getStringExtra("headimgurl"));
                return;
            }
            // 将该app注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single unregister removes WXReceiver from both filters it was registered with in
        // regToWx.
        unregisterReceiver(WXReceiver);
    }

    private void setUpView() {
        // setFlags replaces the whole paint flag set with just the underline flag.
        register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
        forgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
        newToolbar.setTitle("");
        setSupportActionBar(newToolbar);
        newToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dialog is built once here and kept in pwdErrDialog.
        pwdErrDialog = CommonDialog.create(this, R.layout.dialog_notice2);


        // The icons are 15×18 dp converted to pixels. setCompoundDrawables uses each drawable's
        // bounds as given, so setBounds must run before it or the icons would not appear at the
        // intended size.
        int width = ViewUtils.dp2px(this, 15);
        int height = ViewUtils.dp2px(this, 18);

        /*textview drawableleft*/

        Drawable nameDrawable= this.getDrawable(R.mipmap.login_user);
        nameDrawable.setBounds(0, 0, width, height);
        Drawable pwDrawable= this.getDrawable(R.mipmap.login_pw);
        pwDrawable.setBounds(0,0,width,height);

        name.setCompoundDrawables(nameDrawable,null,null,null);
        pwdEdi.setCompoundDrawables(pwDrawable,null,null,null);
    }


    @OnClick({R.id.login, R.id.register, R.id.forgetPwd, R.id.showPwd,R.id.wechat,R.id.qq})
    public void click(View view) {
        // One handler serves all six clickable views, dispatched by view id.
        switch (view.getId()) {
            case R.id.login:
                String phone = name.getText().toString().trim();
                String pwd = pwdEdi.getText().toString().trim();
                if (!TextUtils.isValidate(phone)) {
                    ToastUtils.showTextToas(this, "请输入手机号");
                    return;
                }
                // Only the length is checked here, and it must be exactly 11 after trimming. A 10-
                // or 12-character entry shows the toast and stops before login.
                if (phone.length() != 11) {
                    ToastUtils.showTextToas(this, "请输入正确的手机号");
                    return;
                }


                if (!TextUtils.isValidate(pwd)) {
                    ToastUtils.showTextToas(this, "请输入密码");
                    return;
                }
                login(phone, pwd);
                break;
            case R.id.register:
                // Both register and forgetPwd finish this screen after starting the next one.
                startPage(RegisterStudentActivity.class);
                finish();
                break;
            case R.id.forgetPwd:
                // Tells the forgot-password screen the user identity is "student".
                StringExtras userInfo = new StringExtras("key_user_identity", "student");
                startPage(ForgetPasswordActivity.class, userInfo);
                finish();
                break;

            case R.id.showPwd:
                // Each tap flips the flag. The selected state changes the toggle's look, and the
                // input type switches between visible and masked password text.
                isShowPassword = !isShowPassword;
                if (isShowPassword) {
                    findViewById(R.id.showPwd).setSelected(true);
                    pwdEdi.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    findViewById(R.id.showPwd).setSelected(false);
                    pwdEdi.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;


            /*微信登录*/
            case R.id.wechat:
                // Without the WeChat client installed, only a toast is shown. Otherwise the auth
                // request goes out and its result returns later through WXReceiver.
                if (!api.isWXAppInstalled()) {
                    //提醒用户没有安装微信
                    Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo";
                    api.sendReq(req);
                }
                break;
            case R.id.qq:
                // Recreates the QQ instance if it is missing before starting login.
                if (mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
                }
                // The login result comes back through onActivityResult, not directly from this
                // call.
                mTencent.login(this, "all", loginListener);
                break;
        }
    }

    private IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(final Object o) {
            // optString gives an empty openid if the key is missing. getString throws for a
            // missing token or expiry, which is caught and printed, leaving the earlier field
            // values in place.
            uniqueCode = ((JSONObject) o).optString("openid");
            try {
                token = ((JSONObject) o).getString("access_token");
                expires_in = ((JSONObject) o).getString("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //设置token和expires_in，uniqueCode
            QQToken qqToken = mTencent.getQQToken();
            mTencent.setOpenId(uniqueCode);
            // The openid and access token are set on the SDK instance before the profile request
            // that uses its QQToken.
            mTencent.setAccessToken(token, expires_in);

            final UserInfo info = new UserInfo(LoginStudentWithPwdActivity.this.getApplicationContext(), qqToken);
            // A second SDK call fetches the QQ profile, and only its success continues to the
            // server bind check.
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject jsonObject = (JSONObject) o;
                    String nickName = jsonObject.optString("nickname");
                    String sexStr = jsonObject.optString("sex");
                    String picUrl = jsonObject.optString("figureurl_qq_2");
                    Log.d("QQ", "qq={nickname=" + nickName + ",sexStr=" + sexStr + ",headImg=" + picUrl + "}");
                    // Example: "男" maps to "1", and any other value, including an empty one, maps
                    // to "0".
                    String sex = "男".equals(sexStr) ? "1" : "0";//1男0女
                    // Uses the openid stored in the outer callback and passes "0" to mark a QQ
                    // login.
                    bindXiHaAppByOpenIdFromServer(uniqueCode, "0", nickName, sex, picUrl);
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });

        }

        @Override
        public void onError(UiError uiError) {

        }


        @Override
        public void onCancel() {

        }
    };

    /**
     * Starts false, so the first showPwd tap switches to visible text.
     */
    boolean isShowPassword;


    private void login(String phone, String pwd) {
        // Disabled while the request runs to block repeat taps. Every callback re-enables it on
        // the UI thread.
        login.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<UserLoginResultData>() {
            @Override
            public void onRequestSuccess(UserLoginResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    login.setEnabled(true);
                    // Uses getMember() directly, whereas the bind path converts its member with
                    // parse().
                    TempData.userInfo = data.result.getMember();
                    TempData.ID = TempData.userInfo.getId();
                    TempData.TOKEN = TempData.userInfo.getToken();
                    TempData.ADMIN_LEVEL = TempData.userInfo.getAdminLevel();
                    TempData.MID = TempData.userInfo.getMid();
                    TempData.ADMIN = TempData.userInfo.getAdminLevel();
                    TempData.PWD = PwdModifyAct.md5(TempData.userInfo.getPassword());

                    // Saves the values the user typed, not the ones returned by the server.
                    saveLoginInfo(phone, pwd);//存到本地
                    Intent intent = new Intent(LoginStudentWithPwdActivity.this, HomePageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    LoginStudentWithPwdActivity.this.startActivity(intent);
                });


            }

            @Override
            public void onRequestFail() {
                ThreadUtils.runOnUiThread(() -> login.setEnabled(true));

            }

            @Override
            public void onRequestTokenError(UserLoginResultData result) {
                ThreadUtils.runOnUiThread(() -> login.setEnabled(true));

                ToastUtils.showTextToas(LoginStudentWithPwdActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(UserLoginResultData t) {
                ThreadUtils.runOnUiThread(() -> login.setEnabled(true));

                ToastUtils.showTextToas(LoginStudentWithPwdActivity.this, t.message);
            }

            @Override
            public void onRequestParamsError(UserLoginResultData t) {
                ThreadUtils.runOnUiThread(() -> login.setEnabled(true));

                ToastUtils.showTextToas(LoginStudentWithPwdActivity.this, t.message);
            }

            @Override
            public void onRequestServiceError(UserLoginResultData t) {
                ThreadUtils.runOnUiThread(() -> login.setEnabled(true));

                ToastUtils.showTextToas(LoginStudentWithPwdActivity.this, t.message);
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.login(params));
        request.getData();
    }

    private void saveLoginInfo(String phone, String pwd) {
        // Writes both the student-specific keys and the generic key_phone and key_pwd.
        // setLoginInfo reads back only the student keys.
        PrefsAccessor.getInstance(this).saveString("key_student_phone", phone);
        PrefsAccessor.getInstance(this).saveString("key_student_pwd", pwd);
        PrefsAccessor.getInstance(this).saveString("key_phone", phone);
        PrefsAccessor.getInstance(this).saveString("key_pwd", pwd);
    }

    private void setLoginInfo() {
        String phone = getIntent().getStringExtra("key_intent_phone");
        String pwd = getIntent().getStringExtra("key_intent_password");
        // Intent extras win when a valid phone is present. Otherwise both phone and password come
        // from preferences, and any intent password is ignored.
        if (!TextUtils.isValidate(phone)) {
            phone = PrefsAccessor.getInstance(this).getString("key_student_phone");
            pwd = PrefsAccessor.getInstance(this).getString("key_student_pwd");
        }
        name.setText(TextUtils.nav(phone));
        pwdEdi.setText(TextUtils.nav(pwd));

    }

    @Override
    protected boolean hasToolbar() {
        // Applies the status bar style as a side effect and returns false. The screen's own
        // toolbar is installed in setUpView instead.
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }
}
