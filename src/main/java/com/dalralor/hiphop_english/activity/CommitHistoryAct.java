/*
 * Lists the user's past submissions. On creation it fetches the history for the stored token and
 * user id, and when the reply arrives it sets a CommitHistoryAdapter on a full-screen
 * RecyclerView.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.adapter.CommitHistoryAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.CommitHistoryData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class CommitHistoryAct extends BaseActivity implements HttpRequest.HttpCallback{
    RecyclerView recyclerView;
    HttpRequest<CommitHistoryData> request;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RecyclerView is the whole content view, built in code with no layout file.
        recyclerView = new RecyclerView(this);
        setContentView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        request = new HttpRequest<>(this);
        Map<String,Object> params = new HashMap<>();
        params.put("token",TempData.TOKEN);
        params.put("userId",TempData.ID);
        request.setCall(ApiClient.Companion.getInstance().service.getCommitHistoryData(params));
        request.getData();
    }

    @Override
    protected String setToolbarTitle() {
        return "提交记录";
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        if(data instanceof CommitHistoryData){
            // An empty result still gets an adapter over an empty list, so the view is set up
            // either way.
            if(ListUtils.isEmpty(((CommitHistoryData) data).getResult())){
                runOnUiThread(()-> recyclerView.setAdapter(new CommitHistoryAdapter(new ArrayList<>())));
            }else {
                // The adapter is set through runOnUiThread.
                runOnUiThread(()-> recyclerView.setAdapter(new CommitHistoryAdapter(((CommitHistoryData) data).getResult())));
            }
        }
    }

    /**
     * A null context starts nothing.
     */
    public static void startAct(Context context){
        if(context==null)return;
        IntentUtils.startActivity(context,new Intent(context,CommitHistoryAct.class));
    }
    /**
     * This and the error callbacks below do nothing, so on failure the list is left without an
     * adapter.
     */
    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object data) {

    }

    @Override
    public void onRequestSignError(Object data) {

    }

    @Override
    public void onRequestTokenError(Object data) {

    }

    @Override
    public void onRequestServiceError(Object data) {

    }
}
