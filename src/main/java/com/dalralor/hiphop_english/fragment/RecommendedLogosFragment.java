/*
 * Loads the student's pushed dubbing entries from the server when the view is created and shows
 * them in a two-column grid. onViewCreated starts the request, and the success callback hands the
 * result list to setPushDubbingToViews on the UI thread, which sets the layout manager and
 * adapter. Token, sign, params and service errors each show the server's message as a toast, while
 * a plain failure does nothing.
 */
package com.dalralor.hiphop_english.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.RecommendedLogosAdapter;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.dalralor.hiphop_english.data.student.StudenPushDubbingData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class RecommendedLogosFragment extends BaseFragment implements ITabFragment {

    /**
     * Injected by ButterKnife from the view with id rv, so it stays null until binding has run.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    HttpRequest request;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view, and with it rv, exists before any response can reach
        // setPushDubbingToViews.
        getPushDubbingFromServer();
    }

    private void getPushDubbingFromServer(){
        Map<String,Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<StudenPushDubbingData>(new HttpRequest.HttpCallback<StudenPushDubbingData>() {
            @Override
            public void onRequestSuccess(StudenPushDubbingData data, Response response) {
                // Hops to the UI thread because the RecyclerView may only be changed there; only
                // data.result, the list, is passed on.
                ThreadUtils.runOnUiThread(() -> setPushDubbingToViews(data.result));
            }

            @Override
            public void onRequestTokenError(StudenPushDubbingData data) {
                ToastUtils.showTextToas(getActivity(),data.message);
            }

            @Override
            public void onRequestSignError(StudenPushDubbingData data) {
                ToastUtils.showTextToas(getActivity(),data.message);
            }

            @Override
            public void onRequestParamsError(StudenPushDubbingData data) {
                ToastUtils.showTextToas(getActivity(),data.message);
            }

            @Override
            public void onRequestServiceError(StudenPushDubbingData data) {
                ToastUtils.showTextToas(getActivity(),data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The call is attached before getData starts it; the token is the only parameter sent.
        request.setCall(ApiClient.Companion.getInstance().service.getPushDubbing(map));
        request.getData();
    }

    private void setPushDubbingToViews(List<StudenPushDubbingData.PushDubbing> pushDubbing){
        // A null result leaves the grid without an adapter, while an empty list still gets one
        // with no items.
        if(pushDubbing!=null) {
            // Two columns per row, so five entries take three rows with one item in the last.
            rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            RecommendedLogosAdapter adapter = new RecommendedLogosAdapter(pushDubbing);
            rv.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
