/*
 * Shows the notices of one class in a vertical list. The class arrives as a serializable intent
 * extra. When the extra is present, its team id and the stored token are sent to the server, and
 * the success callback builds the adapter on the UI thread. Error callbacks toast the server's
 * message; without the extra nothing is requested and the list stays empty.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.StudentsNoticeAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentClassData;
import com.dalralor.hiphop_english.data.student.StudentNoticeData;
import com.dalralor.hiphop_english.model.StudentNoticeModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class StudentNoticeActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    HttpRequest request;
    /**
     * Set only from the intent extra. getTeamNoticeByIdFromServer dereferences it, so that method
     * must only be called after the extra check.
     */
    private StudentClassData.ClassInfo mClassInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_notice);
        ButterKnife.bind(this);
        if(getIntent().getSerializableExtra("key_intent_class_message")!=null){
            mClassInfo = (StudentClassData.ClassInfo)getIntent().getSerializableExtra("key_intent_class_message");
            getTeamNoticeByIdFromServer();
        }
    }

    @Override
    protected String setToolbarTitle() {
        return "公告";
    }

    private void getTeamNoticeByIdFromServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("teamid", mClassInfo.getTeamId());
        params.put("token", TempData.TOKEN);

        // Each call replaces the stored request; the result is rendered only on success, and a
        // failure without a response body leaves the list unchanged.
        request = new HttpRequest<StudentNoticeData>(new HttpRequest.HttpCallback<StudentNoticeData>() {
            @Override
            public void onRequestSuccess(StudentNoticeData data, Response response) {
                ThreadUtils.runOnUiThread(() -> setNoticeData(data.result));
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudentNoticeData data) {
                ToastUtils.showTextToas(StudentNoticeActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentNoticeData data) {
                ToastUtils.showTextToas(StudentNoticeActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentNoticeData data) {
                ToastUtils.showTextToas(StudentNoticeActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentNoticeData data) {
                ToastUtils.showTextToas(StudentNoticeActivity.this, data.message);
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getTeamNoticeById( params));
        request.getData();
    }

    /**
     * A null notice list leaves the RecyclerView without an adapter. Otherwise each call installs
     * a fresh layout manager and adapter.
     */
    private void setNoticeData(List<StudentNoticeModel> noticeModels) {
        if(noticeModels!=null){
            rv.setLayoutManager(new LinearLayoutManager(this));
            StudentsNoticeAdapter adapter = new StudentsNoticeAdapter(noticeModels);
            rv.setAdapter(adapter);
        }
    }
}
