/*
 * Shows a teacher's authorization totals and the authorization records, with a button that opens
 * the add-authorization screen. On every resume two requests go out with the same teacherId and
 * token map, one for the totals and one for the records. Their replies come back through the
 * shared callback and are told apart by runtime class, so either may arrive first. onDestroy
 * cancels the latest request of each kind, and the failure callbacks do nothing.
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
import com.dalralor.hiphop_english.adapter.AuthorRecordAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.AuthorDetailData;
import com.dalralor.hiphop_english.data.teacher.AuthorListData;
import com.dalralor.hiphop_english.model.AuthorRecordModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class AuthorManagerActivity extends BaseActivity implements View.OnClickListener, HttpRequest.HttpCallback{
    private static final String TAG = "AuthorManagerActivity";
    TextView totalView;
    TextView usedView;
    TextView leftView;
    TextView addView;
    RecyclerView recyclerView;
    /**
     * This field holds only the most recent list request, which is the one onDestroy cancels.
     */
    HttpRequest<AuthorListData> request;
    HttpRequest<AuthorDetailData> authorDetailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_manager);
        totalView = findViewById(R.id.total_user);
        usedView = findViewById(R.id.used_num);
        leftView = findViewById(R.id.left_num);
        addView = findViewById(R.id.add_author);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ViewUtils.setViewClickListener(addView, this);
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate refreshes the counts and records after the
        // add-author screen closes.
        super.onResume();
        // The same map instance is handed to both service calls, so both carry identical teacherId
        // and token values.
        Map<String, Object> map = new HashMap<>();
        map.put("teacherId", TempData.ID);
        map.put("token", TempData.TOKEN);
        authorDetailRequest = new HttpRequest<>(this);
        authorDetailRequest.setCall(ApiClient.Companion.getInstance().service.getAuthorDetailData(map));
        authorDetailRequest.getData();
        request = new HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getAuthorListData(map));
        request.getData();
    }

    /**
     * A null context is ignored. No extras are needed, since onResume takes the teacher id from
     * TempData.ID.
     */
    public static void startAuthorManager(Context context){
        if(context == null){
            return;
        }
        IntentUtils.startActivity(context, new Intent(context, AuthorManagerActivity.class));
    }

    @Override
    protected String setToolbarTitle() {
        return "授权管理";
    }

    @Override
    public void onClick(View view) {
        // Only addView leads to the add-author screen, and clicks from any other view are ignored.
        if(view == addView){
            AddAuthorActivity.startAuthorManager(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(request != null){
            request.cancel();
        }
        if(authorDetailRequest != null){
            authorDetailRequest.cancel();
        }
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        Logger.i(TAG, "onRequestSuccess" + data);
        // Each count is turned into text by string concatenation. For example, authorize 50,
        // consume 12 and surplus 38 show as 50, 12 and 38. The return skips the list check below.
        if(data instanceof AuthorDetailData){
            ThreadUtils.runOnUiThread(() -> {
                AuthorDetailData.ResultBean resultBean = ((AuthorDetailData) data).getResult();
                ViewUtils.setText(totalView, "" + resultBean.getAuthorize());
                ViewUtils.setText(usedView, "" + resultBean.getConsume());
                ViewUtils.setText(leftView, "" + resultBean.getSurplus());
            });
            return;
        }
        if(data instanceof AuthorListData){
            // A new adapter replaces the old record list on each reply.
            ThreadUtils.runOnUiThread(() -> {
                AuthorRecordAdapter adapter = new AuthorRecordAdapter(AuthorRecordModel.parseModel((AuthorListData) data));
                recyclerView.setAdapter(adapter);
            });
        }
    }

    /**
     * Failed or rejected requests leave the previous totals and records on screen.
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
