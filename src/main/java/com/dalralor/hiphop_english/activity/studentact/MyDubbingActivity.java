/*
 * Shows the current user's dubbing list in a two-column grid. onCreate binds the RecyclerView,
 * sets the title, and starts one request built from TempData's token and user id. A successful
 * response is moved to the UI thread and turned into an adapter. Token, sign, parameter and
 * service errors show the server message as a toast, and a plain failure does nothing.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.MyDubbingAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudenMyDubbingResultData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MyDubbingActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    HttpRequest<StudenMyDubbingResultData> request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        setUpView();
        getDubbingByUserIdFromServer();
    }

    public void setUpView() {
        setPageTitle("我的配音");
    }

    private void getDubbingByUserIdFromServer() {
        Map<String, Object> params = new HashMap<>();
        // Both values come from TempData at call time. The request carries whatever token and id
        // are stored there.
        params.put("token", TempData.TOKEN);
        params.put("userId", TempData.ID);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudenMyDubbingResultData>() {
            @Override
            public void onRequestSuccess(StudenMyDubbingResultData data, Response response) {
                // The callback thread is not assumed to be the UI thread, so the result is posted
                // there before the RecyclerView is touched.
                ThreadUtils.runOnUiThread(() -> setResult(data.result));
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudenMyDubbingResultData data) {
                ToastUtils.showTextToas(MyDubbingActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudenMyDubbingResultData data) {
                ToastUtils.showTextToas(MyDubbingActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudenMyDubbingResultData data) {
                ToastUtils.showTextToas(MyDubbingActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudenMyDubbingResultData data) {
                ToastUtils.showTextToas(MyDubbingActivity.this, data.message);
            }
        });
        // The call is attached first and then started with getData.
        request.setCall(ApiClient.Companion.getInstance().service.getDubbingByUserId(params));
        request.getData();
    }


    private void setResult(List<StudenMyDubbingResultData.MyDubbing> result) {
        // A null result leaves the list with no layout manager or adapter, so nothing is drawn.
        // The layout manager is set before the adapter.
        if (result != null) {
            rv.setLayoutManager(new GridLayoutManager(this, 2));
            MyDubbingAdapter adapter = new MyDubbingAdapter(result);
            rv.setAdapter(adapter);
        }
    }

    @Override
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar
                .with(this)
                .transparentStatusBar()
                .init();
    }

}
