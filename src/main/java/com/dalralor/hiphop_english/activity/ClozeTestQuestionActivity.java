/*
 * Runs a timed cloze quiz. It fetches one or more passages, each with multiple-choice questions,
 * and shows each passage behind a start button. It then walks through the passage's questions one
 * at a time, scoring each tap. After the last question of the last passage it posts the right and
 * wrong counts to the server. Progress lives in pIndex and index: checkAnswer reads them, and the
 * change runnable advances them one second later. A self-reposting runnable on a WeakHandler
 * drives the clock display, and both network requests report back through the same HttpCallback
 * methods.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class ClozeTestQuestionActivity extends BaseQuestionActivity implements HttpRequest.HttpCallback{

    private TextView rightView;
    private TextView currentView;
    private TextView timeView;
    private View startView;
    private View answerView;
    private View startLayout;
    private View headerView;
    private TextView contentView;
    private TextView titleView;
    private TextView answer1;
    private TextView answer2;
    private TextView answer3;
    private TextView answer4;
    /**
     * Base toolbar title; a passage counter is appended to it when there is more than one passage.
     */
    final String TITLE = "完形填空";

    String titleStr = TITLE;
    private WeakHandler handler = new WeakHandler();
    int clsId;
    /**
     * All three come from intent extras; type and num are sent with the fetch, type and pId with
     * the submit, where pId goes out as parentClassId.
     */
    int type,num,pId;

    HttpRequest<ReadingComprehensionData> request;
    HttpRequest<QuestionCommitData> commitRequest;

    /**
     * Clock tick: each run adds 1000 ms to time, formats it and reposts itself one second later,
     * until stop is set. Two pending copies would double the rate, which is why the start handler
     * removes callbacks before posting.
     */
    Runnable action = new Runnable() {
        @Override
        public void run() {
            if(!stop){
                time +=1000;
                Logger.i("fuck",time+"");
                String time2 = DateUtil.formatDate(new Date(time),"HH:mm:ss");
                ViewUtils.setText(timeView,time2);
                handler.postDelayed(action,1000);
            }
        }
    };
    boolean stop = false;
    /**
     * A midnight instant in the default time zone, so adding one second per tick and showing only
     * HH:mm:ss reads as elapsed time, e.g. 75 ticks show 00:01:15.
     */
    long time = new java.util.GregorianCalendar(2019, 9, 12).getTimeInMillis();
    private TextView wrongView;
    /**
     * Running totals across all passages; submit sends them, and their sum against getTotal
     * decides whether submitting asks for confirmation.
     */
    int right = 0;
    int wrong = 0;
    /**
     * The four option views in display order, so list position i matches index i of a question's
     * answer list in setAnswer and checkAnswer.
     */
    ArrayList<TextView> views = new ArrayList<>();
    boolean isEx = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloze_test);
        setRightText("交卷");
        rightView = findViewById(R.id.question_right);
        startView = findViewById(R.id.start_answer);
        contentView = findViewById(R.id.q_content);
        wrongView = findViewById(R.id.question_wrong);
        answerView = findViewById(R.id.answer_layout_view);
        startLayout = findViewById(R.id.start_view);
        headerView = findViewById(R.id.q_header);
        currentView = findViewById(R.id.current);
        timeView = findViewById(R.id.time);
        Intent intent = getIntent();
        clsId = intent.getIntExtra("clsId",0);
        type = intent.getIntExtra("type",0);
        num = intent.getIntExtra("num",0);
        pId = intent.getIntExtra("pClsId",0);
        answer1 = findViewById(R.id.answer1);
        answer2 = findViewById(R.id.answer2);
        answer3 = findViewById(R.id.answer3);
        titleView = findViewById(R.id.question_title);
        answer4 = findViewById(R.id.answer4);
        views.add(answer1);
        views.add(answer2);
        views.add(answer3);
        views.add(answer4);
        // Each button passes its option position 0 to 3; checkAnswer and setAnswer both assume
        // every question has at least four options.
        ViewUtils.setViewClickListener(answer1,v->{checkAnswer(0);});
        ViewUtils.setViewClickListener(answer2,v->{checkAnswer(1);});
        ViewUtils.setViewClickListener(answer3,v->{checkAnswer(2);});
        ViewUtils.setViewClickListener(answer4,v->{checkAnswer(3);});
        // Start renders the first question of the current passage. If the passages have not
        // arrived yet, getP throws, the catch shows a wait toast and the start screen stays up.
        // The clock is only started for the first passage, so it keeps running through later
        // passages instead of restarting.
        ViewUtils.setViewClickListener(startView,v->{
            try {
                setAnswer(0);
                if (pIndex == 0) {
                    handler.removeCallbacks(action);
                    handler.postDelayed(action,1000);
                }
                ViewUtils.setViewVisible(startLayout,View.GONE);
                ViewUtils.setViewVisible(answerView,View.VISIBLE);
                ViewUtils.setViewVisible(headerView,View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
                ToastUtils.showTextToas(ClozeTestQuestionActivity.this, "题目加载中，请稍后再试");
            }
        });
        // Passages are requested at creation; the result arrives in onRequestSuccess.
        request = new HttpRequest<>(this);
        Map<String,Object> params = new HashMap<>();
        params.put("token", TempData.TOKEN);
        params.put("classId",clsId);
        params.put("type",type);
        params.put("num",num);
        request.setCall(ApiClient.Companion.getInstance().service.getReadingComprehensionData(params));
        request.getData();
        // If some questions are still unanswered, a confirm dialog comes before submitting the
        // partial counts. When all are answered and there is at least one question, it submits
        // directly; with zero questions the tap does nothing.
        setRightTextListener(v->{
            if(right+wrong!=getTotal()) {
                showExitDialog(new IDialogClickListener() {
                    @Override
                    public void onSureAction() {
                        commitResult();
                    }

                    @Override
                    public void onCancelAction() {

                    }
                });
            }else if(getTotal()>0){
                commitResult();
            }

        });
    }

    /**
     * A new request is built on every call. It is reached from the submit button and from change
     * after the last passage, and its reply is handled by the QuestionCommitData branch.
     */
    private void commitResult(){
        commitRequest = new HttpRequest<>(ClozeTestQuestionActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("token", TempData.TOKEN);
        params.put("userId", TempData.ID);
        params.put("classId", clsId);
        params.put("parentClassId", pId);
        params.put("type", type);
        params.put("rightNum", right);
        params.put("errorNum", wrong);
        commitRequest.setCall(ApiClient.Companion.getInstance().service.getQuestionCommitData(params));
        commitRequest.getData();
    }

    @Override
    protected String setToolbarTitle() {
        return titleStr;
    }

    /**
     * The extra keys must match the ones onCreate reads; a null context starts nothing.
     */
    public static void startQuestion(final Context context, int clsId, int type, int num,int pClsId){
        if(context==null)return;
        Intent intent = new Intent(context, ClozeTestQuestionActivity.class);
        intent.putExtra("clsId",clsId);
        intent.putExtra("type",type);
        intent.putExtra("num",num);
        intent.putExtra("pClsId",pClsId);
        context.startActivity(intent);
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        // One callback serves both requests, so it branches on the type of the returned data.
        if(data instanceof ReadingComprehensionData){
            ReadingComprehensionData data1  = (ReadingComprehensionData) data;
            // An empty passage list closes the screen, since there is nothing to answer.
            if(ListUtils.isEmpty(data1.getResult())){
                finish();
                return;
            }
            // mData is replaced wholesale; view updates are wrapped in runOnUiThread.
            mData.clear();
            mData.addAll(data1.getResult());
            runOnUiThread(() -> {
                // The counter only appears for multiple passages, e.g. the first of three shows
                // "（1/3)".
                if(mData.size() > 1)
                    ViewUtils.setText(getToolbarTitle(),titleStr + "（"+(pIndex + 1)+"/"+mData.size()+")");
                ViewUtils.setText(contentView,((ReadingComprehensionData) data).getResult().get(0).getContent());
            });
        }
        if(data instanceof QuestionCommitData){
            // On success it toasts the right count and closes. Otherwise it shows the server's
            // message and stays open, so the counts survive for another submit.
            if(((QuestionCommitData) data).isResult()){
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         String totast = "提交成功<br />答对了<font color='#F8812A'>"+right+"</font>个，很不错哦";
                         ToastUtils.showTextQToas(ClozeTestQuestionActivity.this, totast);
                         finish();
                     }
                 });
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextToas(ClozeTestQuestionActivity.this, ((QuestionCommitData)data).getMessage());

                    }
                });
            }
        }
    }

    @Override
    public void onRequestFail() {
        runOnUiThread(() -> {
            ToastUtils.showTextToas(ClozeTestQuestionActivity.this, "网络异常，请稍后重试");
            // A failure before any passage has loaded closes the screen; later failures keep the
            // quiz state.
            if(mData.isEmpty()) finish();
        });
    }

    @Override
    public void onRequestParamsError(Object data) {

    }

    @Override
    public void onRequestSignError(Object data) {

    }

    @Override
    public void onRequestTokenError(Object data) {

    }

    @Override
    public void onRequestServiceError(Object data) {

    }

    /**
     * Adds up the question counts of all passages, skipping empty lists; passages with 5, 0 and 3
     * questions give 8.
     */
    private int getTotal() {
        if(ListUtils.isEmpty(mData))return 0;
        int index =0;
        for (ReadingComprehensionData.ResultBean mDatum : mData) {
            if(!ListUtils.isEmpty(mDatum.getQuestionDataList())){
                index += mDatum.getQuestionDataList().size();
            }
        }
        return index;
    }

    /**
     * Passages of this quiz, filled by onRequestSuccess and indexed by pIndex.
     */
    List<ReadingComprehensionData.ResultBean> mData = new ArrayList<>();
    /**
     * Question at position within the current passage; nothing checks the bounds, so callers must
     * stay below getCurrentSize.
     */
    public ReadingComprehensionData.ResultBean.QuestionDataListBean getP(int position){
        return mData.get(pIndex).getQuestionDataList().get(position);
    }
    /**
     * Question count of the current passage, 0 when its list is empty.
     */
    public int getCurrentSize(){
        if(ListUtils.isEmpty(mData.get(pIndex).getQuestionDataList())){
            return 0;
        }
        return mData.get(pIndex).getQuestionDataList().size();
    }
    /**
     * Re-enables all four options and resets their backgrounds before filling in the counter, e.g.
     * "2/5", the question, and each option as its index, "、" and its content.
     */
    public void setAnswer(int position){
        Logger.i("fuck1",pIndex+""+index);
        for (TextView view : views) {
            view.setEnabled(true);
            view.setBackgroundResource(R.drawable.drawable_question_no_answer);
        }
        ViewUtils.setText(currentView,""+(position + 1)+"/"+(getCurrentSize()));
        ViewUtils.setText(titleView,getP(position).getQuestion());
        ViewUtils.setText(answer1,getP(position).getMonopolyAnswerDataList().get(0).getAnswerIndex()+"、"+getP(position).getMonopolyAnswerDataList().get(0).getAnswerContent());
        ViewUtils.setText(answer2,getP(position).getMonopolyAnswerDataList().get(1).getAnswerIndex()+"、"+getP(position).getMonopolyAnswerDataList().get(1).getAnswerContent());
        ViewUtils.setText(answer3,getP(position).getMonopolyAnswerDataList().get(2).getAnswerIndex()+"、"+getP(position).getMonopolyAnswerDataList().get(2).getAnswerContent());
        ViewUtils.setText(answer4,getP(position).getMonopolyAnswerDataList().get(3).getAnswerIndex()+"、"+getP(position).getMonopolyAnswerDataList().get(3).getAnswerContent());
    }

    /**
     * pIndex is the current passage and index the current question within it; only change advances
     * them.
     */
    int pIndex = 0;
    int index = 0;
    /**
     * Disabling the options first means one tap per question is counted. The question is looked up
     * by index, while the argument is only the tapped option's position, compared by answerIndex
     * against rightIndex.
     */
    public void checkAnswer(int position){
        for (TextView view : views) {
            view.setEnabled(false);
        }
        String result = getP(index).getRightIndex();
        List<ReadingComprehensionData.ResultBean.QuestionDataListBean.MonopolyAnswerDataListBean> data = getP(index).getMonopolyAnswerDataList();
        if(result.equals(data.get(position).getAnswerIndex())){
            views.get(position).setBackgroundResource(R.drawable.drawable_question_right);
            right++;
        }else {
            views.get(position).setBackgroundResource(R.drawable.drawable_question_wrong);
            wrong++;
        }
        ViewUtils.setText(rightView,right+"");
        ViewUtils.setText(wrongView,wrong+"");
        // Marks the correct option among the rest. For example, tapping option 1 when option 3 is
        // right shows 1 as wrong and 3 as right, and resets the others.
        for(int i = 0;i<views.size();i++){
            if(i==position)continue;
            String tmp = data.get(i).getAnswerIndex();
            if(tmp.equals(result)){
                views.get(i).setBackgroundResource(R.drawable.drawable_question_right);
            }else {
                views.get(i).setBackgroundResource(R.drawable.drawable_question_no_answer);
            }
        }
        // The one-second delay keeps the highlight visible before change moves on.
        handler.postDelayed(change,1000);
    }
    /**
     * Moves on after an answer. With a 2-question passage, index goes 0 to 1 and shows question 2.
     * On the next call it reaches 2, which is not below 2, so pIndex moves on and index returns to
     * 0. After the last passage it submits.
     */
    Runnable change = new Runnable() {
        @Override
        public void run() {
            index++;
            if(index<getCurrentSize()){
                setAnswer(index);
            }else {pIndex++;
                index = 0;
                if(pIndex<mData.size()){
                    // next passage
                    if(mData.size()>1){
                        ViewUtils.setText(getToolbarTitle(),titleStr + "（"+(pIndex + 1)+"/"+mData.size()+")");
                    }
                    // The next passage's text replaces the content and the start screen is shown
                    // again, so the user reads before answering; the first question is already
                    // filled in behind it.
                    ViewUtils.setText(contentView,mData.get(pIndex).getContent());
                    setAnswer(0);
                    ViewUtils.setViewVisible(startLayout,View.VISIBLE);
                    ViewUtils.setViewVisible(answerView,View.GONE);
                    setAnswer(index);
                }else {
                    // all passages answered, submit the result
                    commitResult();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting stop and removing both runnables keeps any tick or question change from touching
        // views after destroy.
        stop = true;
        handler.removeCallbacks(action);
        handler.removeCallbacks(change);
    }

    @Override
    protected void back() {
        // Leaving needs confirmation, and confirming closes without submitting the counts.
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
