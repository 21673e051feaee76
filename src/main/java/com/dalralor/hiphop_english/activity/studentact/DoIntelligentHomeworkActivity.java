/*
 * Runs one reading homework: it loads the task's sentences, lets the student record each one
 * through TAIOralEvaluation, stores the returned score, words and audio URL on that sentence, and
 * submits them all once every sentence is scored. onCreate renders an empty page at once, and
 * getHomeworkFromServer replaces mStatements when the reply arrives. mIndex, mStatements and
 * mRecordings are the shared state that showStatement renders after each change. A result finds
 * its sentence through the session id "<homework id>_<index>", which startTape sets and
 * onEvaluated compares. After a successful submit the share data is fetched, and the page closes
 * when the share dialog is dismissed or the fetch fails.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.activity.dialog.ShareDialog;
import com.dalralor.hiphop_english.base.BaseQuestionActivity;
import com.dalralor.hiphop_english.data.ResultData;
import com.dalralor.hiphop_english.data.student.ShareSubjectResultData;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.data.student.StudentMyHomeworkData;
import com.dalralor.hiphop_english.data.student.TalStatement;
import com.dalralor.hiphop_english.events.SubmitHomeWork;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.AudioPlayer;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Does one homework: the student reads each sentence aloud, the recording is scored through the
 * TAI oral evaluation, and the scored sentences are submitted. The task comes in the
 * "key_intent_homework_info" extra.
 */
public class DoIntelligentHomeworkActivity extends BaseQuestionActivity {

    /**
     * Views that showStatement shows or hides; mPaly replays the student's own recording and
     * mStandardPlay the sentence's model audio.
     */
    TextView mIndexLabel;
    RelativeLayout mContentLayout;
    TextView mCurContent;
    RelativeLayout mContentOperateLayout;
    TextView mPreviousBtn;
    TextView mNextBtn;
    TextView mFractionDes;
    TextView mFractionLabel;
    TextView mNoData;
    TextView mStartTape;
    ImageView mStopTape;
    Button mPaly;
    TextView mRightLabel;
    TextView mTitle;
    ImageView mStandardPlay;

    /**
     * Read from the intent in onCreate; when it is null no homework is requested and the title
     * stays blank.
     */
    private StudentClassHomeworkData.HomeworkInfo mHomeworkInfo;
    /**
     * Empty until the server answers; getHomeworkFromServer replaces it rather than appending, and
     * keeps it as is when the reply has no task list.
     */
    private List<TalStatement> mStatements = new ArrayList<>();
    /**
     * Audio URL per sentence object; an entry exists only after a successful evaluation, and that
     * is what makes the replay button visible.
     */
    private final Map<TalStatement, String> mRecordings = new HashMap<>();
    /**
     * Index of the shown sentence, kept within 0..size-1 by the previous and next handling and
     * reset to 0 on each load.
     */
    private int mIndex;
    private TAIOralEvaluation mOralEvaluation;
    private AudioPlayer mAudioPlayer;
    /**
     * Set just before the submit request and cleared only by failed(), so another tap while a
     * request runs, or after success, does nothing.
     */
    private boolean mSubmitting;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_intelligent_homework);
        ButterKnife.bind(this);
        mHomeworkInfo = (StudentClassHomeworkData.HomeworkInfo) getIntent().getSerializableExtra("key_intent_homework_info");
        mAudioPlayer = new AudioPlayer(this);
        mOralEvaluation = new TAIOralEvaluation();
        // The evaluation callback posts its work to the UI thread before touching views. An error
        // with a non-zero code shows its text and re-renders; otherwise a non-null result is
        // applied.
        mOralEvaluation.setListener((result, error) -> ThreadUtils.runOnUiThread(() -> {
            if (error != null && error.code != 0) {
                ToastUtils.showTextToas(this, error.desc);
                showStatement();
                return;
            }
            if (result != null) onEvaluated(result);
        }));
        mTitle.setText(mHomeworkInfo != null ? TextUtils.nav(mHomeworkInfo.getTitle()) : "");
        mRightLabel.setText("提交");
        // This first render shows the no-data state, because mStatements stays empty until the
        // request below answers.
        showStatement();
        getHomeworkFromServer();
    }

    private void getHomeworkFromServer() {
        if (mHomeworkInfo == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("id", mHomeworkInfo.getId());
        map.put("token", TempData.TOKEN);
        HttpRequest<StudentMyHomeworkData> request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentMyHomeworkData>() {
            @Override
            public void onRequestSuccess(StudentMyHomeworkData data, Response<StudentMyHomeworkData> response) {
                ThreadUtils.runOnUiThread(() -> {
                    // Uses the first result's task list only; an empty result or a null list keeps
                    // the current sentences.
                    if (!ListUtils.isEmpty(data.getResult()) && data.getResult().get(0).getTeamTaskDataList() != null) {
                        mStatements = data.getResult().get(0).getTeamTaskDataList();
                    }
                    // The index goes back to 0 even when the old list was kept, so each successful
                    // load starts at the first sentence.
                    mIndex = 0;
                    showStatement();
                });
            }

            @Override
            public void onRequestServiceError(StudentMyHomeworkData data) {
                // Each error reply shows the server's message, while onRequestFail shows nothing.
                ToastUtils.showTextToas(DoIntelligentHomeworkActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentMyHomeworkData data) {
                ToastUtils.showTextToas(DoIntelligentHomeworkActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentMyHomeworkData data) {
                ToastUtils.showTextToas(DoIntelligentHomeworkActivity.this, data.message);
            }

            @Override
            public void onRequestTokenError(StudentMyHomeworkData data) {
                ToastUtils.showTextToas(DoIntelligentHomeworkActivity.this, data.message);
            }

            @Override
            public void onRequestFail() {
            }
        });
        request.setCall(ApiClient.getInstance().service.getStudentMyHomeworkData(map));
        request.getData();
    }

    /** Shows the current sentence, its score and which buttons apply. */
    private void showStatement() {
        // With no sentences only the no-data view shows, and the return keeps
        // mStatements.get(mIndex) away from an empty list.
        boolean empty = mStatements.isEmpty();
        ViewUtils.setViewVisible(mNoData, empty ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisible(mContentLayout, empty ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisible(mContentOperateLayout, empty ? View.GONE : View.VISIBLE);
        if (empty) return;
        TalStatement statement = mStatements.get(mIndex);
        mIndexLabel.setText((mIndex + 1) + "/" + mStatements.size());
        mCurContent.setText(TextUtils.nav(statement.getContent()));
        // NOT_SCORED marks a sentence not yet evaluated; the score caption stays INVISIBLE,
        // keeping its space, until a score arrives.
        boolean scored = statement.getSuggestedScore() != TalStatement.NOT_SCORED;
        ViewUtils.setViewVisible(mFractionDes, scored ? View.VISIBLE : View.INVISIBLE);
        mFractionLabel.setText(scored ? statement.getSuggestedScore() + "分" : "");
        ViewUtils.setViewVisible(mPaly, mRecordings.containsKey(statement) ? View.VISIBLE : View.INVISIBLE);
        // Previous shows only past the first sentence and next only before the last: with 3
        // sentences and mIndex 2, only previous shows.
        ViewUtils.setViewVisible(mPreviousBtn, mIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setViewVisible(mNextBtn, mIndex < mStatements.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // Start and stop swap places, so exactly one of them is visible.
        boolean recording = mOralEvaluation.isRecording();
        ViewUtils.setViewVisible(mStartTape, recording ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisible(mStopTape, recording ? View.VISIBLE : View.GONE);
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.mPreviousBtn:
                // Moving is refused while recording, so the session id set for mIndex in startTape
                // still names the sentence being read; the page re-renders either way.
                if (!mOralEvaluation.isRecording() && mIndex > 0) mIndex--;
                showStatement();
                break;
            case R.id.mNextBtn:
                if (!mOralEvaluation.isRecording() && mIndex < mStatements.size() - 1) mIndex++;
                showStatement();
                break;
            case R.id.mStartTape:
                startTape();
                break;
            case R.id.mStopTape:
                // Stopping only re-renders; the score comes later through the listener set in
                // onCreate.
                mOralEvaluation.stopRecordAndEvaluation(error -> ThreadUtils.runOnUiThread(this::showStatement));
                break;
            case R.id.mPaly:
                // Replays the student's own audio; before the sentence has been evaluated the tap
                // does nothing.
                if (!mStatements.isEmpty() && mRecordings.containsKey(mStatements.get(mIndex))) {
                    mAudioPlayer.startPlay(mRecordings.get(mStatements.get(mIndex)));
                }
                break;
            case R.id.mStandardPlay:
                // Model audio plays only when getNormalAudio passes TextUtils.isValidate.
                if (!mStatements.isEmpty() && TextUtils.isValidate(mStatements.get(mIndex).getNormalAudio())) {
                    mAudioPlayer.startPlay(mStatements.get(mIndex).getNormalAudio());
                }
                break;
            case R.id.mRightLabel:
                submit();
                break;
            case R.id.mBack:
                back();
                break;
        }
    }

    private void startTape() {
        // With no sentences, or with a recording already running, the tap is ignored.
        if (mStatements.isEmpty() || mOralEvaluation.isRecording()) return;
        TAIOralEvaluationParam param = new TAIOralEvaluationParam();
        param.context = this;
        // The session id ties the result to this sentence: homework 42 with mIndex 3 gives "42_3",
        // which onEvaluated matches against each sentence's position.
        param.sessionId = mHomeworkInfo.getId() + "_" + mIndex;
        param.refText = mStatements.get(mIndex).getContent();
        // The start callback shows any error text and re-renders, so the stop button replaces the
        // start button while recording.
        mOralEvaluation.startRecordAndEvaluation(param, error -> ThreadUtils.runOnUiThread(() -> {
            if (error.code != 0) ToastUtils.showTextToas(this, error.desc);
            showStatement();
        }));
    }

    private void onEvaluated(TAIOralEvaluationRet result) {
        // Each sentence is tested against "<id>_<position>", so only the one recorded under the
        // result's session id changes; a result that matches no sentence only triggers the
        // re-render.
        for (TalStatement statement : mStatements) {
            if ((mHomeworkInfo.getId() + "_" + mStatements.indexOf(statement)).equals(result.sessionId)) {
                // The word list is built from the result's words only the first time; a later
                // recording of the same sentence keeps that list and lets
                // parseTAIOralEvaluationWords update it.
                if (statement.getWords() == null) {
                    List<TalStatement.TalWord> words = new ArrayList<>();
                    for (int i = 0; i < result.words.size(); i++) {
                        TalStatement.TalWord word = new TalStatement.TalWord();
                        word.setWord(result.words.get(i).word);
                        words.add(word);
                    }
                    statement.setWords(words);
                }
                statement.parseTAIOralEvaluationWords(result.words);
                // The score is rounded to the nearest whole number, e.g. 87.5 becomes 88 and 87.4
                // becomes 87.
                statement.setSuggestedScore((int) Math.round(result.suggestedScore));
                // A new recording of the same sentence replaces its earlier audio URL.
                mRecordings.put(statement, result.audioUrl);
            }
        }
        showStatement();
    }

    /**
     * True only when the list is non-empty and no sentence is NOT_SCORED; an empty list counts as
     * unfinished, so submit refuses and back asks first.
     */
    private boolean allScored() {
        for (TalStatement statement : mStatements) {
            if (statement.getSuggestedScore() == TalStatement.NOT_SCORED) return false;
        }
        return !mStatements.isEmpty();
    }

    private void submit() {
        if (mSubmitting) return;
        if (!allScored()) {
            ToastUtils.showTextToas(this, "请先完成所有句子的朗读");
            return;
        }
        // The body is a JSON array with one object per sentence, holding content, suggestedScore,
        // audio and a words array of word plus pronAccuracy, e.g.
        // [{"content":"...","suggestedScore":88,"audio":"...","words":[...]}].
        JsonArray list = new JsonArray();
        for (TalStatement statement : mStatements) {
            JsonObject item = new JsonObject();
            item.addProperty("content", statement.getContent());
            item.addProperty("suggestedScore", statement.getSuggestedScore());
            item.addProperty("audio", mRecordings.get(statement));
            JsonArray words = new JsonArray();
            for (TalStatement.TalWord word : statement.getWords()) {
                JsonObject w = new JsonObject();
                w.addProperty("word", word.getWord());
                w.addProperty("pronAccuracy", word.getPronAccuracy());
                words.add(w);
            }
            item.add("words", words);
            list.add(item);
        }
        // taskId, userId and token go as a separate map argument of insertTaskStudentData,
        // alongside the JSON body.
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", mHomeworkInfo.getId());
        map.put("userId", TempData.ID);
        map.put("token", TempData.TOKEN);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), list.toString());
        // Set before the request starts so that repeated taps cannot send twice.
        mSubmitting = true;
        HttpRequest<ResultData> request = new HttpRequest<>(new HttpRequest.HttpCallback<ResultData>() {
            @Override
            public void onRequestSuccess(ResultData data, Response<ResultData> response) {
                // On success the submit flag stays set: an event tells other screens the homework
                // was handed in, then the share step decides when the page closes.
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtils.showTextToas(DoIntelligentHomeworkActivity.this, data.message);
                    EventBus.getDefault().post(new SubmitHomeWork());
                    shareTaskByIdFromServer();
                });
            }

            @Override
            public void onRequestServiceError(ResultData data) {
                failed(data.message);
            }

            @Override
            public void onRequestParamsError(ResultData data) {
                failed(data.message);
            }

            @Override
            public void onRequestSignError(ResultData data) {
                failed(data.message);
            }

            @Override
            public void onRequestTokenError(ResultData data) {
                failed(data.message);
            }

            @Override
            public void onRequestFail() {
                // A request that fails to complete gets a fixed message, and failed() re-enables
                // submitting.
                failed("提交失败");
            }
        });
        request.setCall(ApiClient.getInstance().service.insertTaskStudentData(map, body));
        request.getData();
    }

    /** Offers to share the handed-in homework, as a published dubbing does; the page closes after. */
    private void shareTaskByIdFromServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", mHomeworkInfo.getId());
        map.put("token", TempData.TOKEN);
        HttpRequest<ShareSubjectResultData> request = new HttpRequest<>(new HttpRequest.HttpCallback<ShareSubjectResultData>() {
            @Override
            public void onRequestSuccess(ShareSubjectResultData data, Response<ShareSubjectResultData> response) {
                ThreadUtils.runOnUiThread(() -> {
                    // Without share data the page closes at once; otherwise it closes when the
                    // dialog goes away, however that happens, through the dismiss listener set
                    // below.
                    if (data.result == null) {
                        finish();
                        return;
                    }
                    ShareDialog dialog = ShareDialog.createNormalShareDialog(DoIntelligentHomeworkActivity.this, data.result.parseShareData(), "提交成功");
                    dialog.setDismissCallback(() -> { });
                    dialog.getDialog().setOnDismissListener(d -> finish());
                    dialog.show();
                });
            }

            @Override
            public void onRequestServiceError(ShareSubjectResultData data) {
                // Any failure of the share lookup just closes the page, since the homework was
                // already submitted.
                ThreadUtils.runOnUiThread(DoIntelligentHomeworkActivity.this::finish);
            }

            @Override
            public void onRequestParamsError(ShareSubjectResultData data) {
                ThreadUtils.runOnUiThread(DoIntelligentHomeworkActivity.this::finish);
            }

            @Override
            public void onRequestSignError(ShareSubjectResultData data) {
                ThreadUtils.runOnUiThread(DoIntelligentHomeworkActivity.this::finish);
            }

            @Override
            public void onRequestTokenError(ShareSubjectResultData data) {
                ThreadUtils.runOnUiThread(DoIntelligentHomeworkActivity.this::finish);
            }

            @Override
            public void onRequestFail() {
                ThreadUtils.runOnUiThread(DoIntelligentHomeworkActivity.this::finish);
            }
        });
        request.setCall(ApiClient.getInstance().service.shareTaskById(map));
        request.getData();
    }

    /**
     * Clears the submit flag on the UI thread so the student can try again, and shows the reason.
     */
    private void failed(String message) {
        ThreadUtils.runOnUiThread(() -> {
            mSubmitting = false;
            ToastUtils.showTextToas(this, message);
        });
    }

    @Override
    protected void back() {
        // The page closes directly only when every sentence is scored; otherwise a dialog asks,
        // and only its confirm action closes the page.
        if (allScored()) {
            super.back();
            return;
        }
        showNoCompleteDialog(new IDialogClickListener() {
            @Override
            public void onSureAction() {
                finish();
            }

            @Override
            public void onCancelAction() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the on-screen back.
        back();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener first keeps a late result from touching the views of a destroyed
        // page; a running recording is then stopped with no callback.
        mOralEvaluation.setListener(null);
        if (mOralEvaluation.isRecording()) mOralEvaluation.stopRecordAndEvaluation(null);
        super.onDestroy();
    }
}
