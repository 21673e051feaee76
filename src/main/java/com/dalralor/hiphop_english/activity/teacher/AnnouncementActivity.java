/*
 * Shows a class's announcements and lets the teacher open the screen for writing a new one. The
 * class id comes from the intent. onResume requests the announcement list for it every time the
 * screen comes to the front, so a newly created announcement appears after returning from the
 * create screen. The reply is turned into models and shown through a new adapter, and the failure
 * callbacks are left empty.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.AnnouncementAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.ClsAnnounceData;
import com.dalralor.hiphop_english.model.AnnounceModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class AnnouncementActivity extends BaseActivity implements HttpRequest.HttpCallback{
    RecyclerView recyclerView;
    HttpRequest<ClsAnnounceData> request;
    /**
     * Read from the clsId extra. A missing extra gives 0, which makes onCreate call finish.
     */
    int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        id = getIntent().getIntExtra("clsId", 0);
        if(id == 0){
            finish();
        }
        setRightImage(R.mipmap.ic_add);
        // The add icon passes the same class id on to the create screen.
        setRightImageListener(view -> CreateAnnouncementActivity.startCreateAnnouncement(this, id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        // The request carries teamid and the shared token. Each resume replaces the request
        // object.
        map.put("teamid", id);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getClsAnnounceData(map));
        request.getData();
    }

    public static void startAnnouncement(Context context, int id){
        if(context == null){
            return;
        }
        Intent intent = new Intent(context, AnnouncementActivity.class);
        intent.putExtra("clsId", id);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    protected String setToolbarTitle() {
        return "";
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        if(data instanceof ClsAnnounceData){
            // The adapter is built on the UI thread and replaces any earlier one, so the list
            // shows the reply that arrived last.
            ThreadUtils.runOnUiThread(() -> {
                AnnouncementAdapter adapter = new AnnouncementAdapter(AnnounceModel.parseModel((ClsAnnounceData) data));
                recyclerView.setAdapter(adapter);
            });
        }
    }

    /**
     * Failures are silent, and the list keeps whatever it showed before.
     */
    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object data) {

    }

    @Override
    public void onRequestTokenError(Object data) {

    }

    @Override
    public void onRequestSignError(Object data) {

    }

    @Override
    public void onRequestServiceError(Object data) {

    }
}
