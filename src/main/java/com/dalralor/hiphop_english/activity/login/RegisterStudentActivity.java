/*
 * Runs the student phone sign-up screen and its QQ and WeChat third-party login. On the phone
 * path, click checks for an 11-character number, starts a 60-second resend countdown and requests
 * a code. It then asks the server whether the number already has an account. If it does, a dialog
 * offers password recovery or password login; if not, the phone and code go on to
 * ResetPasswordActivity. Both third-party paths end in bindXiHaAppByOpenIdFromServer: QQ through
 * loginListener and onActivityResult, and WeChat through the broadcast receiver registered in
 * regToWx. The shared request field is reassigned by each server call.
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
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.PwdModifyAct;
import com.dalralor.hiphop_english.activity.HomePageActivity;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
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
import com.evdatix.music.net.ApiClient;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.dalralor.hiphop_english.wxapi.WXEntryActivity;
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

/**
 * ButterKnife fills the four annotated view fields in onCreate, and the generated binding routes
 * the five click ids to click(View).
 */
public class RegisterStudentActivity extends BaseActivity {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.pwd)
    TextView pwd;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.pwdLogin)
    TextView pwdLogin;

    /**
     * number and code are overwritten on every tap of next, before validation, and are read later
     * by the dialog's buttons and by the membership callback.
     */
    private String number;
    private String code;

    private CountDownTimer mCountDownTimer;

    /**
     * Built once in initDialog and shown when the membership check reports an existing account or
     * returns a service error.
     */
    CommonDialog registerFailDialog = null;
    /**
     * Each server call replaces this with its own HttpRequest, so it only refers to the most
     * recently started request.
     */
    HttpRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_student);
        ButterKnife.bind(this);

        // Sets up api for the wechat click and registers the receiver that onDestroy unregisters.
        regToWx();
        // click creates the instance again if this field is null at tap time.
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());

        pwdLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        initDialog();
        setUpView();
    }

    private void initDialog() {
        // The dialog and its two button listeners are created once and reused each time the
        // membership check shows it.
        registerFailDialog = CommonDialog.createADialog(this, R.layout.dialog_register_fail);
        View view = registerFailDialog.getView();
        TextView forgetPwd = view.findViewById(R.id.forgetPwd);
        TextView toLogin = view.findViewById(R.id.toLogin);
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the last submitted number and a student identity, then finishes this
                // screen, so back does not return here.
                Bundle bundle = new Bundle();
                // 传携带手机号
                bundle.putString("key_intent_phone", number);
                bundle.putString("key_user_identity","student");
                startPage(ForgetPasswordActivity.class, bundle);
                finish();
            }
        });
        toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike forgetPwd, this does not finish, so back from password login returns to
                // this screen.
                startPage(LoginStudentWithPwdActivity.class, new StringExtras("key_intent_phone", number));
            }
        });
    }
    @Override
    protected String setToolbarTitle() {
        // Toolbar label inherited from BaseActivity.
        return "登录";
    }

    private void setUpView() {

        // Both icons use a fixed 15 by 18 dp box converted to pixels for the current screen
        // density.
        int width = ViewUtils.dp2px(this, 15);
        int height = ViewUtils.dp2px(this, 18);

        Drawable itemInfo = getDrawable(R.mipmap.login_user);
        // setCompoundDrawables draws nothing sensible without bounds, so each drawable gets
        // explicit bounds first.
        itemInfo.setBounds(0, 0, width, height);

        Drawable itemPwd = getDrawable(R.mipmap.login_pw);
        itemPwd.setBounds(0, 0, width, height);

        name.setCompoundDrawables(itemInfo, null, null, null);
        pwd.setCompoundDrawables(itemPwd, null, null, null);
    }

    private void startCountDown() {
        // 为了防止一次倒计时启动多个CountDownTimer
        // 在重新启动一次倒计时之前结束前一次倒计时
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // 60000 ms with 1000 ms ticks; each tick disables the button and shows whole seconds left.
        // For example, 42750 ms becomes 42750 / 1000 = 42, shown as "42s". CountDownTimer fires
        // the first tick right after start, so the button locks at once; onFinish enables it again
        // and restores the label.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setEnabled(false);
                getCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getCode.setEnabled(true);
                getCode.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }
	
	/**
	 * The SDK handles are shared by click, loginListener, onActivityResult and the receiver, so
	 * they are fields rather than locals.
	 */
	private Tencent mTencent;
	private IWXAPI api;
    
	/**
	 * Filled by loginListener from the QQ login response and then pushed into mTencent before the
	 * profile request.
	 */
	private String uniqueCode;
	private String token;
	private String expires_in;
	
    @OnClick({R.id.next, R.id.getCode, R.id.pwdLogin, R.id.wechat,R.id.qq})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.next:
                number = name.getText().toString().trim();
                code = pwd.getText().toString().trim();

                // The three checks run in order and stop at the first failure, each showing its
                // own toast, so the server is only contacted with a non-blank 11-character number
                // and a non-blank code.
                if (!TextUtils.isValidate(number)) {
                    ToastUtils.showTextToas(RegisterStudentActivity.this, "请输入手机号");
                    return;
                }
                // Only the length is checked, not whether the characters are digits, so a 10- or
                // 12-character entry is rejected while 11 letters would pass.
                if (number.length() != 11) {
                    ToastUtils.showTextToas(RegisterStudentActivity.this, "请输入正确的手机号");
                    return;
                }
                if (!TextUtils.isValidate(code)) {
                    ToastUtils.showTextToas(RegisterStudentActivity.this, "请输入验证码");
                    return;
                }
                getMemberByPhoneFromServer(number);
                break;
            case R.id.getCode:
                String phone = name.getText().toString().trim();
                if (!TextUtils.isValidate(phone)) {
                    ToastUtils.showTextToas(this, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showTextToas(this, "请输入正确的手机号");
                    return;
                }
                // The countdown starts before the request and whatever its outcome, so the button
                // stays locked for 60 seconds even if the request fails.
                startCountDown();
                getCodeByPhoneFromServer(phone);
                break;
            case R.id.pwdLogin:
                // Switches to password login and removes this screen from the back stack.
                startPage(LoginStudentWithPwdActivity.class);
                finish();
                break;
            case R.id.wechat:
                // Without the WeChat client only a toast is shown. Otherwise the auth request is
                // sent, and its result comes back later as the bind broadcast handled in regToWx.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    // send oauth request
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo";
                    api.sendReq(req);
                }
               
                break;
            case R.id.qq:
            	// Recreates the SDK instance if it is missing, then starts login; the outcome
            	// reaches loginListener through onActivityResult.
            	if (mTencent == null) {  
        			mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());  
        		}  
        		/**通过这句代码，SDK实现了QQ的登录，这个方法有三个参数，第一个参数是context上下文，第二个参数SCOPE 是一个String类型的字符串，表示一些权限
        		 * 所有权限用“all”
        		 * 第三个参数，是一个事件监听器，IUiListener接口的实例 */
        		mTencent.login(this, "all", loginListener);  
                break;
            default:
                break;
        }
    }

    /**
     * Errors and cancellations are ignored, so nothing on screen changes when QQ login is
     * abandoned.
     */
    private IUiListener loginListener = new IUiListener() {  
        @Override  
        public void onError(UiError arg0) {  
        }  
  
        @Override  
        public void onComplete(Object response) {  
            // optString does not throw when openid is absent, but getString does for the token
            // fields; that exception is only printed, and the flow carries on with whatever values
            // token and expires_in already hold.
            uniqueCode= (((JSONObject)response).optString("openid"));
            try {
				token = ((JSONObject)response).getString("access_token");
				expires_in = ((JSONObject)response).getString("expires_in");
			} catch (JSONException e) {
				e.printStackTrace();
			}
            QQToken qqToken = mTencent.getQQToken();  
            mTencent.setOpenId(uniqueCode);  
            // The SDK instance needs the openid and token from this response before UserInfo can
            // fetch the profile.
            mTencent.setAccessToken(token,expires_in);  
            UserInfo info = new UserInfo(getApplicationContext(),qqToken);
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject res = (JSONObject)o;
                    String nickName = res.optString("nickname");
                    String sexStr = res.optString("sex");
                    String headImg = res.optString("figureurl_qq_2");
                    Log.d("QQ", "qq={nickname=" + nickName + ",sexStr=" + sexStr + ",headImg=" + headImg + "}");
                    // QQ返回“男”、“女”，转换为“1”、“0”
                    String sex = ("男".equals(sexStr) ? "1" : "0");
                    // "0" tags the call as coming from QQ; the WeChat broadcast path passes "1".
                    // The tag only reaches BindPhoneActivity.
                    bindXiHaAppByOpenIdFromServer(uniqueCode, "0", nickName, sex, headImg);
                }

                @Override
                public void onCancel() {}
                @Override
                public void onError(UiError uiError) {}

            });
        }  
  
        @Override  
        public void onCancel() {  
        }  
    };  
    
    /**  
     * 在调用Andriod的分享、登录SDK的时候，必须要在调用SDK的Activity中重写onActivityResult方法  
     */ 
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // The SDK needs the activity result to complete login and call loginListener; without this
        // override QQ login never reports back.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
  
        // For this request code and these three result codes, the result data is also passed to
        // handleResultData with the same listener.
        if (requestCode == 10100) {  
            if(resultCode == 10103 || resultCode == 10104 ||resultCode == 11103){
                Tencent.handleResultData(data, loginListener); 
            }  
        }  
    } 
    /**
     * 学生手机号获取验证码
     */
    private void getCodeByPhoneFromServer(String phone) {
        // Sends only the phone. On success the server's message is shown on the UI thread. The
        // token, sign, params and service error handlers show the message directly, and a failed
        // request shows nothing.
        Map<String, Object> loginBody = new HashMap<>();
        loginBody.put("phone", phone);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(StudentSubmitResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
                });
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }
        });
        // The call is attached first, and getData then runs it.
        request.setCall(ApiClient.Companion.getInstance().service.getCodeByPhone(loginBody));
        request.getData();
    }

    /**
     * 验证学生手机号是否已注册
     */
    private void getMemberByPhoneFromServer(String phone) {
        // A result of true means the phone is registered and opens registerFailDialog. False
        // continues to ResetPasswordActivity with the phone and the code read on the last tap of
        // next. A service error also opens the dialog.
        Map<String, Object> loginBody = new HashMap<>();
        loginBody.put("phone", phone);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(StudentSubmitResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    if(data.result == true){
                        registerFailDialog.show();
                    }else {
                        Bundle bundle = new Bundle();
                        // ResetPasswordActivity receives origin 0 together with the phone and code
                        // entered here.
                        bundle.putInt("key_intent_reset_pwd_from", 0);
                        bundle.putString("key_intent_phone", phone);
                        bundle.putString("key_intent_code", code);
                        startPage(ResetPasswordActivity.class, bundle);
                    }
                });
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData data) {
                registerFailDialog.show();
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getMemberByPhone(loginBody));
        request.getData();
    }
	/**
     * 通过第三方openId登录，未绑定时跳转绑定手机号
     */
    private void bindXiHaAppByOpenIdFromServer(String OpenId, String isQQWX, final String nickName, final String sex, final String headImg) {
        // Only the openId is posted. isQQWX, nickName, sex and headImg are used only if the server
        // reports no binding, when they are handed to BindPhoneActivity.
        Map<String, Object> loginBody = new HashMap<>();
        loginBody.put("openId", OpenId);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<ThirdLoginResultData>() {
            @Override
            public void onRequestSuccess(ThirdLoginResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    if (data.result.isBind()) {
                        // When bound, the member is parsed and copied into the static TempData
                        // fields, which makes the session available app-wide.
                        UserLoginResultData.UserInfo userInfo =  data.result.getMember().parse();
                        TempData.userInfo = userInfo;
                        TempData.ID = TempData.userInfo.getId();
                        TempData.TOKEN = TempData.userInfo.getToken();
                        //鉴权级别
                        TempData.ADMIN_LEVEL = TempData.userInfo.getAdminLevel();
                        //mid
                        TempData.MID = TempData.userInfo.getMid();
                        // ADMIN and ADMIN_LEVEL both receive the same getAdminLevel value.
                        TempData.ADMIN = TempData.userInfo.getAdminLevel();
                        // TempData keeps the MD5 of the returned password, while saveLoginInfo
                        // stores the password exactly as returned.
                        TempData.PWD = PwdModifyAct.md5(TempData.userInfo.getPassword());
                        saveLoginInfo(userInfo.getPhone(),userInfo.getPassword());
                        Intent intent = new Intent(RegisterStudentActivity.this, HomePageActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the task, which removes this activity
                        // without a finish call.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(RegisterStudentActivity.this, BindPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key_openid", OpenId);
                        bundle.putString("key_isqqwx", isQQWX);
                        bundle.putString("key_nickname", nickName);
                        bundle.putString("key_sex", sex);
                        bundle.putString("key_headimg", headImg);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // This screen is removed, so back from BindPhoneActivity skips it.
                        finish();
                    }
                });
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(ThirdLoginResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(ThirdLoginResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(ThirdLoginResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(ThirdLoginResultData data) {
                ToastUtils.showTextToas(RegisterStudentActivity.this, data.message);
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.bindXiHaAppByOpenId(loginBody));
        request.getData();
    }
    private void saveLoginInfo(String phone, String pwd) {
        // Each value is written twice: under student-specific keys, and under the generic keys
        // that hold the last login.
        PrefsAccessor.getInstance(this).saveString("key_student_phone", phone);
        PrefsAccessor.getInstance(this).saveString("key_student_pwd", pwd);
        // 同时保存为上次登录信息
        PrefsAccessor.getInstance(this).saveString("key_phone", phone);
        PrefsAccessor.getInstance(this).saveString("key_pwd", pwd);
    }
    
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        // 将应用的appId注册到微信
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // Two filters share one receiver: the WeChat refresh action triggers registration again,
        // and the bind action carries the authorised profile into bindXiHaAppByOpenIdFromServer
        // tagged "1".
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        IntentFilter bindFilter = new IntentFilter();
        bindFilter.addAction("com.evdatix.wx.bind");
        // 监听微信授权结果与微信启动广播
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the two registered actions can arrive here, so the else-if covers every
                // other case.
                if(intent.getAction().equals("com.evdatix.wx.bind")){
                    // The openid, nickname, sex and headimgurl extras are forwarded unchanged.
                    bindXiHaAppByOpenIdFromServer(intent.getStringExtra("openid"), "1", intent.getStringExtra("nickname"), intent.getStringExtra("sex"), intent.getStringExtra("headimgurl"));
                }else if(intent.getAction().equals("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")){
                    // 将该app注册到微信
                    api.registerApp("WX_APP_ID_PLACEHOLDER");
                }
            }
        };
        // The refresh filter is registered without flags or a permission, so the WeChat app can
        // deliver it.
        registerReceiver(receiver, refreshFilter);
        // From API 33 the bind action is accepted only from inside this app; on earlier versions,
        // senders must hold WXEntryActivity.PERMISSION_WX_BIND.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, bindFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, bindFilter, WXEntryActivity.PERMISSION_WX_BIND, null);
        }
    }

    /**
     * Assigned in regToWx during onCreate and released in onDestroy; it holds both filter
     * registrations.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // A single unregister removes this receiver for both filters it was registered with.
        unregisterReceiver(receiver);
    }
}
