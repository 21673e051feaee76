/*
 * Shows the current user's orders in a list fetched from the server. onCreate binds views and then
 * sends a request carrying the token and user id held in TempData. The success callback switches
 * to the UI thread and passes the order list to setOrderDataToViews, which builds a
 * StudentOrderAdapter and attaches it to rv. Token, sign, parameter and service errors each show
 * the server's message as a toast.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.StudentOrderAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentOrderData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class StudentOrderActivity extends BaseActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    private StudentOrderAdapter adapter;
    /**
     * Raw-typed holder for the request, reassigned by each getOrderByIdFromServer call.
     */
    HttpRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_order);
        // Binding must happen before the fetch, so that rv is set by the time the result is
        // applied.
        ButterKnife.bind(this);
        getOrderByIdFromServer();
    }

    @Override
    protected String setToolbarTitle() {
        return "我的订单";
    }

    private void getOrderByIdFromServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("userId", TempData.ID);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentOrderData>() {
            @Override
            public void onRequestSuccess(StudentOrderData data, Response response) {
                // Views may only be touched on the UI thread, so the result is posted there before
                // the list is filled.
                ThreadUtils.runOnUiThread(() -> {
                    setOrderDataToViews(data.getResult());
                });
            }

            @Override
            public void onRequestTokenError(StudentOrderData data) {
                ToastUtils.showTextToas(StudentOrderActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentOrderData data) {
                ToastUtils.showTextToas(StudentOrderActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentOrderData data) {
                ToastUtils.showTextToas(StudentOrderActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentOrderData data) {
                ToastUtils.showTextToas(StudentOrderActivity.this, data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // Attaches the getOrderById call built from map, and getData is invoked only after the
        // call is set.
        request.setCall(ApiClient.Companion.getInstance().service.getOrderById(map));
        request.getData();
    }

    private void setOrderDataToViews(List<StudentOrderData.Order> result) {
        // A null result leaves rv with no adapter, so the list stays blank, while an empty list
        // still gets an adapter with no rows.
        if (result == null) {
            return;
        }
        // Each call installs a new layout manager and adapter, replacing any earlier ones rather
        // than updating them.
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentOrderAdapter(result);
        rv.setAdapter(adapter);
    }

}
