/*
 * Teacher profile tab: a header with name and avatar, a second image with its own name text, an
 * add-teacher button and a teacher list. Each onResume, which also runs on attach, sends three
 * requests: profile info, the TecRData record and the teacher list. All of them report to this
 * view's single HttpCallback, where onRequestSuccess dispatches on payload type. The add button
 * opens a phone-number dialog, and a true invite result triggers a fresh list request.
 */
package com.dalralor.hiphop_english.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.SettingsAct;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.activity.teacher.ComIntroduceAct;
import com.dalralor.hiphop_english.activity.teacher.TeacherAuthorAct;
import com.dalralor.hiphop_english.activity.teacher.TecInfoAct;
import com.dalralor.hiphop_english.adapter.TecListAdapter;
import com.dalralor.hiphop_english.data.teacher.InfoData;
import com.dalralor.hiphop_english.data.teacher.InviteData;
import com.dalralor.hiphop_english.data.teacher.TecListData;
import com.dalralor.hiphop_english.data.teacher.TecRData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class TechMineView extends DelegateView implements View.OnClickListener, HttpRequest.HttpCallback {

    public TechMineView(Context context) {
        this(context, null);
        mContext = context;
    }

    public TechMineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_tec_mine, this);
        mContext = context;
        llView = findViewById(R.id.ll);

        nameView = findViewById(R.id.header_name);
        headerImg = findViewById(R.id.header_img);
        comImg = findViewById(R.id.header_bg);
        introduceView = findViewById(R.id.header_introduce);

        addTecView = findViewById(R.id.add_tec);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ViewUtils.setViewClickListener(addTecView, this);
        ViewUtils.setViewClickListener(comImg, this);
        ViewUtils.setViewClickListener(headerImg, this);
        // In this layout the home_notice entry opens the settings screen.
        ViewUtils.setViewClickListener(findViewById(R.id.home_notice), v -> SettingsAct.startAct(getContext()));
    }

    private Context mContext;
    /**
     * Holds the id from the TecRData response; it stays 0 until that response arrives, and clicks
     * on comImg are ignored while it is 0.
     */
    int id = 0;

    View llView;
    TextView nameView;
    ImageView headerImg;
    ImageView comImg;
    TextView introduceView;

    View addTecView;

    RecyclerView recyclerView;


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onResume();
    }

    /**
     * Each field is replaced by a new request every onResume; responses are told apart by payload
     * type, not by which field sent them.
     */
    HttpRequest<InfoData> request;
    HttpRequest<TecRData> comRequest;
    HttpRequest<TecListData> lRequest;
    HttpRequest<InviteData> iRequest;

    @Override
    public void onResume() {
        super.onResume();

        // The add-teacher button is visible only when TempData.ADMIN is 1 or 2 and is removed from
        // the layout otherwise; this is rechecked on every resume.
        if(TempData.ADMIN == 1 || TempData.ADMIN == 2){
            ViewUtils.setViewVisible(addTecView,VISIBLE);
        }else {
            ViewUtils.setViewVisible(addTecView,GONE);
        }

        // The same id and token map feeds both the info call and the TecRData call.
        Map<String, Object> map = new HashMap<>();
        map.put("id", TempData.ID);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getInfoData(map));
        request.getData();

        comRequest = new HttpRequest<>(this);
        comRequest.setCall(ApiClient.Companion.getInstance().service.getTecRData(map));
        comRequest.getData();

        // The teacher list is requested by mid and token rather than by id.
        Map<String, Object> maps = new HashMap<>();
        maps.put("mid", TempData.MID);
        maps.put("token", TempData.TOKEN);
        lRequest = new HttpRequest<>(this);
        lRequest.setCall(ApiClient.Companion.getInstance().service.getTecListData(maps));
        lRequest.getData();

    }

    @Override
    public void onClick(View v) {
        if (v == addTecView) {
            showDialog();
            return;
        }
        if(v == headerImg){
            TecInfoAct.startAct(getContext());
            return;
        }
        if (v == comImg) {
            // Returns without opening the introduction page until the TecRData response has set a
            // non-zero id.
            if(id == 0){
                Logger.i("fuck","laile ???");
                return;
            }
            Logger.i("fuck","laile 111???");
            ComIntroduceAct.startAct(getContext(), id);
        }
    }



    @Override
    public void onRequestSuccess(final Object data, Response response) {
        if (data instanceof InfoData) {
            InfoData data1 = (InfoData) data;
            final InfoData.ResultBean result = data1.getResult();

            ThreadUtils.runOnUiThread(() -> {
                ImageLoadUtils.loadRoundHeaderImg(getContext(),
                        "http://media.example:8888/" + result.getHeadPortrait(), headerImg);
                ViewUtils.setText(nameView, result.getName());
            });
            return;
        }
        if (data instanceof TecRData) {
            final TecRData r = (TecRData) data;
            final TecRData.ResultBean bean = r.getResult();
            // A null result leaves id and the second image unchanged; otherwise id is stored at
            // once, while the image and name text are posted to the UI thread.
            if(bean == null){
                return;
            }
            id = bean.getId();
            ThreadUtils.runOnUiThread(() -> {
                ImageLoadUtils.loadImg(getContext(), "http://media.example:8888/" + bean.getLogoUrl(),
                        comImg);
                ViewUtils.setText(introduceView, bean.getName());
            });

        }
        if (data instanceof TecListData) {
            TecListData tecListData = (TecListData) data;
            List<TecListData.ResultBean> resultBeans = tecListData.getResult();
            final List<TecListData.ResultBean> beans = new ArrayList<>();
            // Copies the result into a new list so a null or empty result gives an empty adapter;
            // a new TecListAdapter replaces the old one on every response.
            if (!ListUtils.isEmpty(resultBeans)) {
                beans.addAll(resultBeans);
            }
            ThreadUtils.runOnUiThread(() -> {
                TecListAdapter adapter = new TecListAdapter(beans, ca -> {
                    // Tapping a list item opens the authorization screen with that item's id only
                    // for ADMIN 1 or 2; for anyone else the tap does nothing.
                    if(TempData.ADMIN == 1 || TempData.ADMIN == 2) {
                        TeacherAuthorAct.startAct(getContext(),ca.getId());
                    }
                });
                recyclerView.setAdapter(adapter);
            });
            return;
        }
        if(data instanceof InviteData){
            InviteData data1 = (InviteData) data;
            // On a true result the teacher list is requested again with the same mid and token, so
            // the adapter is rebuilt from fresh data.
            if(data1.isResult()){
                Map<String, Object> maps = new HashMap<>();
                maps.put("mid", TempData.MID);
                maps.put("token", TempData.TOKEN);
                lRequest = new HttpRequest<>(this);
                lRequest.setCall(ApiClient.Companion.getInstance().service.getTecListData(maps));
                lRequest.getData();
            }
        }
    }

    /**
     * These error handlers are shared by all four requests, so the same toasts appear whichever
     * request fails.
     */
    @Override
    public void onRequestFail() {
        ToastUtils.showTextToas(mContext,"添加失败");
    }

    @Override
    public void onRequestTokenError(Object data) {
        ToastUtils.showTextToas(mContext,"添加失败 token错误");
    }

    @Override
    public void onRequestSignError(Object data) {
        ToastUtils.showTextToas(mContext,"添加失败 签名错误");
    }

    @Override
    public void onRequestParamsError(Object data) {
        ToastUtils.showTextToas(mContext,"添加失败 参数错误");
    }

    @Override
    public void onRequestServiceError(Object data) {
        // Other requests share this callback; only invite responses carry a message to show
        if (!(data instanceof InviteData)) {
            return;
        }
        final InviteData data1 = (InviteData) data;
        String s = data1.getMessage();
        ToastUtils.showTextToas(mContext,s);

    }

    CommonDialog inputDialog;
    /**
     * Opens the phone-number input dialog, first dismissing any earlier one so that only one is
     * open.
     */
    public void showDialog() {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }

        // getContext must be an Activity here; the cast fails for any other context.
        inputDialog = CommonDialog.create((Activity) getContext(),
                R.layout.dialog_input);
        if (inputDialog == null) {
            return;
        }
        Dialog dialog = inputDialog.getDialog();
        if (dialog == null) {
            return;
        }
        final EditText editText = inputDialog.getView().findViewById(R.id.dialog_input);
        // The field is cleared each time, so the dialog never shows an earlier entry.
        editText.setText("");
        editText.setHint("请输入相关老师的手机号");
        dialog.setCancelable(true);

        inputDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onSureAction() {
                // Sends only when the trimmed input is non-empty and all digits; for "138 0000"
                // the inner space fails isDigitsOnly, so nothing is sent and no message is shown.
                if(!TextUtils.isEmpty(editText.getText().toString().trim())
                        && TextUtils.isDigitsOnly(editText.getText().toString().trim())) {
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("phone", editText.getText().toString().trim());
                    maps.put("mId", TempData.MID);
                    maps.put("token", TempData.TOKEN);
                    // The invite response comes back through this view's callback and is handled
                    // by the InviteData branch.
                    iRequest = new HttpRequest<>(TechMineView.this);
                    iRequest.setCall(ApiClient.Companion.getInstance().service.getInviteData(maps));
                    iRequest.getData();
                }
            }

            // Cancelling sends nothing.
            @Override
            public void onCancelAction() {
            }
        });

        inputDialog.show();
    }
}
