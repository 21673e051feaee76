/*
 * Shows one lesson's video, title and text, with a list of further lessons from the same subject
 * below it. onCreate reads the lesson id and subject id from the intent and fires two requests.
 * The detail reply fills the player and text views. The subject's item list is parsed and trimmed
 * by notifyData into the recycler view. Picking an item in the list replaces id and requests that
 * item's detail again. Both replies come back through onRequestSuccess, which tells them apart by
 * the runtime type of the result, and GSYVideoManager is paused, resumed and released with the
 * activity's lifecycle.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.LearnEnglishDetailItemAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.HipHopDetailData;
import com.dalralor.hiphop_english.data.HipHopItemData;
import com.dalralor.hiphop_english.media.SampleCoverVideo;
import com.dalralor.hiphop_english.media.VideoInit;
import com.dalralor.hiphop_english.model.LearnEnglishDetailModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class LearnEnglishDetailActivity extends BaseActivity implements LearnEnglishDetailItemAdapter.Listener, HttpRequest.HttpCallback {

    TextView titleView;
    SampleCoverVideo videoView;
    TextView contentView;
    RecyclerView recyclerView;
    String videoUrl = "";
    String coverUrl = "";

    /**
     * Id of the lesson being shown; notifyData searches the list for it, and onItemSel overwrites
     * it with the picked item's id.
     */
    private int id = 0;
    private int subId = 0;

    HttpRequest<HipHopDetailData> request;
    HttpRequest<HipHopItemData> listRequest;

    /**
     * Items of the subject parsed from the last HipHopItemData reply; replaced as a whole on each
     * list response.
     */
    List<LearnEnglishDetailModel> data = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_en_detail);
        titleView = findViewById(R.id.detail_title);
        videoView = findViewById(R.id.sample_video_player);
        contentView = findViewById(R.id.detail_content);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        id = getIntent().getIntExtra("id", 0);
        subId = getIntent().getIntExtra("subId", 0);
        // Zero is the default when an extra is missing, so a launch without both ids closes the
        // activity before any request is made.
        if (id == 0 || subId == 0) {
            finish();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("id", id);

        request = new HttpRequest(this);
        request.setCall(ApiClient.Companion.getInstance().getService().getHipHopDetailData(map));
        request.getData();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("subjectId", subId);
        map2.put("userId", TempData.ID);
        map2.put("token", TempData.TOKEN);

        // The list request is sent right after the detail request and their replies may arrive in
        // either order; notifyData only needs id, which is already set from the intent.
        listRequest = new HttpRequest(this);
        listRequest.setCall(ApiClient.Companion.getInstance().getService().getHipHopItemData(map2));
        listRequest.getData();

    }

    @Override
    protected void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the player is full screen, back only leaves full screen and the activity stays;
        // otherwise all videos are released before the activity closes.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }


    @Override
    protected boolean hasToolbar() {
        // Applies the transparent status bar as a side effect of reporting that this screen has no
        // toolbar.
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
    }

    /**
     * Both ids must be non-zero, or onCreate finishes at once; a null context is ignored and
     * nothing starts.
     */
    public static void startLearnEnglishDetail(Context context, int id, int subId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LearnEnglishDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("subId", subId);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    public void onItemSel(LearnEnglishDetailModel model) {
        // Stops the playing video before the new detail arrives, since VideoInit sets up the
        // player again on that reply.
        if (GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.releaseAllVideos();
        }
        if (model.getData() instanceof HipHopItemData.ResultBean) {
            Map<String, Object> map = new HashMap<>();
            // Only id changes here and the list below is not rebuilt; notifyData uses the new id
            // on its next call.
            id = ((HipHopItemData.ResultBean)model.getData()).getId();
            map.put("token", TempData.TOKEN);
            map.put("id", id);
            request = new HttpRequest(this);
            request.setCall(ApiClient.Companion.getInstance().getService().getHipHopDetailData(map));
            request.getData();
        }

    }

    @Override
    public void onPosition(int position) {

    }

    @Override
    public void onRequestSuccess(Object result, Response response) {
        if (result instanceof HipHopDetailData) {
            HipHopDetailData.ResultBean resultBean = ((HipHopDetailData)result).getResult();
            // A reply without a result blanks the title and text and leaves the player as it was.
            if (resultBean == null) {
                ThreadUtils.runOnUiThread(()-> {
                    ViewUtils.setText(titleView, "");
                    ViewUtils.setText(contentView, "");
                });
                return;
            }
            // The video and cover paths from the server are relative and are joined onto two
            // different base addresses.
            videoUrl = "http://media.example:8585/" + resultBean.getVideo();
            coverUrl = "http://media.example:8888/" + resultBean.getCover();

            VideoInit.initVideo(videoView, coverUrl, videoUrl, this);

            runOnUiThread(()-> {
                ViewUtils.setText(titleView, resultBean.getTitle());
                // Two leading tabs indent the detail text.
                ViewUtils.setText(contentView, "\t\t" + resultBean.getDetail());
            });

        } else if (result instanceof  HipHopItemData) {
            data = LearnEnglishDetailModel.parseModel((HipHopItemData)result);
            notifyData();
        }
    }

    // Lists the items after the current one, or the last three when the current one is near the end.
    public void notifyData() {
        // With three or fewer items, the whole list is shown. Otherwise index is set to the
        // current id's position. For 10 items with the current one at 4, items 5 to 9 are shown.
        // At 8, which is not below 7, items 7 to 9 are shown, and the current one is included.
        if (data.size() > 3) {
            List list = new ArrayList();

            for (int i = 0;i < data.size();i++) {
                if (((HipHopItemData.ResultBean) data.get(i).getData()).getId() == id) {
                    // index is a field, not a local, so it keeps its value between calls.
                    index = i;
                    break;
                }
            }
            if (index < (data.size() - 3)) {
                for (int j = index + 1; j < data.size(); j++) {
                    list.add(data.get(j));
                }
                ThreadUtils.runOnUiThread(()-> {
                    recyclerView.setAdapter(new LearnEnglishDetailItemAdapter(list, this));
                });
            } else {
                for (int j = (data.size() - 3); j < data.size(); j++) {
                    list.add(data.get(j));
                }
                ThreadUtils.runOnUiThread(()-> {
                    recyclerView.setAdapter(new LearnEnglishDetailItemAdapter(list, this));
                });
            }
        } else {
            ThreadUtils.runOnUiThread(()-> {
                recyclerView.setAdapter(new LearnEnglishDetailItemAdapter(data, this));
            });
        }
    }

    /**
     * Position of the current lesson in data, written by notifyData.
     */
    int index = 0;

    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object result) {

    }

    @Override
    public void onRequestTokenError(Object result) {

    }

    @Override
    public void onRequestSignError(Object result) {

    }

    @Override
    public void onRequestServiceError(Object result) {

    }
}
