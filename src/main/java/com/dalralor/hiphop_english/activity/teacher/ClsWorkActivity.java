/*
 * Lists the homework of one class whose id comes from the "clsId" extra, fetched by teamid with
 * the stored token. The reply builds an adapter whose item taps open the work's detail screen. The
 * publish button opens PublishWorkActivity for the same class. A PublishTemp event delivered on
 * the main thread runs the same fetch again, so the list is rebuilt after a publish.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.ClsWorkAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.ClsWorkData;
import com.dalralor.hiphop_english.events.PublishTemp;
import com.dalralor.hiphop_english.model.ClsWorkModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class ClsWorkActivity extends BaseActivity implements HttpRequest.HttpCallback
{

    RecyclerView recyclerView;

    HttpRequest<ClsWorkData> request;

    /**
     * Class id from the launching intent; the initial load, the refresh and the publish button all
     * use it.
     */
    private int classId;

    @Override
    protected String setToolbarTitle()
    {
        return "班级作业";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Enabled ahead of super.onCreate, so the flag is already set while the base activity's
        // onCreate runs; eventPublishTemp depends on this registration.
        enableEventBusInit();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cls_works);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A missing extra reads as 0, and 0 closes the screen.
        classId = getIntent().getIntExtra("clsId", 0);
        if (classId == 0)
        {
            finish();
        }
        ViewUtils.setViewClickListener(findViewById(R.id.publish), view ->
        {
            PublishWorkActivity.startPublishWork(this, classId);
        });

        requestClassWorks(classId);
    }

    /**
     * Each call makes a new request object, so a refresh replaces the previous request; the reply
     * rebuilds the whole adapter.
     */
    private void requestClassWorks(int classId)
    {
        Map map = new HashMap();
        map.put("teamid", classId);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getClsWorkData(map));
        request.getData();
    }

    public static void startClsWork(Context context, int clsId)
    {
        if (context == null)
            return;

        Intent starter = new Intent(context, ClsWorkActivity.class);
        starter.putExtra("clsId", clsId);
        IntentUtils.startActivity(context, starter);
    }

    @Override
    public void onRequestSuccess(Object data, Response rsp)
    {
        if (data instanceof ClsWorkData)
        {
            // The adapter is created and attached on the UI thread, and each reply replaces the
            // list's previous adapter.
            ThreadUtils.runOnUiThread(() ->
            {
                ClsWorkAdapter adapter = new ClsWorkAdapter(ClsWorkModel.parseModel((ClsWorkData) data));
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
                    {
                        // The clicked work is found in the reply by the same position i, so the
                        // adapter rows are taken to follow the order of getResult().
                        ClsWorkData.ResultBean resultBean = ((ClsWorkData) data).getResult().get(i);
                        // Opens the detail screen with an empty first argument plus the work's
                        // team id and work id from the reply.
                        SmartWorkDetailActivity.startSmartWorkDetail(ClsWorkActivity.this, "", resultBean.getTeamId(), resultBean.getId());
                    }
                });
                recyclerView.setAdapter(adapter);
            });
        }
    }

    @Override
    public void onRequestParamsError(Object data)
    {

    }

    @Override
    public void onRequestTokenError(Object data)
    {

    }

    @Override
    public void onRequestSignError(Object data)
    {

    }

    @Override
    public void onRequestFail()
    {

    }

    @Override
    public void onRequestServiceError(Object data)
    {

    }

    /**
     * Refetches the list on the main thread whenever a PublishTemp event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPublishTemp(PublishTemp publishTemp)
    {
        requestClassWorks(classId);
    }
}
