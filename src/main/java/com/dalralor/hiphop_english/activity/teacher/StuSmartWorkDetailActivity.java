/*
 * Loads and shows one student's result for one homework task. The task id, user id and a title
 * arrive as extras set by startSmartWorkDetail. onCreate sends a single request, and its result
 * lands in onRequestSuccess. There, the first result entry fills the header's name, score and
 * time, and the parsed data feeds a new SmartWorkResultAdapter.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.SmartWorkResultAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentHomeworkDetailData;
import com.dalralor.hiphop_english.model.SmartWorkResultModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class StuSmartWorkDetailActivity extends BaseActivity implements SmartWorkResultAdapter.AddListener, View.OnClickListener, HttpRequest.HttpCallback {

    RecyclerView rv;

    TextView nameView;
    TextView scoreView;
    TextView timeView;

    HttpRequest<StudentHomeworkDetailData> request;
    private AnimationDrawable animationDrawable;
    /**
     * Filled from the "cls" extra in onCreate and returned by setToolbarTitle.
     */
    String title = "";

    @Override
    protected String setToolbarTitle() {
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int taskId = intent.getIntExtra("taskId",0);
        int userId = intent.getIntExtra("userId",0);
        title = intent.getStringExtra("cls");

        // A missing task or user id reads as 0; the screen then closes and returns before any
        // layout is set.
        if(taskId == 0 || userId == 0){
            finish();
            return;
        }
        setContentView(R.layout.activity_tec_smart_work_result_detail);
        rv = findViewById(R.id.rv);
        nameView = findViewById(R.id.header_name);
        scoreView = findViewById(R.id.header_score);
        timeView = findViewById(R.id.header_time);

        rv.setLayoutManager(new LinearLayoutManager(this));
        // The detail request is keyed by task id and user id together with the session token.
        Map<String,Object> params = new HashMap<>();
        params.put("taskId",taskId);
        params.put("userId",userId);
        params.put("token",TempData.TOKEN);
        request = new HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getStudentHomeworkDetailData(params));
        request.getData();

    }

    /**
     * Argument order is class name, user id, task id; a null context is ignored.
     */
    public static void startSmartWorkDetail(Context ctx, String clsName, int userId , int taskId){
        if(ctx == null){
            return;
        }
        Intent intent = new Intent(ctx,StuSmartWorkDetailActivity.class);
        intent.putExtra("cls",clsName);
        intent.putExtra("userId",userId);
        intent.putExtra("taskId",taskId);

        IntentUtils.startActivity(ctx,intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemSel(SmartWorkResultModel m) {

    }
    @Override
    public void onRequestSuccess(Object obj, Response rep) {

        if(obj instanceof StudentHomeworkDetailData){
            ThreadUtils.runOnUiThread(()->{
                StudentHomeworkDetailData data = (StudentHomeworkDetailData) obj;
                // A null or empty result leaves the list without an adapter and the header as the
                // layout defines it.
                if(data.result != null && data.result.size() > 0){
                    // A fresh adapter is created on each successful load, with this activity
                    // passed as its listener.
                    SmartWorkResultAdapter adapter = new SmartWorkResultAdapter(StuSmartWorkDetailActivity.this, SmartWorkResultModel.parseModel(data),this);
                    rv.setAdapter(adapter);
                    // Header values come only from the first entry, for example a fraction of 85
                    // shows as "综合得分：85".
                    ViewUtils.setText(scoreView,"综合得分："+ TextUtils.nav(data.result.get(0).getFraction()));
                    ViewUtils.setText(nameView,TextUtils.nav(data.result.get(0).getName()));
                    ViewUtils.setText(timeView,TextUtils.nav(data.result.get(0).getCreateTime()));
                }
            });
        }
    }

    /**
     * The error callbacks are empty, so a failed load leaves the screen unfilled.
     */
    @Override
    public void onRequestTokenError(Object details) {

    }

    @Override
    public void onRequestParamsError(Object details) {

    }

    @Override
    public void onRequestSignError(Object details) {

    }

    @Override
    public void onRequestServiceError(Object details) {

    }

    @Override
    public void onRequestFail() {

    }
}
