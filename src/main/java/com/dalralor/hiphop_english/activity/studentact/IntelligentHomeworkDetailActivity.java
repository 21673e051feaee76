/*
 * Shows the detail of one homework task. The task comes in as a serialized HomeworkInfo extra. Its
 * title becomes the page title, and its id, with the user id and token, is sent to the server. On
 * success, the first result supplies the statement list for the RecyclerView, the overall score
 * label and the creation time. Without the extra, the title is empty and no request is sent.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.IntelligentHomeworkDetailAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.data.student.StudentHomeworkDetailData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.AudioPlayer;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class IntelligentHomeworkDetailActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mTotalFractionLabel)
    TextView mTotalFractionLabel;
    @BindView(R.id.mCreateTimeLabel)
    TextView mCreateTimeLabel;

    /**
     * Null when the homework extra is absent; every later step checks for that.
     */
    StudentClassHomeworkData.HomeworkInfo mHomeInfo;
    private IntelligentHomeworkDetailAdapter mIntelligentHomeworkDetailAdapter;
    /**
     * Starts as an empty list so the adapter still gets a non-null list when the reply has no
     * statements.
     */
    private List<StudentHomeworkDetailData.StatementInfo> mStatementInfos = new ArrayList<>();
    private AudioPlayer mAudioPlayer;
    /**
     * Declared with the class-homework type parameter, so the detail call is cast through a raw
     * Call when it is set.
     */
    HttpRequest<StudentClassHomeworkData> request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_homework_detail);
        ButterKnife.bind(this);
        mAudioPlayer = new AudioPlayer(this);
        // Checked before the cast so a missing extra leaves mHomeInfo null rather than failing.
        if (getIntent().getSerializableExtra("key_intent_homework_info") != null) {
            mHomeInfo = (StudentClassHomeworkData.HomeworkInfo) getIntent().getSerializableExtra("key_intent_homework_info");
        }
        setUpView();
    }

    public void setUpView() {
        // Falls back to an empty title when no task was passed.
        setPageTitle(mHomeInfo != null ? TextUtils.nav(mHomeInfo.getTitle()) : "");
        getHomeworkDetaiDataFromServer();
    }

    private void getHomeworkDetaiDataFromServer() {
        // Without a task there is no id to query, so the page stays empty.
        if (mHomeInfo == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", mHomeInfo.getId());
        map.put("userId", TempData.ID);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest(new HttpRequest.HttpCallback<StudentHomeworkDetailData>() {
            @Override
            public void onRequestSuccess(StudentHomeworkDetailData data, Response mResponse) {
                // Runs on the UI thread because it fills the list and labels.
                ThreadUtils.runOnUiThread(() -> {
                    // Only the first element of the result is read; an empty or null result leaves
                    // the page unchanged.
                    if (data.result != null && data.result.size() > 0) {
                        setStatementInfoData(data.result.get(0).getTaskStudentDataList());
                        mTotalFractionLabel.setText("综合得分：" + TextUtils.nav(data.result.get(0).getFraction()));
                        mCreateTimeLabel.setText(TextUtils.nav(data.result.get(0).getCreateTime()));
                    }
                });
            }

            @Override
            public void onRequestTokenError(StudentHomeworkDetailData data) {
                ToastUtils.showTextToas(IntelligentHomeworkDetailActivity.this,data.message);
            }

            @Override
            public void onRequestSignError(StudentHomeworkDetailData data) {
                ToastUtils.showTextToas(IntelligentHomeworkDetailActivity.this,data.message);
            }

            @Override
            public void onRequestParamsError(StudentHomeworkDetailData data) {
                ToastUtils.showTextToas(IntelligentHomeworkDetailActivity.this,data.message);
            }

            @Override
            public void onRequestServiceError(StudentHomeworkDetailData data) {
                ToastUtils.showTextToas(IntelligentHomeworkDetailActivity.this,data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The double cast through raw Call fits the detail call into the field's declared type.
        request.setCall((Call<StudentClassHomeworkData>) (Call) ApiClient.Companion.getInstance().service.getStudentHomeworkDetailData(map));
        request.getData();
    }

    /**
     * A null list keeps the previous list. Each call creates a new layout manager and adapter, so
     * repeated replies rebuild the list instead of updating it.
     */
    public void setStatementInfoData(List<StudentHomeworkDetailData.StatementInfo> mStatementInfos) {
        if (mStatementInfos != null)
            this.mStatementInfos = mStatementInfos;
        rv.setLayoutManager(new LinearLayoutManager(this));
        mIntelligentHomeworkDetailAdapter = new IntelligentHomeworkDetailAdapter(this.mStatementInfos,this);
        rv.setAdapter(mIntelligentHomeworkDetailAdapter);
    }

    @Override
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }
}
