/*
 * Shows a two-column grid of dubbing items for one dubbing class, fetched from the server. When
 * the view is created and a class was given to the constructor, it asks for that class's list with
 * an empty title filter. A successful response's result list becomes a new EnjoyDubbingAdapter.
 * Token, sign, parameter and service errors show the server's message in a toast. A fragment built
 * with the no-argument constructor makes no request and shows an empty grid.
 */
package com.dalralor.hiphop_english.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.EnjoyDubbingAdapter;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.dalralor.hiphop_english.data.student.StudenDubbingClassData;
import com.dalralor.hiphop_english.data.student.StudenDubbingMatterData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class EnjoyDubbingFragment extends BaseFragment implements ITabFragment {
    /**
     * Set only by the one-argument constructor; its id is the "id" parameter of every list
     * request.
     */
    private StudenDubbingClassData.DubbingClass mDubbingClass;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Holds the latest request only; each call to getDubbingListFromServer replaces it with a new
     * one.
     */
    HttpRequest request;

    public EnjoyDubbingFragment(StudenDubbingClassData.DubbingClass mDubbingClass){
        this.mDubbingClass = mDubbingClass;
    }

    public EnjoyDubbingFragment(){
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a class there is no id to send, so the first load is skipped entirely.
        if(mDubbingClass != null){
            getDubbingListFromServer("");
        }
    }



    /**
     * Public so a caller can reload the grid filtered by title; it reads mDubbingClass.getId(), so
     * it needs a fragment built with a class.
     */
    public void getDubbingListFromServer(String title){
        Map<String,Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("id",mDubbingClass.getId());
        map.put("title",title);
        request = new HttpRequest<StudenDubbingMatterData>(new HttpRequest.HttpCallback<StudenDubbingMatterData>() {
            @Override
            public void onRequestSuccess(StudenDubbingMatterData data, Response r) {
                // Only the adapter swap goes through ThreadUtils.runOnUiThread; the error toasts
                // below call ToastUtils directly.
                ThreadUtils.runOnUiThread(()->{
                    setMattersToView(data.result);
                });
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudenDubbingMatterData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestSignError(StudenDubbingMatterData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestParamsError(StudenDubbingMatterData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestServiceError(StudenDubbingMatterData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }
        });

        // The call is attached to the request before getData, and is built from the same map of
        // token, id and title.
        request.setCall(ApiClient.Companion.getInstance().service.getDubbingList(map));
        request.getData();
    }

    /**
     * A null result leaves the grid as it was; a non-null one, even an empty list, replaces both
     * the layout manager and the adapter instead of updating the old adapter.
     */
    private void setMattersToView(List<StudenDubbingMatterData.DubbingMatter> result) {
        if(result != null){
            rv.setLayoutManager(new GridLayoutManager(getActivity(),2));
            EnjoyDubbingAdapter adapter = new EnjoyDubbingAdapter(result);
            rv.setAdapter(adapter);
        }

    }


    /**
     * Returns itself so a tab host can treat this page as a BaseFragment.
     */
    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Uses the same plain list layout as IntegralFragment, which also binds its RecyclerView to
     * R.id.rv.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }
}
