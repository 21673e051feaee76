/*
 * Lists notices for the current user and lets each one be accepted or ignored. getNoticeList sends
 * the notice request on start, and again after an accept or ignore succeeds, so the list is
 * rebuilt from the server each time. onRequestSuccess branches on the result type. A notice list
 * becomes a new adapter whose item callbacks send the accept or ignore request, and those replies
 * trigger the reload. Every request reports back to this activity as its callback.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.NoticeAdapter;
import com.dalralor.hiphop_english.application.HipHopApp;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.IgoreData;
import com.dalralor.hiphop_english.data.NoticeData;
import com.dalralor.hiphop_english.data.teacher.AddStuData;
import com.dalralor.hiphop_english.data.teacher.AllClsData;
import com.dalralor.hiphop_english.model.NoticeModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NoticeActivity extends BaseActivity implements HttpRequest.HttpCallback {

    private static final String TAG = "NoticeActivity";
    RecyclerView recyclerView;
    /**
     * Holds the notice-list call; a new HttpRequest replaces it on every reload.
     */
    HttpRequest<AllClsData> request;
    HttpRequest<IgoreData> request1;
    HttpRequest<AddStuData> addRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setRightText("");
        getNoticeList();
    }

    public static void startNotice(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NoticeActivity.class);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    protected String setToolbarTitle() {
        return "通知";
    }

    @Override
    public void onRequestSuccess(Object result, Response response) {
        Logger.i(TAG, "onRequestSuccess" + result);
        if (result instanceof NoticeData) {
            ThreadUtils.runOnUiThread(()-> {
                // A new adapter is set on each reload rather than updating the old one; its item
                // callbacks pass NoticeActivity.this as callback, so their replies come back to
                // this method.
                recyclerView.setAdapter(new NoticeAdapter(NoticeModel.parseModel((NoticeData) result), new NoticeAdapter.OnItemSel() {
                    @Override
                    public void onSel(NoticeModel model) {
                        if (model.getData() instanceof NoticeData.ResultBean) {
                            // Accepting a notice sends the team id, student id and message id
                            // taken from that notice, together with the stored MID and token.
                            addRequest = new HttpRequest<>(NoticeActivity.this);
                            Map<String, Object> params = new HashMap<>();
                            params.put("mId", TempData.MID);
                            params.put("teamid",((NoticeData.ResultBean) model.getData()).getTeamId());
                            params.put("userids", ((NoticeData.ResultBean) model.getData()).getStuId());
                            params.put("messageId", ((NoticeData.ResultBean) model.getData()).getId());
                            params.put("token", TempData.TOKEN);
                            addRequest.setCall(ApiClient.Companion.getInstance().getService().getAddStuData(params));
                            addRequest.getData();
                        }
                    }

                    @Override
                    public void onIgnre(NoticeModel model) {
                        if (model.getData() instanceof NoticeData.ResultBean) {
                            Map<String, Object> map = new HashMap<>();

                            // Ignoring a notice needs only its message id and the token.
                            map.put("messageId", ((NoticeData.ResultBean)model.getData()).getId());
                            map.put("token", TempData.TOKEN);

                            request1  = new HttpRequest<>(NoticeActivity.this);
                            request1.setCall(ApiClient.Companion.getInstance().getService().getIgoreData(map));
                            request1.getData();
                        }
                    }
                }));
            });

        } else if (result instanceof IgoreData) {
            IgoreData data = (IgoreData) result;
            // Only a true result reloads the list; a false result leaves the notices as they are.
            if (data.isResult()) {
                Log.e(TAG, data.getMessage());
                getNoticeList();
            }
        } else if (result instanceof AddStuData) {
            AddStuData data = (AddStuData) result;
            // On success, the server's message is shown as a toast before the list is reloaded.
            if (data.isResult()) {
                ToastUtils.showTextToas(this, data.getMessage());
                getNoticeList();
            }
        }
    }

    private void getNoticeList() {
        Map<String, Object> map = new HashMap<>();

        map.put("userId", TempData.ID);
        map.put("token", TempData.TOKEN);

        request = new HttpRequest<>(this);
        // The notice call is cast through the raw Call type to fit the AllClsData-typed field;
        // onRequestSuccess recognizes its reply as NoticeData by runtime type.
        request.setCall((Call<AllClsData>) (Call) ApiClient.Companion.getInstance().getService().getNoticeData(map));
        request.getData();
    }

    @Override
    public void onRequestFail() {
        // Any request made by this activity that fails, whether list, accept or ignore, shows the
        // same toast through the application context.
        ToastUtils.showTextToas(HipHopApp.CONTEXT, "服务端接口异常");
    }

    @Override
    public void onRequestParamsError(Object result) {

    }

    @Override
    public void onRequestTokenError(Object result) {

    }

    @Override
    public void onRequestSignError(Object result) {

    }

    @Override
    public void onRequestServiceError(Object result) {

    }
}
