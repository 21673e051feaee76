/*
 * Lets a student dub a video by recording their voice over it. It downloads the lyrics and the
 * video into the local cache, and a download watcher loads the lyrics. Once the MP4 arrives, the
 * watcher switches the player to the local file and configures MuxVideoAudioHelper. The start,
 * redo and resume buttons each set dubType and run a three-second countdown, and onFinish then
 * dispatches to startDub, reDub or recoverDub, which start the muted video and the recording.
 * Pausing allows a preview: muxing plays the recording alongside the video until TimeCoundDown
 * restores the buttons. When the video ends mid-recording, the muxed file is uploaded and a share
 * dialog follows.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.LoadingDialog;
import com.dalralor.hiphop_english.activity.dialog.ShareDialog;
import com.dalralor.hiphop_english.activity.view.UnionProgressView;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.ShareSubjectResultData;
import com.dalralor.hiphop_english.data.student.StudenDubbingDetailData;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
import com.dalralor.hiphop_english.manager.VideoControlManager;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.AudioPlayer;
import com.dalralor.hiphop_english.utils.MuxVideoAudioHelper;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.video.FullScreenVideoPlayerView;
import com.dalralor.hiphop_english.video.IVideoPlayer1;
import com.dalralor.hiphop_english.video.VideoPlayerView;
import com.dalralor.hiphop_english.widget.CountDownTextView;
import com.dalralor.hiphop_english.widget.lrc.LrcView;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.entities.DownloadEntry;
import com.stay4it.downloader.notify.DataWatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 配音功能
 */
public class DubbingActivity extends BaseActivity implements IVideoPlayer1, CountDownTextView.CountDownFinishListener {

    /**
     * Log tag shared by the mux callbacks and the preview countdown thread.
     */
    private static final String TAG = "DubbingActivity";
    @BindView(R.id.mCenterBt)
    ImageView mCenterBt;
    @BindView(R.id.mStartDubbing)
    TextView mStartDubbing;
    @BindView(R.id.mPauseBtn)
    RelativeLayout mPauseBtn;
    @BindView(R.id.mPlayingBtn)
    RelativeLayout mPlayingBtn;
    @BindView(R.id.mPlayRecordLayout)
    LinearLayout mPlayRecordLayout;
    @BindView(R.id.mCountDownLabel)
    CountDownTextView mCountDownLabel;
    /**
     * Stays null until the watcher reports the MP4 download complete; every dubbing entry point
     * checks it before recording.
     */
    private File mp4File = null;
    private File mLrcFile = null;
    private LrcView mLrcView;
    private UnionProgressView mProgress;
    private VideoPlayerView mVideoPlayer;
    /**
     * Records the voice track and muxes it with mp4File; prepareDub must give it the video path
     * and listeners before mux() is useful.
     */
    private MuxVideoAudioHelper helper;
    private Handler handler = new Handler();
    /**
     * Video length reported by onPrepared; zero until then, which the progress update guards
     * against.
     */
    private long mTotalTime;
    /**
     * Plays results from the music listener; when it completes, the redo and resume buttons are
     * enabled again.
     */
    private AudioPlayer player;
    /**
     * Player for the pause-preview; non-null while a preview runs, which blocks a second preview
     * until TimeCoundDown clears it.
     */
    private AudioPlayer audioPlayer;
    private int dubType = 0; //0-首次配音1-重新配音2-恢复配音
    private int dubState = 0;//0-配音前1-配音中
    @BindView(R.id.reVideo)
    LinearLayout reVideo;
    private DownloadManager mDownloadManager;
    HttpRequest request;
    /**
     * Every button goes through here; each branch sets the visible buttons for the next state.
     */
    @OnClick({R.id.mStartDubbing,R.id.mPauseBtn,R.id.mPlayingBtn,R.id.mPlayRecordLayout,R.id.reVideo})
    public void click(View view){
        switch (view.getId()){
            case R.id.mStartDubbing:
                // Dubbing starts the video itself, so it is refused while the video is already
                // playing.
                if (mVideoPlayer.isPlaying()) {
                    ToastUtils.showTextToas(this, "正在播放视频，暂时不能配音");
                } else {
                    dubType = 0;
                    mStartDubbing.setVisibility(View.INVISIBLE);
                    mPauseBtn.setVisibility(View.VISIBLE);
                    startCountDown();
                }
                break;
            case R.id.mPauseBtn:
                dubState = 0;
                // A pause during the countdown only cancels it and offers resume; no recording has
                // begun yet, so pauseDub is not called.
                if (isCountDownState) {
                    mCountDownLabel.cancelCountDownListener();
                    mCountDownLabel.setVisibility(View.INVISIBLE);
                    mPauseBtn.setVisibility(View.INVISIBLE);
                    mPlayingBtn.setVisibility(View.VISIBLE);
                    mCenterBt.setVisibility(View.VISIBLE);
                } else {
                    mPauseBtn.setVisibility(View.INVISIBLE);
                    reVideo.setVisibility(View.VISIBLE);
                    mPlayRecordLayout.setVisibility(View.VISIBLE);
                    mPlayingBtn.setVisibility(View.VISIBLE);
                    pauseDub();
                    mCenterBt.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mPlayingBtn:
                // Resume restarts the countdown with dubType 2, so onFinish continues the existing
                // recording through recoverDub.
                dubState = 1;
                if (mp4File != null) {
                    dubType = 2;
                    startCountDown();
                } else {
                    ToastUtils.showTextToas(this, "视频文件未下载完成,请稍后重试");
                }
                break;
            case R.id.mPlayRecordLayout:
                // dubState 1 lets the update loop drive lyrics and progress during the preview
                // that onMuxFinish starts.
                dubState = 1;
                if (mCenterBt.getVisibility() == View.INVISIBLE) mCenterBt.setVisibility(View.VISIBLE);
                // The redo and resume buttons are dimmed and disabled while the preview plays;
                // TimeCoundDown restores both.
                findViewById(R.id.re_video_icon).getBackground().setAlpha(125);//设置背景透明度
                findViewById(R.id.mPlayingBtn).getBackground().setAlpha(125);
                findViewById(R.id.play_record).setBackground(getResources().getDrawable(R.mipmap.ic_play_pause));
                reVideo.setEnabled(false);
                mPlayingBtn.setEnabled(false);
                // Saves the length that bounds the preview; TimeCoundDown counts this value down
                // one step per second.
                currentPosition = mProgress.getDurationTime();
                mVideoPlayer.setSoundOff();
                // The recording must be stopped before mux() so the muxed file holds the whole
                // take; mPlayingBtn is still visible, so onMuxFinish treats the result as a
                // preview, not an upload.
                helper.stopRecord();
                helper.mux();
                ToastUtils.showTextToas(DubbingActivity.this, "录音加载中");
                break;
            case R.id.reVideo:
                dubState = 1;
                if (mp4File != null) {
                    // Redo uses dubType 1, so onFinish calls reDub, which restarts the recording
                    // rather than continuing it.
                    dubType = 1;
                    startCountDown();
                } else {
                    ToastUtils.showTextToas(this, "视频文件未下载完成,请稍后重试");
                }
                break;
        }
    }
    /**
     * Starts the video and asks the helper to restart the recording, then hides every control but
     * pause.
     */
    private void reDub() {
        if (mp4File != null) {
            mVideoPlayer.start();
            helper.reStartRecord();
            mPauseBtn.setVisibility(View.VISIBLE);
            mStartDubbing.setVisibility(View.GONE);
            reVideo.setVisibility(View.INVISIBLE);
            mPlayRecordLayout.setVisibility(View.INVISIBLE);
            mPlayingBtn.setVisibility(View.INVISIBLE);
        }else{
            ToastUtils.showTextToas(DubbingActivity.this, "视频文件未下载完成,请稍后重试");
        }
    }

    /**
     * Continues a paused take: the shared video controller resumes only if it reports it can play,
     * and the helper keeps recording into the same take.
     */
    private void recoverDub() {
        if (mp4File != null) {
            if (VideoControlManager.newInstance().canPlay()) VideoControlManager.newInstance().start();
            helper.startRecord();
            mVideoPlayer.setSoundOff();
            mPauseBtn.setVisibility(View.VISIBLE);
            mStartDubbing.setVisibility(View.GONE);
            reVideo.setVisibility(View.INVISIBLE);
            mPlayingBtn.setVisibility(View.INVISIBLE);
            mPlayRecordLayout.setVisibility(View.INVISIBLE);
        } else {
            ToastUtils.showTextToas(DubbingActivity.this, "视频文件未下载完成,请稍后重试");
        }
    }

    /**
     * True from startCountDown until onFinish; the pause branch reads it to tell a countdown from
     * a recording.
     */
    public boolean isCountDownState = false;

    /**
     * Hides the centre button and disables the player's own controls so the video cannot be tapped
     * during the three-second countdown; onFinish runs when the label ends.
     */
    private void startCountDown() {
        mCenterBt.setVisibility(View.INVISIBLE);
        isCountDownState = true;
        mCountDownLabel.startCountDown(3000);
        mVideoPlayer.setPlayerEnable(false);

    }

    /**
     * First take: sets dubState 1 so the update loop runs and onComplete knows to upload when the
     * video ends.
     */
    private void startDub() {
        dubState = 1;
        if (mp4File != null) {
            mVideoPlayer.start();
            helper.startRecord();
            mVideoPlayer.setSoundOff();
            reVideo.setVisibility(View.INVISIBLE);
            mPlayingBtn.setVisibility(View.INVISIBLE);
        }else{
            ToastUtils.showTextToas(DubbingActivity.this, "视频文件未下载完成,请稍后重试");
        }
    }

    private StudenDubbingDetailData.DubbingDetail mWorkDetail;

    /**
     * mWorkDetail has to be read from the intent before setUpView and the downloads, since both
     * build their URLs from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dubbing);
        ButterKnife.bind(this);
        helper = new MuxVideoAudioHelper(this);
        helper.initHelper();
        mWorkDetail = (StudenDubbingDetailData.DubbingDetail) getIntent().getSerializableExtra(
                "key_intent_student_dubbing_detail");
        mDownloadManager = DownloadManager.getInstance(this);
        // The watcher is registered before the downloads are queued so their completion events are
        // received.
        mDownloadManager.addObserver(watcher);
        player = new AudioPlayer(this);
        player.setListener(new AudioPlayer.OnCompletedListener() {
            @Override
            public void onCompleted() {
                reVideo.setEnabled(true);
                mPlayingBtn.setEnabled(true);
            }
        });
        setUpView();
        downloadLrcFile();
        downloadMp4();

    }

    /**
     * Runs once the MP4 is local; clears the helper's earlier output, then gives it the video path
     * and both listeners.
     */
    private void prepareDub() {
        if (mp4File != null) {
        helper.clearFile();
        helper.setVideoPath(mp4File.getPath());
        helper.setListener(new MuxVideoAudioHelper.TaskListener() {
            @Override
            public void onMuxing() {

            }

            @Override
            public void onMuxFinish(String path) {
                // A visible resume button means the user paused, so the muxed file is previewed;
                // otherwise the video ended while recording and the file is uploaded.
                if (mPlayingBtn.getVisibility() == View.VISIBLE) {
                    if (audioPlayer == null) {
                        ToastUtils.showTextToas(DubbingActivity.this, "开始播放录音");
                        if (mCenterBt.getVisibility() == View.VISIBLE)
                            mCenterBt.setVisibility(View.INVISIBLE);
                        // The preview restarts the video from the start, muted since the
                        // recording, so the voice plays in step with the pictures.
                        VideoControlManager.newInstance().seekTo(0);
                        if (VideoControlManager.newInstance().canPlay())
                            VideoControlManager.newInstance().start();

                        new Thread(new TimeCoundDown(currentPosition)).start();
                        Log.d(TAG, "onMuxFinish: 录音文件生成完成，开始播放录音:");
                        audioPlayer = new AudioPlayer(DubbingActivity.this);
                        audioPlayer.startPlay(path);
                        // Removing before posting keeps a single update loop running rather than
                        // stacking a second one.
                        handler.removeCallbacks(runnable);
                        handler.post(runnable);
                    }
                }else{
                    Log.d(TAG, "onMuxFinish: 录音文件生成完成，开始上传至服务器:");
                    insertDubbingFromServer(new File(path));
                }

            }

            @Override
            public void onMuxFail() {

            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onPauseRecord() {

            }
        });
        helper.setMusicListener(new MuxVideoAudioHelper.TaskListener() {
            @Override
            public void onMuxing() {
            }

            @Override
            public void onMuxFinish(String path) {
                // Plays the music-listener output on player, whose completion handler enables redo
                // and resume again.
                player.startPlay(path);
            }

            @Override
            public void onMuxFail() {
                ToastUtils.showTextToas(DubbingActivity.this, "录音播放失败");
            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onPauseRecord() {

            }
        });
        }
    }

    /**
     * Stops the recording and the video together so the recorded take does not run past the
     * picture.
     */
    private void pauseDub() {
        helper.stopRecord();
        mVideoPlayer.stop();
    }
    /**
     * Reads the whole file into a buffer sized by available() and decodes it with the platform
     * default charset; returns null if reading throws an IOException.
     */
    private String getLrcText(File lrcFile){
        InputStream is = null;
        String res = null;
        try {
            is = new FileInputStream( lrcFile );
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            res = new String(buffer );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Sends the muxed file as a multipart upload: three text parts plus the file under the part
     * name video.
     */
    private void insertDubbingFromServer(File file){
        Map<String,RequestBody> param = new HashMap<>();
        param.put("userId",toRequestBody(TempData.ID+""));
        param.put("token",toRequestBody(TempData.TOKEN+""));
        param.put("dubbingId",toRequestBody(mWorkDetail.getId()));
        request = new HttpRequest<StudentSubmitResultData>(new HttpRequest.HttpCallback<StudentSubmitResultData>(){

            @Override
            public void onRequestSuccess(StudentSubmitResultData data, Response response) {
                // On success the loading dialog opened in onComplete is closed on the UI thread,
                // and the share request follows.
                ThreadUtils.runOnUiThread(()->{
                    mLoading.dismiss();
                    ToastUtils.showTextToas(DubbingActivity.this,data.message);
                    shareDubbingByIdFromServer();
                });
            }

            @Override
            public void onRequestFail() {
                // Each failure path dismisses the upload dialog; the error paths also toast the
                // server's message.
                mLoading.dismiss();
            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                mLoading.dismiss();
                ToastUtils.showTextToas(DubbingActivity.this,data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                mLoading.dismiss();
                ToastUtils.showTextToas(DubbingActivity.this,data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                mLoading.dismiss();
                ToastUtils.showTextToas(DubbingActivity.this,data.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData data) {
                mLoading.dismiss();
                ToastUtils.showTextToas(DubbingActivity.this,data.message);
            }
        });


        RequestBody image = RequestBody.create(MediaType.parse("video/mp4"), file);
        MultipartBody.Part body =//第一个参数：接口参数名
                MultipartBody.Part.createFormData("video", file.getName(), image);
        request.setCall(ApiClient.Companion.getInstance().service.insertDubbing(param,body));
        request.getData();
    }

    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Asks the server for share data for this dubbing and, when a result comes back, shows it in a
     * share dialog.
     */
    private void shareDubbingByIdFromServer(){
        Map<String,Object> param = new HashMap<>();
        param.put("dubbingId",mWorkDetail.getId());
        param.put("token",TempData.TOKEN);
        request = new HttpRequest<ShareSubjectResultData>(new HttpRequest.HttpCallback<ShareSubjectResultData>(){

            @Override
            public void onRequestSuccess(ShareSubjectResultData data, Response response) {
                ThreadUtils.runOnUiThread(()->{
                   // No dialog is shown when the response carries no result.
                   if (data.result!= null){
                       ShareDialog.createNormalShareDialog(DubbingActivity.this,data.result.parseShareData(),null).show();
                   }
                });
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(ShareSubjectResultData data) {
                ToastUtils.showTextToas(DubbingActivity.this,data.message);
            }

            @Override
            public void onRequestSignError(ShareSubjectResultData data) {
                ToastUtils.showTextToas(DubbingActivity.this,data.message);
            }

            @Override
            public void onRequestParamsError(ShareSubjectResultData data) {
                ToastUtils.showTextToas(DubbingActivity.this,data.message);
            }

            @Override
            public void onRequestServiceError(ShareSubjectResultData data) {
                ToastUtils.showTextToas(DubbingActivity.this,data.message);
            }
        });

        request.setCall(ApiClient.Companion.getInstance().service.shareDubbingById(param));
        request.getData();
    }

    /**
     * The entry name is the key the watcher matches to tell lyrics from video, so the two strings
     * must agree.
     */
    private void downloadLrcFile() {
        DownloadEntry lrcEntry = new DownloadEntry("http://media.example:8585/"+mWorkDetail.getLrcUrl());
        lrcEntry.name = "lrcFile";
        lrcEntry.isCache = 1;
        // Any earlier entry with the same id is deleted before the new one is added to the
        // manager.
        mDownloadManager.deleteDownloadEntry(false,lrcEntry.id);
        mDownloadManager.add(lrcEntry);
    }

    LoadingDialog mLoading;
    private void downloadMp4() {
        // This dialog stays open until the watcher sees the MP4 complete, keeping the user from
        // dubbing before the file exists.
        mLoading = LoadingDialog.showLoading(this,"缓存配音文件中");
        mLoading.show();
        DownloadEntry file = new DownloadEntry("http://media.example:8585/"+mWorkDetail.getVideo());
        file.name = "Mp4File";
        file.isCache = 1;
        mDownloadManager.deleteDownloadEntry(false,file.id);
        mDownloadManager.add(file);
    }

    /**
     * The player first streams the remote video so it can be watched at once; the watcher later
     * points it to the local copy.
     */
    public void setUpView() {
        mVideoPlayer = findViewById(R.id.video_player);
        mLrcView = findViewById(R.id.mLrcView);
        mProgress = findViewById(R.id.mProgress);
        mProgress.setLeftBack(R.color.bg_color);
        mVideoPlayer.isUseLrc(true);
        mVideoPlayer.setiVideoPlayer(this);
        mVideoPlayer.setContainView(this);
        mVideoPlayer.setImgUrl("http://media.example:8888/"+mWorkDetail.getCover());
        mVideoPlayer.setUrl("http://media.example:8585/" +mWorkDetail.getVideo());
        // Keeps the activity's centre button in step with the player's own centre play button.
        mVideoPlayer.setCenterPlayBtShowListener(new VideoPlayerView.OnCenterPlayBtShowListener() {
            @Override
            public void onShow() {
                mCenterBt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                mCenterBt.setVisibility(View.INVISIBLE);
            }
        });
        mCountDownLabel.setFinishListener(this);
    }
    /**
     * Reports no toolbar and applies the transparent status bar in its place.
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

    /**
     * Saves the total duration for percentage progress, resets the bar and starts the update loop.
     */
    @Override
    public void onPrepared(int duration) {
        mTotalTime = duration;
        mProgress.setDurationTime(FullScreenVideoPlayerView.stampToData(duration + ""));//设置视频总时长
        mProgress.setProgress(0);
        handler.post(runnable);
    }


    /**
     * Lyrics and progress return to zero whenever the video ends, whether after a take or a
     * preview.
     */
    @Override
    public void onComplete() {
        mLrcView.updateTime(0);
        mProgress.setProgress(0);
        // Uploads only when a take was recording and not paused; resetting dubState first stops a
        // second completion from muxing again.
        if(dubState == 1 && mPlayingBtn.getVisibility() != View.VISIBLE){
            dubState = 0;
            mLoading = LoadingDialog.showLoading(this,"上传配音文件中");
            mLoading.show();
            helper.mux();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The download observer is removed here, so download completions are not handled
        // while the activity is paused.
        mDownloadManager.removeObserver(watcher);
        VideoControlManager.newInstance().onPause();
    }

    /**
     * Removing before adding keeps the watcher registered once, since onCreate has already added
     * it before the first onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDownloadManager.removeObserver(watcher);
        mDownloadManager.addObserver(watcher);
    }

    private DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DownloadEntry entry) {
            Log.d("download", entry.toString());
            if (entry.status == DownloadEntry.DownloadStatus.completed) {
                if (entry.name.equals("lrcFile")) {
                    mLrcFile = entry.getDownloadFile();
                    // Lyrics display is enabled only after the file exists, then its text is
                    // parsed into the lyric view.
                    mVideoPlayer.enableLrc(true);
                    mLrcView.loadLrc(getLrcText(mLrcFile));
                } else if (entry.name.equals("Mp4File")) {
                    mLoading.dismiss();
                    mp4File = entry.getDownloadFile();
                    if (mp4File != null) {
                        // Plays from the downloaded file in place of the stream so the helper and
                        // the player use the same video.
                        mVideoPlayer.setUrl(mp4File.getAbsolutePath());
                    }
                    prepareDub();
                }
            }
        }
    };

    /**
     * Creates the shared player on first use, then plays the given file.
     */
    private void playRecord(String mFileName) {
        if (player == null) player = new AudioPlayer(this);
        player.startPlay(mFileName);
    }

    @Override
    protected void onDestroy() {
        // Stops the update loop, which would otherwise keep rescheduling itself, and releases the
        // shared video controller.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        VideoControlManager.newInstance().destroy();
    }

    /**
     * Called when the three-second countdown ends; dubType 0 is a first take, 1 a redo, and 2 or
     * any other value a resume.
     */
    @Override
    public void onFinish() {
        isCountDownState = false;
        switch (dubType){
            case 0:
                startDub();
                break;
            case 1:
                reDub();
                break;
            default:
                recoverDub();
                break;
        }
        handler.post(runnable);
    }

    private int currentPosition = 0;
    /**
     * Reschedules itself every 300 ms unconditionally; only removeCallbacks stops it. It updates
     * the lyrics and progress only while the video plays and dubState is 1.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(mVideoPlayer.isPlaying()&&dubState == 1){
                long mCurrentPosition = mVideoPlayer.getCurrentPosition();//获取视频当前播放时长
                mLrcView.updateTime(mCurrentPosition);
                mProgress.setcurrentTime(FullScreenVideoPlayerView.stampToData("" + mCurrentPosition));
                if (mTotalTime != 0) {
                    // Integer percentage of the video elapsed: with 45000 ms played of 90000 ms
                    // total, 45000 * 100 / 90000 gives 50.
                    mProgress.setProgress((int) (mCurrentPosition * 100 / mTotalTime));//设置进度
                }
            }
            handler.postDelayed(this, 300);//每300毫秒更新一次
        }
    };
    /**
     * Runs on a background thread and limits the preview length, then restores the controls on the
     * UI thread.
     */
    private class TimeCoundDown implements Runnable{
        private int freeTime = 0;
        public TimeCoundDown(int freeTime){
            this.freeTime = freeTime;
        }
        @Override
        public void run() {
            // Decrements once per second; with a value of 5 the loop ends after about five
            // seconds.
            while (freeTime > 0){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                freeTime = freeTime -1;
                Log.d(TAG, "run: 还剩："+freeTime+"秒");
            }
            DubbingActivity.this.runOnUiThread(()->{
                findViewById(R.id.re_video_icon).getBackground().setAlpha(255);//恢复背景不透明
                findViewById(R.id.mPlayingBtn).getBackground().setAlpha(255);
                reVideo.setEnabled(true);
                findViewById(R.id.mPlayingBtn).setEnabled(true);
                // The video is paused so it stops when the preview time runs out.
                if (VideoControlManager.newInstance().canPause()) VideoControlManager.newInstance().pause();
                dubState = 0;
                // Clearing the preview player lets the next pause-and-preview start a new one.
                audioPlayer = null;
                mCenterBt.setVisibility(View.VISIBLE);
                findViewById(R.id.play_record).setBackground(getResources().getDrawable(R.mipmap.ic_on));
            });
        }
    }
}
