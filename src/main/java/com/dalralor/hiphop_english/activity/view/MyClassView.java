/*
 * Shows the logged-in teacher's classes in a two-column grid and sends taps on to class screens.
 * Each time the view is attached, onResume builds a fresh request from the teacher id and token in
 * TempData and starts it, and detaching cancels whichever request is current. A successful reply
 * is turned into models and wrapped in a new MyClsAdapter with this view as its listener, then set
 * on the list on the UI thread. That adapter is what calls onItemSel and onItemAdd.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.teacher.CheckClsActivity;
import com.dalralor.hiphop_english.activity.teacher.ClsAddActivity;
import com.dalralor.hiphop_english.adapter.MyClsAdapter;
import com.dalralor.hiphop_english.data.teacher.MyClsData;
import com.dalralor.hiphop_english.model.MyClsModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class MyClassView extends DelegateView implements MyClsAdapter.AddListener, HttpRequest.HttpCallback {

    RecyclerView recyclerView;

    public MyClassView(Context context) {
        this(context, null);
    }

    public MyClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_tec_cls_my_cls, this);
        recyclerView = findViewById(R.id.layout_rv);
        // Two cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
    }

    @Override
    public void onItemSel(MyClsModel data) {
        // Opens the class detail screen, keyed by the id of the tapped item's underlying data.
        CheckClsActivity.startClsCheck(getContext(), data.getData().getId());
    }

    @Override
    public void onItemAdd() {
        ClsAddActivity.startClsAdd(getContext());

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach doubles as the refresh point, so the list is reloaded every time the view returns
        // to a window.
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        map.put("teacherid", TempData.ID);
        map.put("token", TempData.TOKEN);
        // Replaces any earlier request object, so only the latest one can be cancelled on detach.
        request = new HttpRequest<MyClsData>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getMyClsData(map));
        request.getData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null until the first attach has run onResume.
        if (request != null){
            request.cancel();
        }
    }

    HttpRequest<MyClsData> request;

    private static final String TAG = "MyClassView";

    @Override
    public void onRequestSuccess(Object data, Response response) {
        Logger.i(TAG,"onRequestSuccess--->\n"+data);
        // Replies of any other type are ignored, and the current adapter stays in place.
        if (data instanceof MyClsData){
            // The callback may arrive off the main thread, so creating the adapter and calling
            // setAdapter are posted to the UI thread.
            ThreadUtils.runOnUiThread(() -> {
                MyClsAdapter adapter =  new MyClsAdapter(MyClsModel.parseModel((MyClsData) data), this);
                recyclerView.setAdapter(adapter);
            });

        }
    }

    /**
     * A failed request leaves the grid showing whatever it showed before.
     */
    @Override
    public void onRequestFail() {

    }


    @Override
    public void onRequestTokenError(Object data) {

    }

    @Override
    public void onRequestSignError(Object data) {

    }

    @Override
    public void onRequestParamsError(Object data) {

    }

    @Override
    public void onRequestServiceError(Object data) {

    }

}
