/*
 * Lets a teacher read and post messages for one class, whose id arrives as the clsId intent extra.
 * Each time the screen resumes it requests the class's comment list and shows it in the
 * RecyclerView through a new LeaveMsgAdapter. The send button posts the typed text together with
 * the stored token and user id. Both replies come back through the same onRequestSuccess and are
 * told apart by their data type. A text watcher caps input at 120 characters and keeps a typed and
 * remaining counter label up to date.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.LeaveMsgAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.ClsCommentData;
import com.dalralor.hiphop_english.data.teacher.SendMsgData;
import com.dalralor.hiphop_english.model.LeaveMsgModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.AndroidBug5497Workaround;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class LeaveMsgActivity extends BaseActivity implements HttpRequest.HttpCallback{

    RecyclerView recyclerView;
    EditText editText;
    AndroidBug5497Workaround helper;
    View btn;


    HttpRequest<SendMsgData> request;
    HttpRequest<ClsCommentData> commentRequest;

    @Override
    protected String setToolbarTitle() {
        return "留言";
    }

    /**
     * Class id taken from the clsId extra; it is sent as teamid with both the comment list request
     * and every new message.
     */
    int id=0;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leave_message);
        recyclerView = findViewById(R.id.rv);
        editText = findViewById(R.id.mEditContent);
        btn = findViewById(R.id.btn_send);
        final TextView textView = findViewById(R.id.mNumLabel);


        // A launch without the extra yields 9, not 0, so only an explicit 0 closes the screen;
        // finish() only schedules closing, so the setup below still runs.
        id = getIntent().getIntExtra("clsId", 9);
        if(0 == id){
            finish();
        }
        helper = new AndroidBug5497Workaround(this);

        helper.setWebChangeListener(new AndroidBug5497Workaround.WebChangeListener() {
            @Override
            public void onChange() {
            }
        });



        // The label's format string takes the typed count and the remaining count, so it starts
        // out showing 0 and 120.
        final int maxLen = 120;
        String initStr = String.format(
                getResources().getString(R.string.txt_leave_message),0,maxLen);
        ViewUtils.setText(textView,initStr);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int curLen = s.length();
                // Truncate only when over the limit; setText re-enters this callback
                if (curLen > maxLen) {
                    editText.setText(s.toString().substring(0, maxLen));
                    editText.requestFocus();
                    // Replacing the text resets the caret, so it is moved back after the last kept
                    // character.
                    editText.setSelection(editText.getText().length());
                    curLen = maxLen;
                }

                // Example: typing 30 characters shows 30 and 90; pasting until the text reaches
                // 125 cuts it to the first 120 and shows 120 and 0.
                String text = String.format(
                        getResources().getString(R.string.txt_leave_message),curLen,maxLen-curLen);
                ViewUtils.setText(textView,text);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ViewUtils.setViewClickListener(btn,v -> {
            // The content is sent exactly as typed, without trimming, and every tap builds and
            // sends a new request.
            Map paramsMap = new HashMap();
            paramsMap.put("teamid", id);
            paramsMap.put("token", TempData.TOKEN);
            paramsMap.put("userid", TempData.ID);
            paramsMap.put("content", editText.getText().toString());
            request = new HttpRequest<SendMsgData>(this);

            request.setCall(ApiClient.getInstance().getService().getSendMsgData(paramsMap));
            request.getData();


        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        // The list is reloaded on every return to the foreground, not only on first creation, so
        // it is refreshed after leaving and coming back.
        super.onResume();
        Map paramsMap = new HashMap();
        paramsMap.put("teamid", id);
        paramsMap.put("token", TempData.TOKEN);
        commentRequest = new HttpRequest<ClsCommentData>(this);

        commentRequest.setCall(ApiClient.getInstance().getService().getClsCommentData(paramsMap));
        commentRequest.getData();
    }

    /**
     * A null context is ignored; clsId becomes the extra that onCreate reads as the class id.
     */
    public static void startLeaveMsg(Context context, int clsId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, LeaveMsgActivity.class);
        intent.putExtra("clsId", clsId);

        IntentUtils.startActivity(context, intent);
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        // A send reply always shows the server's message; the screen closes only when the result
        // flag is set, otherwise the typed text stays for another try.
        if (data instanceof SendMsgData) {
            SendMsgData sendMsgData = (SendMsgData) data;
            ToastUtils.showTextToas(this, sendMsgData.getMessage());

            if(sendMsgData.isResult()){
                finish();
            }

            return;
        }

        if (data instanceof ClsCommentData) {
            // The adapter is built and attached on the UI thread, and each load replaces the
            // previous adapter instead of appending to it.
            ThreadUtils.runOnUiThread(()-> {
                LeaveMsgAdapter adapter = new LeaveMsgAdapter(LeaveMsgModel.parseModel((ClsCommentData)data));
                recyclerView.setAdapter(adapter);
            });
        }
    }

    /**
     * The failure and error callbacks take no action, so a failed send or load leaves the screen
     * unchanged.
     */
    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object response) {

    }

    @Override
    public void onRequestTokenError(Object response) {

    }

    @Override
    public void onRequestSignError(Object response) {

    }

    @Override
    public void onRequestServiceError(Object response) {

    }

}
