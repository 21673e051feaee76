/*
 * Shows one assignment's results for a class. It reads a title, class id and work id from the
 * launching Intent and closes at once if either id is 0. It then fires two independent requests:
 * one for the assignment's text and one for the per-student result list. Both answers arrive in
 * onRequestSuccess, which tells them apart by response type. The text response also fills clsTitle
 * and taskId, which later detail clicks on list rows depend on; rows open either a read-only
 * student profile or a per-student work detail through the adapter's listener.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.SmartWorkDetailListAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.WorkResultContentData;
import com.dalralor.hiphop_english.data.teacher.WorkResultDetailData;
import com.dalralor.hiphop_english.model.SmartWorkListModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class SmartWorkDetailActivity extends BaseActivity implements SmartWorkDetailListAdapter.AddListener, View.OnClickListener, HttpRequest.HttpCallback {
    /**
     * Filled from the "title" extra; used for the toolbar and also passed as the class name when a
     * student profile is opened.
     */
    private String title = "";
    private int clsId = 0;
    private int workId = 0;
    private TextView titleName;
    TextView contentView;
    RecyclerView rv;
    HttpRequest<WorkResultContentData> request;
    HttpRequest<WorkResultDetailData> lRequest;
    RecyclerView recyclerView;
    /**
     * clsTitle and taskId stay "" and 0 until the content response arrives, so a detail click made
     * before then passes those defaults on.
     */
    private String clsTitle = "";
    private int taskId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        clsId = intent.getIntExtra("clsId", 0);
        workId = intent.getIntExtra("workId", 0);
        if (clsId == 0 || workId == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_cls_name);
        contentView = findViewById(R.id.content);
        recyclerView = findViewById(R.id.rv);
        // recyclerView and rv are looked up from the same id and so refer to the same view; rv is
        // the one given a layout manager and the adapter.
        rv = findViewById(R.id.rv);
        titleName = findViewById(R.id.title);
        rv.setLayoutManager(new LinearLayoutManager(this));
        titleName.setText(title);

        // The content request is keyed by the work id alone.
        Map<String, Object> map = new HashMap<>();
        map.put("id", workId);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(SmartWorkDetailActivity.this);
        request.setCall(ApiClient.Companion.getInstance().service.getWorkResultContentData(map));
        request.getData();

        // The result list request needs both the class (as teamId) and the work (as taskId).
        Map<String, Object> map1 = new HashMap<>();
        map1.put("teamId", clsId);
        map1.put("taskId", workId);
        map1.put("token", TempData.TOKEN);

        lRequest = new HttpRequest<>(SmartWorkDetailActivity.this);
        lRequest.setCall(ApiClient.Companion.getInstance().service.getWorkResultDetailData(map1));
        lRequest.getData();
    }

    @Override
    protected String setToolbarTitle() {
        return title;
    }

    public static void startSmartWorkDetail(Context context, String title, int clsId, int workId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, SmartWorkDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("clsId", clsId);
        intent.putExtra("workId", workId);
        IntentUtils.startActivity(context, intent);
    }

    /**
     * Opens the profile through startSmartWorkDetailFalse, so the edit control there is hidden;
     * rows whose data is not a ResultBean do nothing.
     */
    @Override
    public void onItemSel(SmartWorkListModel model) {
        if (model.getData() instanceof WorkResultDetailData.ResultBean) {
            SmartWorkPersonInfoActivity.startSmartWorkDetailFalse(this, ((WorkResultDetailData.ResultBean) model.getData()).getStudentId(), title);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Passes clsTitle and taskId captured from the content response, not the launch extras.
     */
    @Override
    public void onDetailClick(SmartWorkListModel model) {
        if (model.getData() instanceof WorkResultDetailData.ResultBean) {
            StuSmartWorkDetailActivity.startSmartWorkDetail(SmartWorkDetailActivity.this, clsTitle, ((WorkResultDetailData.ResultBean) model.getData()).getStudentId(), taskId);
        }
    }

    @Override
    public void onRequestSuccess(Object responseData, Response response) {
        if (responseData instanceof WorkResultContentData) {
            WorkResultContentData bean = (WorkResultContentData) responseData;
            if (ListUtils.isEmpty(bean.getResult())) {
                return;
            }

            // Only the first result entry is used; each of its task items adds one line, so items
            // "A" and "B" give "A\nB\n", trailing newline included.
            String content = "";
            for (WorkResultContentData.ResultBean.TeamTaskDataListBean bean1 : bean.getResult().get(0).getTeamTaskDataList()) {
                content += bean1.getContent() + "\n";
            }

            clsTitle = bean.getResult().get(0).getTitle();
            taskId = bean.getResult().get(0).getId();
            String finalContent = content;
            // View updates go through runOnUiThread so they run on the main thread whichever
            // thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.setText(contentView, finalContent);
                }
            });
        } else if (responseData instanceof WorkResultDetailData) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A fresh adapter is built for each list response, replacing any list shown
                    // before.
                    SmartWorkDetailListAdapter adapter = new SmartWorkDetailListAdapter(SmartWorkListModel.parseModel((WorkResultDetailData) responseData), SmartWorkDetailActivity.this);
                    rv.setAdapter(adapter);
                }
            });
        }
    }

    @Override
    public void onRequestTokenError(Object baseBean) {

    }

    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object paramsError) {

    }

    @Override
    public void onRequestSignError(Object baseBean) {

    }

    @Override
    public void onRequestServiceError(Object baseBean) {

    }
}
