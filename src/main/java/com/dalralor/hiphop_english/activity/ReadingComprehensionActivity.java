/*
 * Reading comprehension quiz that loads passages with multiple-choice questions, runs them one by
 * one and submits the right/wrong counts. onCreate reads the class, type, count and parent-class
 * extras and requests the passages; onRequestSuccess stores them in mData. Two indices track
 * progress: pIndex is the passage and index the question within it. The start button shows a
 * passage's questions, checkAnswer scores a tap and schedules change, and change advances to the
 * next question or passage, or commits once every passage is done. A shared WeakHandler drives
 * both the once-a-second clock and the one-second pause after each answer, and onDestroy cancels
 * both.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.base.BaseQuestionActivity;
import com.dalralor.hiphop_english.data.QuestionCommitData;
import com.dalralor.hiphop_english.data.ReadingComprehensionData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.dalralor.hiphop_english.utils.WeakHandler;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 阅读理解
 */

public class ReadingComprehensionActivity extends BaseQuestionActivity implements HttpRequest.HttpCallback{

    final String TITLE = "阅读理解";
    /**
     * Base text for the toolbar; a "(n/m)" passage counter is appended to it when more than one
     * passage is loaded.
     */
    String titleStr = TITLE;
    HttpRequest<ReadingComprehensionData> request;
    HttpRequest<QuestionCommitData> commitRequest;

    @Override
    protected String setToolbarTitle() {
        return titleStr;
    }

    private WeakHandler handler = new WeakHandler();

    /**
     * Clock tick: adds one second to time, shows it as HH:mm:ss and reposts itself every 1000 ms
     * until stop is set.
     */
    Runnable action = new Runnable() {
        @Override
        public void run() {
            if (stop) {
                return;
            }
            time += 1000;
            Logger.i("fuck", time+"");
            String dateStr = DateUtil.formatDate(new Date(time), "HH:mm:ss");
            ViewUtils.setText(timeView, dateStr);
            handler.postDelayed(action, 1000);
        }
    };

    /**
     * Set in onDestroy so a tick that is already running does not schedule another one.
     */
    boolean stop = false;
    /**
     * Fixed midnight instant from GregorianCalendar; the ticks add elapsed milliseconds to it, so
     * the HH:mm:ss text acts as a stopwatch.
     */
    long time = new java.util.GregorianCalendar(2019, 9, 12).getTimeInMillis();
    /**
     * Running totals across all passages, sent as rightNum and errorNum in the commit request.
     */
    int right = 0;
    int wrong = 0;

    /**
     * Order matters: position 0..3 in this list matches index 0..3 in each question's answer list,
     * as used by setAnswer and checkAnswer.
     */
    ArrayList<TextView> views = new ArrayList<>();
    private TextView currentView;
    private TextView timeView;
    private TextView rightView;
    private TextView wrongView;
    private TextView contentView;
    ImageView icon;
    private View headerView;
    private View answerLayout;
    private View answerView;
    private TextView titleView;

    private TextView answer1;
    private TextView answer2;
    private TextView answer3;
    private TextView answer4;

    private View startView;
    private View startLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_comprehension);
        setRightText("交卷");
        rightView = (TextView) findViewById(R.id.question_right);
        startView = findViewById(R.id.start_answer);
        contentView = (TextView) findViewById(R.id.q_content);
        wrongView = (TextView) findViewById(R.id.question_wrong);
        answerView = findViewById(R.id.answer_layout_view);
        startLayout = findViewById(R.id.start_view);
        answerLayout = findViewById(R.id.answer_layout);
        headerView = findViewById(R.id.q_header);
        icon = (ImageView) findViewById(R.id.q_icon);
        currentView = (TextView) findViewById(R.id.current);
        timeView = (TextView) findViewById(R.id.time);
        Intent intent = getIntent();
        // Missing extras default to 0 and are sent as such in the load and commit requests.
        clsId = intent.getIntExtra("clsId", 0);
        type = intent.getIntExtra("type", 0);
        num = intent.getIntExtra("num", 0);
        pId = intent.getIntExtra("pClsId", 0);
        answer1 = (TextView) findViewById(R.id.answer1);
        answer2 = (TextView) findViewById(R.id.answer2);
        answer3 = (TextView) findViewById(R.id.answer3);
        titleView = (TextView) findViewById(R.id.question_title);
        answer4 = (TextView) findViewById(R.id.answer4);
        views.add(answer1);
        views.add(answer2);
        views.add(answer3);
        views.add(answer4);
        ViewUtils.setViewClickListener(answerLayout, v -> {
            // isEx true means expanded: the shrink icon is shown and the answer panel is visible;
            // each tap flips both.
            isEx = !isEx;
            ViewUtils.setImageSource(icon, !isEx ? R.mipmap.shrink : R.mipmap.expand);
            ViewUtils.setViewVisible(answerView, isEx ? View.VISIBLE : View.GONE);
        });
        ViewUtils.setViewClickListener(answer1, v -> {
            checkAnswer(0);
        });
        ViewUtils.setViewClickListener(answer2, v -> {
            checkAnswer(1);
        });
        ViewUtils.setViewClickListener(answer3, v -> {
            checkAnswer(2);
        });
        ViewUtils.setViewClickListener(answer4, v -> {
            checkAnswer(3);
        });
        ViewUtils.setViewClickListener(startView, v -> {
            // Ignored until passages have loaded. The clock is only posted for the first passage
            // (pIndex 0), because for later passages it is still running from the first start.
            if (ListUtils.isEmpty(mData)) return;
            if (pIndex == 0) handler.postDelayed(action, 1000);
            setAnswer(0);
            ViewUtils.setViewVisible(startLayout, View.GONE);
            ViewUtils.setViewVisible(answerLayout, View.VISIBLE);
            ViewUtils.setViewVisible(headerView, View.VISIBLE);
        });

        request = new HttpRequest<>(this);
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("classId", clsId);
        map.put("type", type);
        map.put("num", num);
        request.setCall(ApiClient.Companion.getInstance().service.getReadingComprehensionData(map));
        request.getData();

        // Submit button. When every question has been answered, it re-sends the commit request
        // already created by change; if change has not run yet, commitRequest is null and the tap
        // does nothing. Otherwise it asks for confirmation and commits the partial counts.
        setRightTextListener(v -> {
            if (right + wrong == getTotal()) {
                if (commitRequest != null) commitRequest.getData();
                return;
            }
            showExitDialog(new IDialogClickListener() {
                @Override
                public void onSureAction() {
                    commitRequest = new HttpRequest<>(ReadingComprehensionActivity.this);
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", TempData.TOKEN);
                    map.put("userId", TempData.ID);
                    map.put("classId", clsId);
                    map.put("parentClassId", pId);
                    map.put("type", type);
                    map.put("rightNum", right);
                    map.put("errorNum", wrong);
                    commitRequest.setCall(ApiClient.Companion.getInstance().service.getQuestionCommitData(map));
                    commitRequest.getData();
                }

                @Override
                public void onCancelAction() {

                }
            });
        });
    }

    /**
     * A null context is ignored.
     */
    public static void startQuestion(Context context, int clsId, int type, int num, int pClsId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ReadingComprehensionActivity.class);
        intent.putExtra("clsId", clsId);
        intent.putExtra("type", type);
        intent.putExtra("num", num);
        intent.putExtra("pClsId", pClsId);
        context.startActivity(intent);
    }

    @Override
    public void onRequestSuccess(Object model, Response response) {
        // An empty passage list closes the screen. Otherwise mData is replaced on the main thread
        // and the current passage's text is shown; with 3 passages and pIndex 0, for example, the
        // title becomes "阅读理解（1/3)".
        if (model instanceof ReadingComprehensionData) {
            if (ListUtils.isEmpty(((ReadingComprehensionData) model).getResult())) {
                finish();
                return;
            }
            Logger.i("fuck", "数量  "+((ReadingComprehensionData) model).getResult().size());
            runOnUiThread(() -> {
                mData.clear();
                mData.addAll(((ReadingComprehensionData) model).getResult());
                if (mData.size() > 1) {
                    ViewUtils.setText(getToolbarTitle(), titleStr+"（"+(pIndex+1)+"/"+mData.size()+")");
                }
                ViewUtils.setText(contentView, ((ReadingComprehensionData) model).getResult().get(pIndex).getContent());
            });
        }
        if (model instanceof QuestionCommitData) {
            // On success, a toast reports how many answers were right and the screen closes. On
            // failure, the server message is shown and the user stays on the screen, where they
            // can submit again.
            if (((QuestionCommitData) model).isResult()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String rs = "提交成功<br />答对了<font color='#F8812A'>"+right+"</font>个，很不错哦";
                        ToastUtils.showTextQToas(ReadingComprehensionActivity.this, rs);
                        finish();
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextToas(ReadingComprehensionActivity.this, ((QuestionCommitData) model).getMessage());
                    }
                });
            }
        }
    }

    /**
     * Re-enables and resets all four options, then fills the counter and texts for question index
     * of the current passage. Every question needs at least four entries in its answer list, since
     * entries 0 to 3 are read without a size check.
     */
    public void setAnswer(int index) {
        for (TextView textView : views) {
            textView.setEnabled(true);
            textView.setBackgroundResource(R.drawable.drawable_question_no_answer);
        }
        ViewUtils.setText(currentView, (index + 1) + "/" + getCurrentSize());
        ViewUtils.setText(titleView, getP(index).getQuestion());
        ViewUtils.setText(answer1, getP(index).getMonopolyAnswerDataList().get(0).getAnswerIndex()+"、"+getP(index).getMonopolyAnswerDataList().get(0).getAnswerContent());
        ViewUtils.setText(answer2, getP(index).getMonopolyAnswerDataList().get(1).getAnswerIndex()+"、"+getP(index).getMonopolyAnswerDataList().get(1).getAnswerContent());
        ViewUtils.setText(answer3, getP(index).getMonopolyAnswerDataList().get(2).getAnswerIndex()+"、"+getP(index).getMonopolyAnswerDataList().get(2).getAnswerContent());
        ViewUtils.setText(answer4, getP(index).getMonopolyAnswerDataList().get(3).getAnswerIndex()+"、"+getP(index).getMonopolyAnswerDataList().get(3).getAnswerContent());
    }

    int clsId;
    int type;
    int num;
    int pId;

    /**
     * index is the question within the current passage and pIndex the passage within mData; change
     * advances both.
     */
    int index = 0;
    int pIndex = 0;

    boolean isEx = true;

    @Override
    public void onRequestFail() {
        runOnUiThread(() -> {
            ToastUtils.showTextToas(ReadingComprehensionActivity.this, "网络异常，请稍后重试");
            // The screen closes on a failure only when no passages were loaded, so a failed commit
            // leaves the quiz open.
            if (mData.isEmpty()) finish();
        });
    }

    @Override
    public void onRequestTokenError(Object model) {

    }

    @Override
    public void onRequestParamsError(Object model) {

    }

    @Override
    public void onRequestSignError(Object model) {

    }

    @Override
    public void onRequestServiceError(Object model) {

    }

    List<ReadingComprehensionData.ResultBean> mData = new ArrayList<>();

    /**
     * Sums question counts across passages and treats an empty question list as 0. Two passages
     * with 3 and 2 questions give 5, the number that right + wrong must reach for the submit
     * button to skip the confirmation.
     */
    private int getTotal() {
        if (ListUtils.isEmpty(mData))
            return 0;
        int total = 0;
        for (ReadingComprehensionData.ResultBean bean : mData) {
            if (ListUtils.isEmpty(bean.getQuestionDataList())) {
                continue;
            }
            total += bean.getQuestionDataList().size();
        }
        return total;
    }

    /**
     * Reads question index from passage pIndex with no bounds check, so callers must stay within
     * getCurrentSize().
     */
    public ReadingComprehensionData.ResultBean.QuestionDataListBean getP(int index) {
        return mData.get(pIndex).getQuestionDataList().get(index);
    }

    public int getCurrentSize() {
        if (ListUtils.isEmpty(mData.get(pIndex).getQuestionDataList())) {
            return 0;
        }
        return mData.get(pIndex).getQuestionDataList().size();
    }

    /**
     * Disabling all options first means a question is scored once per setAnswer. The tapped option
     * turns right or wrong and bumps its counter, and the loop then marks the correct option among
     * the others. For example, if rightIndex is "B" and the user taps option 0 ("A"), wrong goes
     * up, option 0 gets the wrong background and option 1 gets the right one.
     */
    public void checkAnswer(int position) {
        for (TextView textView : views) {
            textView.setEnabled(false);
        }
        String index1 = getP(index).getRightIndex();
        List<? extends ReadingComprehensionData.ResultBean.QuestionDataListBean.MonopolyAnswerDataListBean> answerDataListBeans = getP(index).getMonopolyAnswerDataList();
        if (index1.equals(answerDataListBeans.get(position).getAnswerIndex())) {
            views.get(position).setBackgroundResource(R.drawable.drawable_question_right);
            right++;
        } else {
            views.get(position).setBackgroundResource(R.drawable.drawable_question_wrong);
            wrong++;
        }
        ViewUtils.setText(rightView, "" + right);
        ViewUtils.setText(wrongView, "" + wrong);

        for (int i = 0; i < views.size(); i++) {
            if (i == position)
                continue;
            if (answerDataListBeans.get(i).getAnswerIndex().equals(index1)) {
                views.get(i).setBackgroundResource(R.drawable.drawable_question_right);
            } else {
                views.get(i).setBackgroundResource(R.drawable.drawable_question_no_answer);
            }
        }
        // The one-second delay keeps the colors visible before change moves on.
        handler.postDelayed(change, 1000);
    }

    Runnable change = new Runnable() {
        @Override
        public void run() {
            // Example with 3 questions: index 2 becomes 3, which is not < 3, so pIndex moves on
            // and index resets. If mData holds only one passage, pIndex 1 is not < 1 and the
            // results are committed.
            index++;
            if (index < getCurrentSize()) {
                setAnswer(index);
            } else {
                pIndex++;
                index = 0;
                if (pIndex < mData.size()) {
                    if (mData.size() > 1)
                        ViewUtils.setText(getToolbarTitle(), titleStr+"（"+(pIndex+1)+"/"+mData.size()+")");
                    ViewUtils.setText(contentView, mData.get(pIndex).getContent());
                    setAnswer(0);
                    // For the next passage, the start screen returns and the question panel hides,
                    // so the user must tap start again; the clock keeps running.
                    ViewUtils.setViewVisible(startLayout, View.VISIBLE);
                    ViewUtils.setViewVisible(answerLayout, View.GONE);
                    setAnswer(index);
                    return;
                }
                // After the last passage, the counts are committed without asking; the reply is
                // handled in onRequestSuccess.
                commitRequest = new HttpRequest<>(ReadingComprehensionActivity.this);
                Map<String, Object> map = new HashMap<>();
                map.put("token", TempData.TOKEN);
                map.put("userId", TempData.ID);
                map.put("classId", clsId);
                map.put("parentClassId", pId);
                map.put("type", type);
                map.put("rightNum", right);
                map.put("errorNum", wrong);
                commitRequest.setCall(ApiClient.Companion.getInstance().service.getQuestionCommitData(map));
                commitRequest.getData();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stop flag and removing both runnables ensure no tick or question change runs against
        // the destroyed activity.
        stop = true;
        handler.removeCallbacks(action);
        handler.removeCallbacks(change);
    }

    @Override
    protected void back() {
        // Back asks for confirmation before closing, and nothing is submitted when it closes.
        showDialog(new IDialogClickListener() {
            @Override
            public void onSureAction() {
                finish();
            }

            @Override
            public void onCancelAction() {

            }
        });
    }

}
