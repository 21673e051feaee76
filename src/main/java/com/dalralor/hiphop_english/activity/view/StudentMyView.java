/*
 * Shows the student profile tab: a round avatar, a name, and a set of entries that each open
 * another screen. Construction inflates the layout and fills the name and avatar from the cached
 * user info in TempData. Each onResume, which also runs when the view is attached to a window,
 * requests the profile again with the stored id and token. On success it redraws both on the UI
 * thread. Clicks on all seven entries go through the one onClick switch, and failed requests leave
 * whatever is already shown.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.SettingsAct;
import com.dalralor.hiphop_english.activity.student.StuInfoAct;
import com.dalralor.hiphop_english.activity.studentact.IntegralShopActivity;
import com.dalralor.hiphop_english.activity.studentact.MyClassActivity;
import com.dalralor.hiphop_english.activity.studentact.MyDownloadActivity;
import com.dalralor.hiphop_english.activity.studentact.StudentCCollectionActivity;
import com.dalralor.hiphop_english.activity.studentact.StudentOrderActivity;
import com.dalralor.hiphop_english.activity.teacher.TecInfoAct;
import com.dalralor.hiphop_english.data.teacher.InfoData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;

import retrofit2.Response;

public class StudentMyView extends DelegateView implements View.OnClickListener, HttpRequest.HttpCallback{


    private ImageView mHeadPortrait;
    private TextView mNameLabel;
    /**
     * Context passed to the constructor, used for the first avatar load in initView.
     */
    private Context mContext;

    public StudentMyView(Context context) {
        this(context,null);
    }

    public StudentMyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout must be inflated before initView, since every findViewById there reads from
        // it.
        inflate(getContext(), R.layout.layout_class_my,this);
        initView();
    }

    private void initView() {
        mHeadPortrait = findViewById(R.id.mHeadPortrait);
        mNameLabel = findViewById(R.id.mNameLabel);

        // Shows cached values at once so the header is not blank while the fresh request is in
        // flight; the avatar path is appended to the fixed media host prefix.
        mNameLabel.setText(TextUtils.nav(TempData.userInfo.getName()));
        ImageLoadUtils.loadRoundHeaderImg(mContext,
                "http://media.example:8888/" + TempData.userInfo.getHeadPortrait(),mHeadPortrait);
        findViewById(R.id.mStuMyClass).setOnClickListener(this);
        findViewById(R.id.mStuMyOrder).setOnClickListener(this);
        findViewById(R.id.mStuCollect).setOnClickListener(this);
        findViewById(R.id.mStuCache).setOnClickListener(this);
        findViewById(R.id.mStuShop).setOnClickListener(this);
        findViewById(R.id.mStuSetting).setOnClickListener(this);
        findViewById(R.id.mStuInfo).setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the profile fetch as soon as the view is in a window, in addition to any onResume
        // call from the host.
        onResume();
    }

    /**
     * Replaced by a new request on every onResume; its result comes back through this view's
     * HttpCallback methods.
     */
    HttpRequest<InfoData> request;

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", TempData.ID);
        map.put("token",TempData.TOKEN);
        request = new HttpRequest<>(this);
        // Builds the call from the shared ApiClient service with the current id and token, then
        // getData sends it.
        request.setCall(ApiClient.Companion.getInstance().service.getInfoData(map));
        request.getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mStuMyClass:// 我的课程
                startPage(MyClassActivity.class);
                break;
            case R.id.mStuMyOrder:// 我的订单
                startPage(StudentOrderActivity.class);
                break;
            case R.id.mStuCollect: // 我的收藏
                startPage(StudentCCollectionActivity.class);
                break;
            case R.id.mStuCache: // 我的缓存
                startPage(MyDownloadActivity.class);
                break;
            case R.id.mStuShop: // 积分商城
                startPage(IntegralShopActivity.class);
                break;
            case R.id.mStuSetting: // 设置
                SettingsAct.startAct(getContext());
                break;
            // The same entry opens the student info screen when TempData.ADMIN is 0, and the
            // teacher info screen for any other value.
            case R.id.mStuInfo:
                if(TempData.ADMIN == 0){
                    StuInfoAct.startAct(getContext());
                }else {
                    TecInfoAct.startAct(getContext());
                }


                break;
        }
    }

    @Override
    public void onRequestSuccess(final Object data, Response response) {
        // Only InfoData responses are handled; any other payload type is ignored.
        if (data instanceof InfoData) {
            InfoData data1 = (InfoData) data;
            final InfoData.ResultBean result = data1.getResult();
            // View updates are posted to the UI thread rather than applied wherever the callback
            // runs.
            ThreadUtils.runOnUiThread(() -> {
                    ImageLoadUtils.loadRoundHeaderImg(getContext(),
                            "http://media.example:8888/" + result.getHeadPortrait(),
                            mHeadPortrait);
                    ViewUtils.setText(mNameLabel,result.getName());

            });
        }
    }

    /**
     * The error handlers are empty, so on any failure the cached name and avatar set in initView
     * stay on screen.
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
