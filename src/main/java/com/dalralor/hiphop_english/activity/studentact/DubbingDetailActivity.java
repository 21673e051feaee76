/*
 * Shows one pushed dubbing work. It loads the work's detail entries from the server, fills the
 * header views and the video player from the first entry, and lists all entries in a ranking
 * adapter. onCreate reads the pushed item from the intent, sets up the player and starts the
 * detail request. The success callback moves to the UI thread, replaces mDatas and calls
 * setResultToView, which also builds the list. The dubbing, praise, toggle and upload clicks do
 * nothing until that load has set mWordDetail. The shared video control manager is paused and
 * destroyed along with the activity.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.ShareDialog;
import com.dalralor.hiphop_english.adapter.DubbingRankAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.ShareSubjectResultData;
import com.dalralor.hiphop_english.data.student.StudenPushDubbingData;
import com.dalralor.hiphop_english.data.student.StudentDubbingDetailData;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
import com.dalralor.hiphop_english.manager.VideoControlManager;
import com.dalralor.hiphop_english.model.ObjExtras;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.video.VideoPlayerView;
import com.dalralor.hiphop_english.widget.DeviderItemDecoration;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class DubbingDetailActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mTitleLabel)
    TextView mTitleLabel;
    @BindView(R.id.mHeadPortrait)
    ImageView mHeadPortrait;
    @BindView(R.id.mNameLabel)
    TextView mNameLabel;
    @BindView(R.id.mPraiseLabel)
    TextView mPraiseLabel;
    @BindView(R.id.mIntroduceLabel)
    TextView mIntroduceLabel;
    @BindView(R.id.mDubbingNumLabel)
    TextView mDubbingNumLabel;
    /**
     * Holds only the latest request, because the detail, share and praise calls each overwrite it.
     */
    HttpRequest request;
    private StudenPushDubbingData.PushDubbing mPushDubbing;
    private DubbingRankAdapter adapter;
    /**
     * Starts empty and is then replaced wholesale by the server result, which may be null. In that
     * case setAdapter returns early.
     */
    private List<StudentDubbingDetailData.DubbingDetail> mDatas = new ArrayList<>();
    /**
     * Stays null until a load returns at least one entry, and every branch of click checks it
     * before doing anything.
     */
    private StudentDubbingDetailData.DubbingDetail mWordDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dubbing_detail);
        ButterKnife.bind(this);
        // The extra must be present, because getDubbingDetailByWorkFromServer reads its id with no
        // null check.
        mPushDubbing = (StudenPushDubbingData.PushDubbing) getIntent().getSerializableExtra("key_intent_student_push_dubbing");
        setUpView();
        getDubbingDetailByWorkFromServer();
    }

    @Override
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    @BindView(R.id.mToggleBtn)
    TextView mToggleBtn;

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    /**
     * Not annotated for binding; setUpView looks it up by id, so it stays null until onCreate has
     * called setUpView.
     */
    VideoPlayerView mVideoPlayer;
    //初始化布局
    public void setUpView() {
        mVideoPlayer= (VideoPlayerView) findViewById(R.id.id_video_player);
        mVideoPlayer.setContainView(this);

    }
    //设置adapter
    public void setAdapter() {
        // A null server result skips both the list and the count label, leaving them as the layout
        // defines them.
        if (mDatas == null) {
            return;
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DeviderItemDecoration(getResources().getDrawable(R.drawable.drawable_list_divider)));
        adapter = new DubbingRankAdapter(mDatas);
        rv.setAdapter(adapter);
        // The label shows the entry count followed by a fixed suffix, so three entries give "3"
        // plus that suffix.
        mDubbingNumLabel.setText(mDatas.size() + "次配音");
    }
    private void getDubbingDetailByWorkFromServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("id", mPushDubbing.getId());
        request = new HttpRequest(new HttpRequest.HttpCallback<StudentDubbingDetailData>() {
            @Override
            public void onRequestSuccess(StudentDubbingDetailData data, Response response) {
                // Replacing mDatas and redrawing on the UI thread keeps the list, the header and
                // the click guards in step.
                ThreadUtils.runOnUiThread(() -> {
                    mDatas = data.getResult();
                    setResultToView();
                });
            }

            @Override
            public void onRequestTokenError(StudentDubbingDetailData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentDubbingDetailData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentDubbingDetailData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentDubbingDetailData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The call must be set on the request before getData starts it.
        request.setCall(ApiClient.Companion.getInstance().service.getDubbingDetailByWork(map));
        request.getData();
    }
    /**
     * Hold the full URLs of the original video and of the user's recording, so the toggle can swap
     * between them without another request.
     */
    private String origin_video_url = "";
    private String my_video_url = "";
    private void setResultToView() {
        // Only the first entry fills the header and the player; the other entries appear only in
        // the list.
        if (mDatas != null && mDatas.size() > 0) {
            mWordDetail = mDatas.get(0);
            // Both video URLs join a fixed media host prefix to the relative path sent by the
            // server. The portrait and cover images below use a different port on that host.
            origin_video_url = "http://media.example:8585/" + mWordDetail.getVideo();
            my_video_url = "http://media.example:8585/" + mWordDetail.getMyVideo();

            mTitleLabel.setText(TextUtils.nav(mWordDetail.getTitle()));
            ImageLoadUtils.loadImg(this, "http://media.example:8888/" + mWordDetail.getHeadPortrait(), mHeadPortrait);
            mNameLabel.setText(TextUtils.nav(mWordDetail.getName()));
            mPraiseLabel.setText(mWordDetail.getPraise() + "");
            // An isPraise value of 1 marks the label as selected; any other value leaves it
            // unselected.
            mPraiseLabel.setSelected(mWordDetail.getIsPraise() == 1);
            mIntroduceLabel.setText(TextUtils.nav(mWordDetail.getIntroduce()));

            mVideoPlayer.setImgUrl("http://media.example:8888/" + mWordDetail.getCover());
            // Playback starts on the user's own recording, and the toggle label is set to the text
            // that means the recording is on.
            mVideoPlayer.setUrl(my_video_url);
            mToggleBtn.setText("切换原声");
        }
        // Runs even when the result has no entries, so an empty but non-null list still gets its
        // adapter and a count of 0.
        setAdapter();
    }


    @OnClick({R.id.mDubbingBtn, R.id.mPraiseLabel, R.id.mToggleBtn, R.id.mUpload})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.mDubbingBtn://我要配音
                if (mWordDetail == null) {
                    return;
                }
                // Opens DubbingActivity, passing the entry converted by parse under the
                // dubbing-detail key.
                startPage(DubbingActivity.class, new ObjExtras("key_intent_student_dubbing_detail", mWordDetail.parse()));
                break;
            case R.id.mPraiseLabel:
                if (mWordDetail == null) {
                    return;
                }
                insertPraiseFromServer();
                break;
            case R.id.mToggleBtn:
                if (mWordDetail == null) {
                    return;
                }
                // The position is read before the URL swap so playback resumes at the same point.
                // For example, a switch made 12 s into the recording continues the original from
                // 12 s.
                int position = mVideoPlayer.getCurrentPosition();

                String button_v =  mToggleBtn.getText().toString().trim();
                // Putting the constant first keeps the comparison working on empty label text; any
                // text other than that constant switches back to the recording.
                if ("切换原声".equals(button_v)) {
                    mVideoPlayer.setUrl(origin_video_url);
                    mToggleBtn.setText("切换配音");
                } else {
                    mVideoPlayer.setUrl(my_video_url);
                    mToggleBtn.setText("切换原声");
                }
                mVideoPlayer.startFromPosition(position);
                break;
            case R.id.mUpload:
                if (mWordDetail == null) {
                    return;
                }
                shareDubbingByIdFromServer();
                break;

        }
    }

    /**
     * Requests share data for the current entry. When the result is non-null, it shows a share
     * dialog built from parseShareData; a null result shows nothing.
     */
    private void shareDubbingByIdFromServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("dubbingId", mWordDetail.getId());
        map.put("token", TempData.TOKEN);
        request = new HttpRequest(new HttpRequest.HttpCallback<ShareSubjectResultData>() {
            @Override
            public void onRequestSuccess(ShareSubjectResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    if (data.result != null) {
                        ShareDialog.createNormalShareDialog(DubbingDetailActivity.this, data.result.parseShareData(), "发布成功").show();
                    }
                });
            }

            @Override
            public void onRequestTokenError(ShareSubjectResultData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(ShareSubjectResultData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(ShareSubjectResultData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(ShareSubjectResultData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestFail() {
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.shareDubbingById(map));
        request.getData();
    }

    private void insertPraiseFromServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("dubbingId", mWordDetail.getId());
        map.put("userId", mWordDetail.getUserId());
        map.put("realUserId", TempData.ID);
        // type is 0 when the entry is already praised and 1 when it is not, so each call asks the
        // server for the opposite state.
        map.put("type", mWordDetail.getIsPraise() == 1 ? 0 : 1);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(StudentSubmitResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    // The local flag and the label's selected state flip only when the server
                    // returns true; a false result leaves both unchanged.
                    if (data.result) {
                        mWordDetail.setIsPraise(mWordDetail.getIsPraise() == 1 ? 0 : 1);
                        mPraiseLabel.setSelected(mWordDetail.getIsPraise() == 1);

                    }
                });
            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(DubbingDetailActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData data) {
                // Unlike the other handlers, a service error here shows a fixed text instead of
                // data.message.
                ToastUtils.showTextToas(DubbingDetailActivity.this, "不能给自己点赞哦");
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.insertPraise(map));
        request.getData();
    }

    @Override
    protected void onPause() {
        // Pauses playback through the video control manager when the activity leaves the
        // foreground.
        super.onPause();
        VideoControlManager.newInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player through the same manager after the base class's teardown.
        VideoControlManager.newInstance().destroy();
    }
}
