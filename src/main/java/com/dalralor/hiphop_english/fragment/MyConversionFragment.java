/*
 * Loads the current user's credit exchange records as soon as the view is created and lists them
 * vertically. The request sends the token and the user id. A successful response's result list
 * becomes a new MyConversionAdapter. Token, sign, parameter and service errors toast the server's
 * message, and a plain failure shows nothing.
 */
package com.dalralor.hiphop_english.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.MyConversionAdapter;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.dalralor.hiphop_english.data.student.StudentCreditsExchangeData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MyConversionFragment extends BaseFragment implements ITabFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    private MyConversionAdapter adapter;
    /**
     * Holds the latest request only; a new one replaces it each time getExchangeByIdFromServer
     * runs.
     */
    HttpRequest request;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No precondition: every view creation starts a fresh request.
        getExchangeByIdFromServer();
    }

    /**
     * Each call installs a new layout manager and a new adapter rather than updating the old
     * adapter.
     */
    private void setResultDataToView(List<StudentCreditsExchangeData.CreditsExchange> result) {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyConversionAdapter(result);
        rv.setAdapter(adapter);
    }

    public void getExchangeByIdFromServer(){
        Map<String,Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        // The key is lowercase "userid" here, while IntroduceFragment sends "userId"; each request
        // sends its key exactly as written.
        map.put("userid",TempData.ID);

        request = new HttpRequest<StudentCreditsExchangeData>(new HttpRequest.HttpCallback<StudentCreditsExchangeData>() {
            @Override
            public void onRequestSuccess(StudentCreditsExchangeData data, Response r) {
                // The list is installed through ThreadUtils.runOnUiThread, while the error toasts
                // call ToastUtils directly.
                ThreadUtils.runOnUiThread(()->{
                    setResultDataToView(data.getResult());
                });
            }

            // A failure with no response body leaves the list as it is and shows no message.
            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudentCreditsExchangeData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestSignError(StudentCreditsExchangeData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestParamsError(StudentCreditsExchangeData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestServiceError(StudentCreditsExchangeData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }
        });

        request.setCall(ApiClient.Companion.getInstance().service.getExchangeById(map));
        request.getData();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_conversion;
    }
}
