/*
 * Search screen for the teacher's work items. It runs one search on open with the search extra,
 * and another for each non-empty query typed into the box. Every search sends the teacher id,
 * token and query as TitleOrName through one reused HttpRequest. onRequestSuccess builds a fresh
 * SmartWorkAdapter from the result on the UI thread, and tapping an item opens its detail screen
 * with team name, team id and item id.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.SmartWorkAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.SmartResultData;
import com.dalralor.hiphop_english.model.SmartWorkModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;

import retrofit2.Response;

public class VoiceWorkActivity extends BaseActivity implements View.OnClickListener, HttpRequest.HttpCallback, SmartWorkAdapter.AddListener {
    EditText editText;
    View searchView;

    RecyclerView recyclerView;

    /**
     * Reused for every search. Each search installs a new call with setCall before getData.
     */
    HttpRequest<SmartResultData> request;

    @Override
    protected String setToolbarTitle() {
        return "语音作业";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tec_voice_work);
        editText = findViewById(R.id.edit_input);
        searchView = findViewById(R.id.search_btn);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        request = new HttpRequest<>(VoiceWorkActivity.this);
        // The first search uses the extra set by startSmartWork. getStringExtra returns null when
        // the extra is absent.
        request(getIntent().getStringExtra("search"));
        ViewUtils.setViewClickListener(searchView, this);

    }

    public static void startSmartWork(Context context, String search) {
        if (context == null) return;
        Intent intent = new Intent(context, VoiceWorkActivity.class);
        intent.putExtra("search", search);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    public void onClick(View view) {
        if (view == searchView) {
            // Blank queries are ignored, so the list keeps its previous results.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                return;
            }
            request(editText.getText().toString().trim());
        }
    }

    private void request(String search) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("teacherId", TempData.ID);
        params.put("TitleOrName", search);
        params.put("token", TempData.TOKEN);
        request.setCall(ApiClient.Companion.getInstance().getService().getSmartResultData(params));
        request.getData();

    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        if (data instanceof SmartResultData) {
            ThreadUtils.runOnUiThread(() -> {
                // Each response replaces the whole list with a new adapter, and this activity is
                // the item listener.
                SmartWorkAdapter adapter = new SmartWorkAdapter(SmartWorkModel.parseModel1((SmartResultData) data), VoiceWorkActivity.this);
                recyclerView.setAdapter(adapter);

            });

        }

    }

    @Override
    public void onItemSel(SmartWorkModel model) {
        Object data = model.getData();
        // Only items wrapping a SmartResultData.ResultBean open the detail screen; any other item
        // is ignored.
        if (data instanceof SmartResultData.ResultBean) {
            SmartResultData.ResultBean smartResultData = (SmartResultData.ResultBean) data;
            SmartWorkDetailActivity.startSmartWorkDetail(VoiceWorkActivity.this, smartResultData.getTeamName(), smartResultData.getTeamId(), smartResultData.getId());

        }
    }

    /**
     * Failures are ignored and leave the last list on screen.
     */
    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object data) {

    }

    @Override
    public void onRequestServiceError(Object data) {

    }

    @Override
    public void onRequestTokenError(Object data) {

    }

    @Override
    public void onRequestSignError(Object data) {

    }


}
