/*
 * Shows a class's message board and lets the student post to it. When the intent carries a class
 * under "key_intent_class_message", the messages for its team id are loaded into the RecyclerView,
 * and the list scrolls to the newest message. The input is capped at maxNum characters by a
 * TextWatcher that also keeps the counter label up to date. Send posts the trimmed text. A true
 * result triggers a reload, which clears the input, rebuilds the list and scrolls to the bottom,
 * so one request chains into the next. Without the extra, no messages are loaded.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.ClassDiscussAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentClassData;
import com.dalralor.hiphop_english.data.student.StudentClassMessageData;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.AndroidBug5497Workaround;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.widget.DeviderItemDecoration;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class LeaveMessageActivity extends BaseActivity {
    /**
     * Set only from the intent extra; it supplies the team id for both the load and the post
     * requests.
     */
    private StudentClassData.ClassInfo mClassInfo;
    HttpRequest request;
    AndroidBug5497Workaround helper;

    @BindView(R.id.mNumLabel)
    TextView mNumLabel;

    @BindView(R.id.mEditContent)
    EditText mEditContent;

    /**
     * The counter label text in afterTextChanged also has 120 written into it, so a change here
     * has to be made there too.
     */
    private int maxNum = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        ButterKnife.bind(this);
        helper = new AndroidBug5497Workaround(this);
        helper.setWebChangeListener(new AndroidBug5497Workaround.WebChangeListener() {
            @Override
            public void onChange() {

            }
        });

        // The extra is read twice: once for the null check and once for the cast.
        if (getIntent().getSerializableExtra("key_intent_class_message") != null){
            mClassInfo = (StudentClassData.ClassInfo) getIntent().getSerializableExtra("key_intent_class_message");
            getTeamMessageByIdFromServer();
        }

        setUpView();
    }

    private void setUpView(){
        mEditContent.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged to the latest text, so afterTextChanged compares the new length
            // against maxNum.
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label is computed before any trimming, so it can briefly show a negative
                // count. The trimming's setText runs this watcher again and rewrites the label.
                int num = maxNum-s.length();
                mNumLabel.setText("最多120个字（已输入"+s.length()+"字，还可以输入"+num+"字）");
                selectionStart = mEditContent.getSelectionStart();
                selectionEnd = mEditContent.getSelectionEnd();
                // Over the limit, this removes from one character before the cursor to the
                // selection end, writes the text back and puts the cursor where the removed text began.
                if (wordNum.length() > maxNum) {
                    // Example: the box holds 120 characters and a 121st is typed at the end. Start
                    // and end are 121, so delete(120, 121) drops the new character. setText then
                    // reruns the watcher with 120 characters, which shows 0 left, and the cursor
                    // goes to 120.
                    int tempSelection = selectionStart - 1;
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd);
                    mEditContent.setText(s);
                    mEditContent.setSelection(tempSelection);//设置光标在最后
                }
            }
        });
    }

    /**
     * Loads the team's messages with the team id and token. Success is applied on the UI thread;
     * errors toast the server message.
     */
    private void getTeamMessageByIdFromServer(){
        Map<String, Object> param = new HashMap<>();
        param.put("teamid", mClassInfo.getTeamId());
        param.put("token", TempData.TOKEN);

        request = new HttpRequest<StudentClassMessageData>(new HttpRequest.HttpCallback<StudentClassMessageData>(){
            @Override
            public void onRequestSuccess(StudentClassMessageData result, Response response) {
                ThreadUtils.runOnUiThread(()->{
                    // Clearing the input also runs the TextWatcher, which resets the counter to 0
                    // typed and 120 left.
                    mEditContent.setText("");
                    setClassMessageResult(result.result);
                    scrollBottom();
                });
            }

            @Override
            public void onRequestTokenError(StudentClassMessageData result) {
                ToastUtils.showTextToas(LeaveMessageActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(StudentClassMessageData result) {
                ToastUtils.showTextToas(LeaveMessageActivity.this, result.message);
            }

            @Override
            public void onRequestParamsError(StudentClassMessageData result) {
                ToastUtils.showTextToas(LeaveMessageActivity.this, result.message);
            }

            @Override
            public void onRequestServiceError(StudentClassMessageData result) {
                ToastUtils.showTextToas(LeaveMessageActivity.this, result.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getTeamMessageById(param));
        request.getData();

    }

    /**
     * Set to true after a successful post, and set back to false by scrollBottom once the reload
     * finishes.
     */
    boolean isInsert = false;
    /**
     * Posts the content with the team id, user id and token. Only a true result triggers a reload;
     * a false result shows nothing.
     */
    private void insertTeamMessageByServer(String content){
        Map<String, Object> param = new HashMap<>();
        param.put("teamid", mClassInfo.getTeamId());
        param.put("userid", TempData.ID);
        param.put("content", content);
        param.put("token", TempData.TOKEN);

        request = new HttpRequest<StudentSubmitResultData>(new HttpRequest.HttpCallback<StudentSubmitResultData>(){
            @Override
            public void onRequestSuccess(StudentSubmitResultData result, Response response) {
                ThreadUtils.runOnUiThread(()->{
                    if (result.result){
                        isInsert = true;
                        getTeamMessageByIdFromServer();
                    }
                });
            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(LeaveMessageActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(LeaveMessageActivity.this, result.message);

            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(LeaveMessageActivity.this, result.message);

            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(LeaveMessageActivity.this, result.message);

            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.insertTeamMessage(param));
        request.getData();

    }


    @BindView(R.id.rv)
    RecyclerView rv;
    List<StudentClassMessageData.ClassMessage> messages;


    /**
     * The result is stored even when it is null or empty, but in that case the view is left alone
     * and any previous adapter stays on screen.
     */
    private void setClassMessageResult(List<StudentClassMessageData.ClassMessage> result){
        messages = result;
        if (result != null && result.size() > 0){
            rv.setLayoutManager(new LinearLayoutManager(this));

            // Each reload comes back here, and this count check keeps the divider from being added
            // again every time.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new DeviderItemDecoration(this.getResources().getDrawable(R.drawable.drawable_list_divider)));
            }

            ClassDiscussAdapter adapter = new ClassDiscussAdapter(result);
            rv.setAdapter(adapter);

        }

    }

    /**
     * The text is trimmed first, so input made only of whitespace gets the "fill in a message"
     * toast instead of being sent.
     */
    @OnClick(R.id.btn_send)
    public void click(View v){
        int id = v.getId();
        switch (id){
            case R.id.btn_send:{
                String content = mEditContent.getText().toString().trim();
                if (TextUtils.isValidate(content)){
                    insertTeamMessageByServer(content);
                }else{
                    ToastUtils.showTextToas(this, "请填写留言内容");
                }
                break;
            }
        }
    }

    @Override
    protected String setToolbarTitle() {
        return "留言";
    }

    /**
     * Scrolls to the last index; for example, 5 messages scroll to position 4. It does nothing
     * when there are no messages.
     */
    public void scrollBottom(){
        if (rv != null){
            if (messages != null && messages.size() > 0){
                rv.scrollToPosition(messages.size()-1);
            }
        }
        isInsert = false;
    }
}
