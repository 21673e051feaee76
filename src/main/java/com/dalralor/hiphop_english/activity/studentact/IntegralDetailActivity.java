/*
 * Shows the current user's points log. On create it requests the price log for the stored user id
 * and token. When the response has a result, it fills this month's income and consumption labels
 * and lists the entries in a RecyclerView with a dashed divider. Error responses are shown as
 * toasts of the server's message, and the toolbar title comes from setToolbarTitle.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.IntegralDetailAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentPriceLogData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.widget.DeviderItemDecoration;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Field names match the view ids, so the view binding can assign these fields after layout
 * inflation.
 */
public class IntegralDetailActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    HttpRequest request;
    private IntegralDetailAdapter mIntegralDetailAdapter;

    @BindView(R.id.mTotalIncomeLabel)
    TextView mTotalIncomeLabel;
    @BindView(R.id.mTotalConsume)
    TextView mTotalConsume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);
        getPriceLogByIdFromServer();
    }

    /**
     * Builds the layout manager, divider and adapter only at this point, so the list has no
     * adapter until data arrives. The two totals are turned into strings and passed through
     * TextUtils.nav before the fixed labels are prefixed.
     */
    private void setResultToView(StudentPriceLogData.PriceLogResult result) {
        mTotalIncomeLabel.setText("本月收入 " + TextUtils.nav(result.getTotalIncome() + ""));
        mTotalConsume.setText("本月消耗 " + TextUtils.nav(result.getTotalConsume() + ""));

        rv.setLayoutManager(new LinearLayoutManager(this));
        DeviderItemDecoration deviderItemDecoration = new DeviderItemDecoration(getResources().getDrawable(R.drawable.drawable_list_dash_divider));
        rv.addItemDecoration(deviderItemDecoration);
        mIntegralDetailAdapter = new IntegralDetailAdapter(result.getList());
        rv.setAdapter(mIntegralDetailAdapter);
    }

    @Override
    protected String setToolbarTitle() {
        return "积分明细";
    }

    /**
     * Sends the user id and token and renders the result on the UI thread, because setResultToView
     * changes views. A response whose result is null leaves the screen unchanged.
     */
    private void getPriceLogByIdFromServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("userid", TempData.ID);
        request = new HttpRequest<StudentPriceLogData>(new HttpRequest.HttpCallback<StudentPriceLogData>() {
            @Override
            public void onRequestSuccess(StudentPriceLogData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    if (data.result != null) {
                        setResultToView(data.result);
                    }
                });
            }

            @Override
            public void onRequestTokenError(StudentPriceLogData data) {
                ToastUtils.showTextToas(IntegralDetailActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentPriceLogData data) {
                ToastUtils.showTextToas(IntegralDetailActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentPriceLogData data) {
                ToastUtils.showTextToas(IntegralDetailActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentPriceLogData data) {
                ToastUtils.showTextToas(IntegralDetailActivity.this, data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // setCall must come before getData, which sends the request.
        request.setCall(ApiClient.Companion.getInstance().service.getPriceLogById(map));
        request.getData();
    }
}
