/*
 * Single-choice quiz screen: it downloads a question set, shows one question at a time with four
 * answer views, scores each tap, and posts the totals when the set ends or when the user submits
 * early. onCreate reads class, type, count and parent class from the intent and requests the
 * questions. onRequestSuccess fills datas, starts the clock runnable action and shows question 0.
 * A tap goes to checkAnswer, which marks the views and posts change one second later. change
 * advances index and either calls setAnswer or sends the commit request, whose reply comes back to
 * onRequestSuccess.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.base.BaseQuestionActivity;
import com.dalralor.hiphop_english.data.QuestionCommitData;
import com.dalralor.hiphop_english.data.SingleQData;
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

public class SingleQuestionActivity extends BaseQuestionActivity implements HttpRequest.HttpCallback {
    /**
     * Request parameters read from the intent; missing extras default to 0.
     */
    int clsId, type, num, pId;
    private TextView rightView, wrongView, currentView, timeView, titleView, answer1, answer2, answer3, answer4;
    /**
     * Runs both the clock runnable and the question-advance runnable; onDestroy removes both.
     */
    private WeakHandler handler = new WeakHandler();
    /**
     * Clock tick: adds 1000 ms to time and reposts itself every second until stop is set.
     */
    Runnable action = new Runnable() {
        @Override
        public void run() {
            if (!stop) {
                time += 1000;
                Logger.i("fuck", time + "");
                String timeStr = DateUtil.formatDate(new Date(time), "HH:mm:ss");
                ViewUtils.setText(timeView, timeStr);
                handler.postDelayed(action, 1000);
            }
        }
    };
    HttpRequest<SingleQData> request;
    /**
     * Set in onDestroy so an already queued tick does nothing and posts no further tick.
     */
    boolean stop = false;
    /**
     * Midnight of a fixed calendar day in the default zone; since no hour is given, the HH:mm:ss
     * text starts at 00:00:00 and, for example, reads 00:01:05 after 65 ticks, as long as DateUtil
     * formats in that same zone.
     */
    long time = new java.util.GregorianCalendar(2019, 9, 12).getTimeInMillis();
    /**
     * Replaced on every submit; the automatic and the manual submit send the same parameter set.
     */
    HttpRequest<QuestionCommitData> commitRequest;
    /**
     * Posted after each answer. For example, with 5 questions the fifth answer makes index 5,
     * which is not below 5, so the counts are committed instead of another question being shown.
     */
    Runnable change = new Runnable() {
        @Override
        public void run() {
            index++;
            if (index < datas.size()) {
                setAnswer(index);
            } else {
                commitRequest = new HttpRequest<>(SingleQuestionActivity.this);
                Map<String,Object> map = new HashMap<>();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_choose);
        setRightText("交卷");
        rightView = findViewById(R.id.question_right);
        wrongView = findViewById(R.id.question_wrong);
        currentView = findViewById(R.id.current);
        timeView = findViewById(R.id.time);
        titleView = findViewById(R.id.question_title);
        answer1 = findViewById(R.id.answer1);
        answer2 = findViewById(R.id.answer2);
        answer3 = findViewById(R.id.answer3);
        answer4 = findViewById(R.id.answer4);
        // Order matters: position k in views must match answer k of each question, because
        // checkAnswer and setAnswer index both lists together.
        views.add(answer1);
        views.add(answer2);
        views.add(answer3);
        views.add(answer4);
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
        Intent intent = getIntent();
        clsId = intent.getIntExtra("clsId", 0);
        type = intent.getIntExtra("type", 0);
        num = intent.getIntExtra("num", 0);
        pId = intent.getIntExtra("pClsId", 0);
        // This activity is the callback for both the question request and the later commit
        // request; onRequestSuccess tells them apart by type.
        request = new HttpRequest<>(this);
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("classId", clsId);
        map.put("type", type);
        map.put("num", num);
        request.setCall(ApiClient.Companion.getInstance().service.getSingleQData(map));
        request.getData();
        setRightTextListener(v -> {
            // Asks for confirmation only when some questions are unanswered. When all are
            // answered and change has already run, the tap submits the counts again.
            if (right + wrong != datas.size()) {
                // An early submit sends the partial counts; for example, 3 right and 1 wrong out
                // of 10 posts rightNum 3 and errorNum 1, with unanswered questions counted in
                // neither.
                showExitDialog(new IDialogClickListener() {
                    @Override
                    public void onSureAction() {
                        commitRequest = new HttpRequest<>(SingleQuestionActivity.this);
                        Map<String,Object> map = new HashMap<>();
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
            } else if (!datas.isEmpty() && index >= datas.size()) {
                handler.postDelayed(change, 0);
            }
        });
    }

    /**
     * A null context is ignored; the extra keys here must match those read in onCreate, and
     * parentClassId travels under the key pClsId.
     */
    public static void startQuestion(Context context, int clsId, int type, int num, int parentClassId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SingleQuestionActivity.class);
        intent.putExtra("clsId", clsId);
        intent.putExtra("pClsId", parentClassId);
        intent.putExtra("type", type);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    protected String setToolbarTitle() {
        return "单选";
    }

    @Override
    public void onRequestSuccess(Object object, Response response) {
        // An empty question list closes the screen at once; otherwise the list is replaced, and
        // the clock start and question 0 are handed to the main thread.
        if (object instanceof SingleQData) {
            SingleQData data = ((SingleQData) object);
            if (ListUtils.isEmpty(data.getResult())) {
                finish();
                return;
            } else {
                datas.clear();
                datas.addAll(data.getResult());
                runOnUiThread(() -> {
                    handler.postDelayed(action, 1000);
                    setAnswer(0);
                });
            }
        }
        // Commit reply: success shows the right count and closes the screen; failure shows the
        // server message and leaves the quiz open for another submit.
        if (object instanceof QuestionCommitData) {
            if (((QuestionCommitData) object).isResult()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = "提交成功<br />答对了<font color='#F8812A'>" + right + "</font>个，很不错哦";
                        ToastUtils.showTextQToas(SingleQuestionActivity.this, message);
                        finish();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextToas(SingleQuestionActivity.this, ((QuestionCommitData) object).getMessage());
                    }
                });

            }
        }
    }

    @Override
    public void onRequestFail() {
        // Shared failure path for both requests; the screen closes only when no questions were
        // ever loaded, so a failed commit keeps the answered quiz on screen.
        runOnUiThread(() -> {
            ToastUtils.showTextToas(SingleQuestionActivity.this, "网络异常，请稍后重试");
            if (datas.isEmpty()) finish();
        });
    }

    @Override
    public void onRequestParamsError(Object object) {

    }

    @Override
    public void onRequestSignError(Object object) {

    }

    @Override
    public void onRequestTokenError(Object object) {

    }

    @Override
    public void onRequestServiceError(Object object) {

    }

    /**
     * The four answer views, in the same order as each question's answer list.
     */
    ArrayList<TextView> views = new ArrayList<>();
    List<SingleQData.ResultBean> datas = new ArrayList<>();
    /**
     * Position of the current question; it reaches datas.size() after the last answer, after which
     * checkAnswer scores nothing.
     */
    int index = 0;

    /**
     * Re-enables all answers and clears their marks before drawing question i; each question needs
     * at least four answers, or get(3) throws. The counter shows i + 1, so i = 0 of 8 reads 1/8.
     */
    public void setAnswer(int i) {
        for (TextView view : views) {
            view.setEnabled(true);
            view.setBackgroundResource(R.drawable.drawable_question_no_answer);
        }
        ViewUtils.setText(currentView, i + 1 + "/" + datas.size());
        ViewUtils.setText(titleView, datas.get(i).getQuestion());
        ViewUtils.setText(answer1, datas.get(i).getMonopolyAnswerDataList().get(0).getAnswerIndex() + "、" + datas.get(i).getMonopolyAnswerDataList().get(0).getAnswerContent());
        ViewUtils.setText(answer2, datas.get(i).getMonopolyAnswerDataList().get(1).getAnswerIndex() + "、" + datas.get(i).getMonopolyAnswerDataList().get(1).getAnswerContent());
        ViewUtils.setText(answer3, datas.get(i).getMonopolyAnswerDataList().get(2).getAnswerIndex() + "、" + datas.get(i).getMonopolyAnswerDataList().get(2).getAnswerContent());
        ViewUtils.setText(answer4, datas.get(i).getMonopolyAnswerDataList().get(3).getAnswerIndex() + "、" + datas.get(i).getMonopolyAnswerDataList().get(3).getAnswerContent());

    }

    /**
     * Running scores; right + wrong equals the number answered, which the submit button compares
     * with datas.size().
     */
    int right = 0;
    int wrong = 0;

    /**
     * Disabling every answer first allows one tap per question; setAnswer enables them again for
     * the next question.
     */
    public void checkAnswer(int choice) {
        for (TextView view : views) {
            view.setEnabled(false);
        }
        if (index >= datas.size()) {
            return;
        }
        // Correctness compares the chosen answer's index label with the question's right index as
        // strings.
        String rightChoice = datas.get(index).getRightIndex();
        List<SingleQData.ResultBean.MonopolyAnswerDataListBean> list = datas.get(index).getMonopolyAnswerDataList();
        if (rightChoice.equals(list.get(choice).getAnswerIndex())) {
            views.get(choice).setBackgroundResource(R.drawable.drawable_question_right);
            right++;
        } else {
            views.get(choice).setBackgroundResource(R.drawable.drawable_question_wrong);
            wrong++;
        }
        ViewUtils.setText(rightView, right + "");
        ViewUtils.setText(wrongView, wrong + "");
        // Also highlights the correct answer when the choice was wrong, and resets the rest; for
        // example, choosing 0 when 2 is right marks 0 wrong and 2 right.
        for (int k = 0; k < views.size(); k++) {
            if (k != choice) {
                if (list.get(k).getAnswerIndex().equals(rightChoice)) {
                    views.get(k).setBackgroundResource(R.drawable.drawable_question_right);
                } else {
                    views.get(k).setBackgroundResource(R.drawable.drawable_question_no_answer);
                }
            }
        }
        // The one-second pause keeps the marks visible before change moves on.
        handler.postDelayed(change, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the clock and removing both runnables keeps them from touching views or sending
        // a commit after the screen is gone.
        stop = true;
        handler.removeCallbacks(action);
        handler.removeCallbacks(change);
    }

    @Override
    protected void back() {
        // Back asks for confirmation; confirming leaves without submitting the counts.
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
