/*
 * Shows the signed-in student's wrong-word list. onCreate binds views and builds one AudioPlayer,
 * then sets up the header before requesting the records from the server. The HTTP success callback
 * hands the result list to setUpDataToViews on the UI thread, which builds a WordErrorAdapter
 * sharing that AudioPlayer. The header's right label opens WordChallengingActivity with a
 * word-type extra for review.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.WordErrorAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.data.student.StudentWrongTopicRecordData;
import com.dalralor.hiphop_english.model.IntExtras;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.AudioPlayer;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class WordErrorsListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mRightLabel)
    TextView mRightLabel;

    /**
     * Holds the most recent request; each call to getWrongTopicRecordsFromServer reassigns it.
     */
    HttpRequest<StudentClassHomeworkData> request;
    WordErrorAdapter mWordErrorAdapter;

    /**
     * A single player passed to the adapter, so every row plays through the same instance; it is
     * created before the adapter exists.
     */
    private AudioPlayer mAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Binding must follow setContentView, because the bound ids live in the inflated layout.
        ButterKnife.bind(this);
        mAudio = new AudioPlayer(this);
        setUpView();
        getWrongTopicRecordsFromServer();
    }

    public void setUpView() {
        setPageTitle("错题本");
        mRightLabel.setText("复习");
        mRightLabel.setVisibility(View.VISIBLE);
        mRightLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review action passes an integer word-type extra to the challenge screen;
                // this screen does no review work itself.
                startPage(WordChallengingActivity.class, new IntExtras("key_intent_word_type", 2));
            }
        });
    }

    public void setUpDataToViews(List<StudentWrongTopicRecordData.WrongWord> list) {
        // A null result leaves the list empty with no layout manager set, and no message is shown.
        if (list != null) {
            rv.setLayoutManager(new LinearLayoutManager(this));
            // A fresh adapter is built on each call, so a repeated load replaces the list rather
            // than appending to it.
            mWordErrorAdapter = new WordErrorAdapter(list, this, mAudio);
            rv.setAdapter(mWordErrorAdapter);
        }
    }

    private void getWrongTopicRecordsFromServer() {
        Map<String, Object> request_params = new HashMap();
        // Token and user id are read from TempData's static fields, so they must be set before
        // this screen opens.
        request_params.put("token", TempData.TOKEN);
        request_params.put("userId", TempData.ID);
        request = new HttpRequest(new HttpRequest.HttpCallback<StudentWrongTopicRecordData>() {
            @Override
            public void onRequestSuccess(StudentWrongTopicRecordData info, Response response) {
                // The callback may run off the main thread, so the view work is posted to the UI
                // thread.
                ThreadUtils.runOnUiThread(() -> setUpDataToViews(info.getResult()));
            }

            @Override
            public void onRequestFail() {
                ThreadUtils.runOnUiThread(() -> ToastUtils.showTextToas(WordErrorsListActivity.this, "加载失败，请检查网络"));
            }

            @Override
            public void onRequestTokenError(StudentWrongTopicRecordData info) {
                // Each server-side error variant shows the response's own message as a toast.
                ToastUtils.showTextToas(WordErrorsListActivity.this, info.message);
            }

            @Override
            public void onRequestSignError(StudentWrongTopicRecordData info) {
                ToastUtils.showTextToas(WordErrorsListActivity.this, info.message);
            }

            @Override
            public void onRequestParamsError(StudentWrongTopicRecordData info) {
                ToastUtils.showTextToas(WordErrorsListActivity.this, info.message);
            }

            @Override
            public void onRequestServiceError(StudentWrongTopicRecordData info) {
                ToastUtils.showTextToas(WordErrorsListActivity.this, info.message);
            }
        });
        // Cast through a raw Call because the request field is declared with a different data type
        // than the callback's.
        request.setCall((Call<StudentClassHomeworkData>) (Call) ApiClient.Companion.getInstance().getService().getMyWordBankById(request_params));
        // getData starts the request; nothing is shown until one of the callbacks fires.
        request.getData();
    }

    /**
     * Applies the transparent status bar as a side effect, then reports that no toolbar is used.
     */
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }


    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }
}
