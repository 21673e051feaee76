/*
 * Checks an SMS code before a password change. The phone number passed in is shown masked. Tapping
 * send requests a code from the server and starts a 60-second resend lockout. Tapping next
 * compares the typed digits with the returned code, and on a match opens PwdModifyAct with the
 * code and phone and closes this screen.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.CodeData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.math.BigInteger;
import java.util.HashMap;

import retrofit2.Response;

public class CodeConfirmAct extends BaseActivity implements HttpRequest.HttpCallback {

    EditText editText;
    TextView noticeTitle,noticeView;
    TextView sendView ;
    TextView nextView;
    /**
     * -1 means no code has arrived yet; only onRequestSuccess sets it.
     */
    int code = -1;
    HttpRequest<CodeData> request1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_code_check);
        editText = findViewById(R.id.edit_input);
        noticeTitle = findViewById(R.id.notice_title);
        noticeView = findViewById(R.id.notice);
        sendView = findViewById(R.id.send_btn);
        nextView = findViewById(R.id.complete);
        String phone = getIntent().getStringExtra("phone");
        // Shows the first three and last four characters, e.g. 13812345678 becomes 138****5678;
        // the phone extra must be present and at least four characters long.
        ViewUtils.setText(noticeTitle,"您的账号为" + phone.substring(0,3) +"****" +phone.substring(phone.length() - 4,phone.length()) +"，请点击获取验证码");
        // Counts down 60 seconds in one-second ticks while TimeCount keeps the send button
        // disabled.
        time = new TimeCount(60000,1000);
        ViewUtils.setViewClickListener(sendView,v->{
                ViewUtils.setViewVisible(noticeView,View.GONE);
                // The lockout starts before the request, so it applies even if the request gets no
                // reply.
                time.start();
                HashMap<String,Object> map = new HashMap<>();
                map.put("phone",phone);
                request1 = new HttpRequest<>(this);
                request1.setCall(ApiClient.Companion.getInstance().service.getCodeData(map));
                request1.getData();
        });

        ViewUtils.setViewClickListener(nextView,v->{
            // Before any code has arrived, it only asks the user to send one.
            if(code==-1){
                ViewUtils.setViewVisible(noticeView,View.VISIBLE);
                ViewUtils.setText(noticeView,"请发送验证码");
                return;
            }
            String input = editText.getText().toString().trim();
            // Only non-empty, all-digit input is compared, and other input is ignored. BigInteger
            // lets "0123" match a code of 123 and keeps long digit strings from overflowing.
            if(!TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input)){
                if(!BigInteger.valueOf(code).equals(new BigInteger(input))){
                        ViewUtils.setViewVisible(noticeView,View.VISIBLE);
                        ViewUtils.setText(noticeView,"手机验证码有误");
                }else {
                    PwdModifyAct.startAct(CodeConfirmAct.this,code+"",phone);
                    finish();
                }
            }
        });

    }

    public static void startAct(Context context,String phone){
        if(context==null)return;
        Intent intent = new Intent(context,CodeConfirmAct.class);
        intent.putExtra("phone",phone);
        IntentUtils.startActivity(context,intent);
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        if(data instanceof CodeData){
            // The server's result string is parsed to an int and becomes the value the next tap
            // compares against.
            code = Integer.parseInt(((CodeData) data).getResult());
        }
    }

    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object data) {

    }

    @Override
    public void onRequestSignError(Object data) {

    }

    @Override
    public void onRequestTokenError(Object data) {

    }

    @Override
    public void onRequestServiceError(Object data) {

    }

    @Override
    protected String setToolbarTitle() {
        return "短信验证";
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps ticks from updating the button after the screen is gone.
        if(time!=null)time.cancel();
        super.onDestroy();
    }

    private TimeCount time;
    /**
     * Each tick greys out and disables the send button and shows whole seconds left, e.g. 59000 ms
     * shows (59); finishing restores the green, clickable button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            sendView.setBackgroundColor(Color.parseColor( "#B6B6D8"));
            sendView.setClickable(false);
            sendView.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }
        @Override
        public void onFinish() {
            sendView.setText("重新获取验证码");
            sendView.setClickable(true);
            sendView.setBackgroundColor(Color.parseColor( "#4EB84A"));
        }
    }
}
