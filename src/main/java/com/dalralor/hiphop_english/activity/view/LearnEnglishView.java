/*
 * Lists the items of one subject in a vertical RecyclerView. The caller passes the subject and its
 * authorization data through setCategoryId, then calls request. request sends subjectId, userId
 * and token and, on success, posts a new LearnEnglishAdapter onto the list. Tapping an item opens
 * LearnEnglishDetailActivity with its id and subId only when checkAuthor finds the subject
 * authorized; otherwise a cancellable notice dialog is shown.
 */
package com.dalralor.hiphop_english.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.LearnEnglishDetailActivity;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.adapter.LearnEnglishAdapter;
import com.dalralor.hiphop_english.data.HipHopAuthorData;
import com.dalralor.hiphop_english.data.HipHopData;
import com.dalralor.hiphop_english.data.HipHopItemData;
import com.dalralor.hiphop_english.model.LearnEnglishModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class LearnEnglishView extends DelegateView implements LearnEnglishAdapter.Listener {
    RecyclerView recyclerView;
    HttpRequest<HipHopItemData> request;
    CommonDialog noticeDialog;
    private Context mContext;
    HipHopData.ResultBean data;
    HipHopAuthorData authorData;

    public LearnEnglishView(Context context) {
        this(context, null);
        mContext = context;
    }

    public LearnEnglishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(getContext(), R.layout.layout_rv, this);
        recyclerView = findViewById(R.id.layout_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Only stores both values and returns this for chaining; it sends no request.
     */
    public LearnEnglishView setCategoryId(HipHopData.ResultBean data,HipHopAuthorData authorData) {
        this.data = data;
        this.authorData = authorData;
        return this;
    }

    public void request() {
        // Without a subject, request only logs and returns, so setCategoryId must come first.
        if (data == null){
            Logger.i("fuck","request");
            return;
        }
        Logger.i("fuck","???????");
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("subjectId", data.getId());
        valueMap.put("userId", TempData.ID);
        valueMap.put("token", TempData.TOKEN);
        // Only success is handled; every error callback is empty, so a failed call leaves the list
        // as it was.
        request = new HttpRequest<>(new HttpRequest.HttpCallback<HipHopItemData>() {
            @Override
            public void onRequestSuccess(HipHopItemData data, Response<HipHopItemData> response) {
                // The instanceof test also rejects a null body.
                if (data instanceof HipHopItemData) {
                    // post moves the adapter swap onto this view's UI message queue.
                    post(() -> {
                        LearnEnglishAdapter adapter = new LearnEnglishAdapter(LearnEnglishModel.parseModel(data), LearnEnglishView.this);
                        recyclerView.setAdapter(adapter);
                    });
                }
            }

            @Override
            public void onRequestParamsError(HipHopItemData data) {

            }

            @Override
            public void onRequestTokenError(HipHopItemData data) {

            }

            @Override
            public void onRequestSignError(HipHopItemData data) {

            }

            @Override
            public void onRequestServiceError(HipHopItemData data) {

            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getHipHopItemData(valueMap));
        request.getData();
    }

    @Override
    public void onItemSel(LearnEnglishModel model) {
        // Authorization is checked before the item type, so an unauthorized subject always gets
        // the dialog.
        if(!checkAuthor()){
            showDialog();
            return;
        }
        if (model.getData() instanceof HipHopItemData.ResultBean) {
            LearnEnglishDetailActivity.startLearnEnglishDetail(getContext(), ((HipHopItemData.ResultBean) model.getData()).getId(), ((HipHopItemData.ResultBean) model.getData()).getSubId());
        }
    }

    /**
     * Dismisses any earlier notice first so only one is open. Both button actions are empty here.
     */
    private void showDialog(){
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }

        noticeDialog = CommonDialog.create((Activity) getContext(), R.layout.dialog_notice1);
        if (noticeDialog == null) {
            return;
        }
        Dialog dialog = noticeDialog.getDialog();
        if(dialog == null){
            return;
        }

        dialog.setCancelable(true);

        noticeDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onCancelAction() {

            }

            @Override
            public void onSureAction() {

            }
        });
        noticeDialog.show();
    }

    /**
     * Returns false when there is no author data, the list is empty or no entry matches. The first
     * entry whose id equals the subject's id decides: isAuthorize 1 gives true, and any other
     * value gives false. data must be set before this runs with entries present, since its id is
     * read for each one.
     */
    public boolean checkAuthor(){
        if(authorData == null){
            return false;
        }
        List<HipHopAuthorData.ResultBean> list = authorData.getResult();
        if(ListUtils.isEmpty(list)){
            return false;
        }
        for(HipHopAuthorData.ResultBean temp : list){
            if(temp.getId() == data.getId()){
                return temp.getIsAuthorize() == 1 ? true : false;
            }
        }
        return false;
    }
}
