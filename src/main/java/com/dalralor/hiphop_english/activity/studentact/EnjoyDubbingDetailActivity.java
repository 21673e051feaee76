/*
 * Shows the details of one dubbing item and lets the user start dubbing it. The item comes from
 * the launching Intent, and its id is sent with the stored token to request the full detail. On
 * success, on the UI thread, the response is kept in result and rendered into the count, title and
 * introduction labels and the cover-and-video player. The dubbing button uses that same result to
 * open DubbingActivity, so it does nothing until the response has arrived. The shared
 * GSYVideoManager is paused, resumed and released in step with this activity, and the status bar
 * is made transparent instead of using a toolbar.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudenDubbingDetailData;
import com.dalralor.hiphop_english.data.student.StudenDubbingMatterData;
import com.dalralor.hiphop_english.media.SampleCoverVideo;
import com.dalralor.hiphop_english.media.VideoInit;
import com.dalralor.hiphop_english.model.ObjExtras;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class EnjoyDubbingDetailActivity extends BaseActivity {
    @BindView(R.id.mCountLabel)
    TextView mCountLabel;
    @BindView(R.id.mTitleName)
    TextView mTitleName;
    @BindView(R.id.mIntroduceLabel)
    TextView mIntroduceLabel;
    private SampleCoverVideo mSampleVideoView;
    HttpRequest request;
    /**
     * Null until a successful response with a result arrives; both setResult and the dubbing
     * button read it.
     */
    private StudenDubbingDetailData.DubbingDetailResult result;
    private StudenDubbingMatterData.DubbingMatter mDubbingMatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy_dubbing_detail);
        ButterKnife.bind(this);
        // Must be read before getDubbingDetailFromServer, which puts this item's id into the
        // request parameters.
        mDubbingMatter = (StudenDubbingMatterData.DubbingMatter) getIntent().getSerializableExtra("key_intent_student_dubbing_matter");
        setUpView();
        getDubbingDetailFromServer();
    }

    public void setUpView(){
        mSampleVideoView = (SampleCoverVideo) findViewById(R.id.sample_video_player);
    }

    /**
     * Builds a parameter map of token and item id, hands the resulting call to HttpRequest and
     * starts it. Each of the four error callbacks shows the server's message as a toast.
     */
    public void getDubbingDetailFromServer(){
        Map<String,Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("id",mDubbingMatter.getId());

        request = new HttpRequest(new HttpRequest.HttpCallback<StudenDubbingDetailData>() {
            @Override
            public void onRequestSuccess(StudenDubbingDetailData data, Response response) {
                // Storing result and rendering it both happen on the UI thread, because setResult
                // touches views and click reads result there too.
                ThreadUtils.runOnUiThread(()->{
                    result = data.result;
                    setResult();
                });
            }

            @Override
            public void onRequestTokenError(StudenDubbingDetailData data) {
                ToastUtils.showTextToas(EnjoyDubbingDetailActivity.this,data.message);
            }

            @Override
            public void onRequestSignError(StudenDubbingDetailData data) {
                ToastUtils.showTextToas(EnjoyDubbingDetailActivity.this,data.message);
            }

            @Override
            public void onRequestParamsError(StudenDubbingDetailData data) {
                ToastUtils.showTextToas(EnjoyDubbingDetailActivity.this,data.message);
            }

            @Override
            public void onRequestServiceError(StudenDubbingDetailData data) {
                ToastUtils.showTextToas(EnjoyDubbingDetailActivity.this,data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The call has to be set before getData, which is what sends it.
        request.setCall(ApiClient.Companion.getInstance().service.getDubbingDetail(map));
        request.getData();
    }

    /**
     * The count label is filled whenever result exists, but the title, introduction and video are
     * filled only when the nested detail is also present. Each text value passes through
     * TextUtils.nav before display. The cover and video paths from the response are each appended
     * to a fixed server base, on two different ports, to form full URLs for VideoInit.
     */
    private void setResult(){
        if(result !=null){
            mCountLabel.setText(TextUtils.nav(result.getCount())+"次配音");
            StudenDubbingDetailData.DubbingDetail detail = result.getList();
            if(detail != null){
                mTitleName.setText(TextUtils.nav(detail.getTitle()));
                mIntroduceLabel.setText(TextUtils.nav(detail.getIntroduce()));
                VideoInit.initVideo(mSampleVideoView,"http://media.example:8888/" + detail.getCover(),
                        "http://media.example:8585/" + detail.getVideo(),this);
            }
        }
    }

    @OnClick(R.id.mDubbingBtn)
    public void click(View view){
        switch (view.getId()){
            case R.id.mDubbingBtn:
                // details may not have been loaded yet
                if (result == null) {
                    break;
                }
                // Passes the loaded detail object to DubbingActivity under this key, then finishes
                // so Back from that screen does not return here.
                startPage(DubbingActivity.class,new ObjExtras("key_intent_student_dubbing_detail",result.getList()));
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GSYVideoManager is shared across the app, so playback must follow this activity's
        // visibility by hand.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared manager when this screen goes away.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Applies the transparent status bar here and returns false so that no toolbar is used for
     * this screen.
     */
    @Override
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }
}
