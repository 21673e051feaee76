/*
 * Fetches the shop's product list from the server once the view is created and shows it in a
 * two-column grid. onViewCreated starts the request, and the success callback passes data.result
 * to setProductToViews on the UI thread, where a new layout manager and ShopAdapter are installed.
 * Each server-side error shows the returned message as a toast, and a plain request failure leaves
 * the grid unchanged.
 */
package com.dalralor.hiphop_english.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.ShopAdapter;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.dalralor.hiphop_english.data.student.StudentProductData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ShopFragment extends BaseFragment implements ITabFragment {


    /**
     * Injected by ButterKnife from the view with id rv and null until binding has run.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    HttpRequest request;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so rv exists before the response arrives.
        getPriceShopListFromServer();
    }

    /**
     * 为商店绑定数据
     */
    private void setProductToViews(List<StudentProductData.Product> data){
        // Unlike the dubbing list, no null check is made here, so the list is handed to
        // ShopAdapter as received.
        rv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        ShopAdapter adapter = new ShopAdapter(data);
        rv.setAdapter(adapter);
    }

    private void getPriceShopListFromServer(){
        Map<String,Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<StudentProductData>(new HttpRequest.HttpCallback<StudentProductData>() {
            @Override
            public void onRequestSuccess(StudentProductData data, Response response) {
                // Adapter work must happen on the UI thread, hence the hop before binding the
                // products.
                ThreadUtils.runOnUiThread(() -> setProductToViews(data.result));
            }

            @Override
            public void onRequestTokenError(StudentProductData data) {
                ToastUtils.showTextToas(getActivity(),data.message);
            }

            @Override
            public void onRequestSignError(StudentProductData data) {
                ToastUtils.showTextToas(getActivity(),data.message);
            }

            @Override
            public void onRequestParamsError(StudentProductData data) {
                ToastUtils.showTextToas(getActivity(),data.message);
            }

            @Override
            public void onRequestServiceError(StudentProductData data) {
                ToastUtils.showTextToas(getActivity(),data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The call has to be set before getData starts it; only the token is sent.
        request.setCall(ApiClient.Companion.getInstance().service.getPriceShopList(map));
        request.getData();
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
