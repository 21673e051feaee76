/*
 * Lets a student set a study plan by choosing a word count and a day count on two wheels and a
 * word class in a selection view, then sending them to the server. onCreate binds the views and
 * sets the title, then setUpData fills both wheels from the WheelModel preset lists and requests
 * the word classes. The word class response builds the selection model on the UI thread, seeds
 * wordClassId with the first entry, and updates it on every later selection. On submit, each wheel
 * position is looked up again in the same preset list, the unit suffix is stripped, and the plan
 * is posted; success shows a toast and closes the screen.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.view.SmartQuestionSelView;
import com.dalralor.hiphop_english.activity.view.WheelView;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.ResultData;
import com.dalralor.hiphop_english.data.student.StudentWordClassData;
import com.dalralor.hiphop_english.model.SmartQuestionSelModel;
import com.dalralor.hiphop_english.model.WheelModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class LearningPlanActivity extends BaseActivity {

    /**
     * Holds the most recent request; each server call replaces it with a new HttpRequest.
     */
    HttpRequest request;

    @BindView(R.id.mWordWheel)
    WheelView mWordWheel;//单词数

    @BindView(R.id.mDayWheel)
    WheelView mDayWheel;//天数

    /**
     * Null until the word class response arrives, so a submit before then is stopped by the
     * TextUtils.isValidate check in click.
     */
    String wordClassId;
    SmartQuestionSelModel model;

    @BindView(R.id.class_sel)
    SmartQuestionSelView selView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_plan);
        ButterKnife.bind(this);
        setUpView();
        setUpData();
    }

    /**
     * Sends only the token. Success is applied on the UI thread because it touches views; the
     * error callbacks toast the server message, and a failed request does nothing.
     */
    private void getWordClassFromServer(){
        Map<String, Object> param = new HashMap<>();
        param.put("token", TempData.TOKEN);

        request = new HttpRequest<StudentWordClassData>(new HttpRequest.HttpCallback<StudentWordClassData>(){
            @Override
            public void onRequestSuccess(StudentWordClassData result, Response response) {
                ThreadUtils.runOnUiThread(()->{
                    model = result.parseSelModel();
                    // The listener is registered after init, so the first entry is not reported
                    // through it and is copied by hand below.
                    selView.init(model,1);
                    selView.setListener(model1 -> {
                        wordClassId = (String)model1.data;
                    });
                    //初始化获取第一个值
                    wordClassId = (String) model.data.get(0).data;
                });
            }

            @Override
            public void onRequestTokenError(StudentWordClassData result) {
                ToastUtils.showTextToas(LearningPlanActivity.this, result.message);

            }

            @Override
            public void onRequestSignError(StudentWordClassData result) {
                ToastUtils.showTextToas(LearningPlanActivity.this, result.message);

            }

            @Override
            public void onRequestParamsError(StudentWordClassData result) {
                ToastUtils.showTextToas(LearningPlanActivity.this, result.message);

            }

            @Override
            public void onRequestServiceError(StudentWordClassData result) {
                ToastUtils.showTextToas(LearningPlanActivity.this, result.message);

            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getWordClass(param));
        request.getData();
    }


    public void setUpView() {
        setPageTitle("学习计划");

    }

    /**
     * The wheels are filled before the request so that click can index into the same preset lists
     * with the wheel positions.
     */
    public void setUpData() {
        mWordWheel.setWheelData(WheelModel.getPreWordsData());
        mDayWheel.setWheelData(WheelModel.getPreDaysData());
        getWordClassFromServer();

    }

    @OnClick({R.id.mSubmit})
    public void click(View v){
        int id = v.getId();
        switch (id){
            case R.id.mSubmit:{
                // The positions are mapped back through fresh calls to getPreWordsData and
                // getPreDaysData, which must return items in the order given to the wheels in
                // setUpData.
                int wordPos = mWordWheel.getCurrentItem();
                int dayPos = mDayWheel.getCurrentItem();
                String word = WheelModel.getPreWordsData().get(wordPos).getContent();
                String day = WheelModel.getPreDaysData().get(dayPos).getContent();

                if (!TextUtils.isValidate(wordClassId)){
                    ToastUtils.showTextToas(this, "请选择分类");
                    return;
                }

                submitStudyPlanToServer(day,word, wordClassId);
                break;
            }
        }
    }


    /**
     * The unit characters are removed so that only the number is sent: a day item "30天" becomes
     * "30", and a word item "20个" becomes "20".
     */
    private void submitStudyPlanToServer(String dayNum,String word, String wordClassId){
        Map<String, Object> param = new HashMap<>();
        param.put("dayNum", dayNum.replace("天", ""));
        param.put("token", TempData.TOKEN);
        param.put("userId", TempData.ID);
        param.put("wordClassId", wordClassId);
        param.put("wordNum", word.replace("个", ""));

        request = new HttpRequest<ResultData>(new HttpRequest.HttpCallback<ResultData>(){
            @Override
            public void onRequestSuccess(ResultData result, Response response) {
                // Any successful response counts as a saved plan; the body is not inspected before
                // the toast and finish().
                ThreadUtils.runOnUiThread(()->{
                    ToastUtils.showTextToas(LearningPlanActivity.this, "计划修改成功");
                    finish();
                });
            }

            @Override
            public void onRequestTokenError(ResultData result) {
                ToastUtils.showTextToas(LearningPlanActivity.this, result.message);

            }

            @Override
            public void onRequestSignError(ResultData result) {
                ToastUtils.showTextToas(LearningPlanActivity.this, result.message);

            }

            @Override
            public void onRequestParamsError(ResultData result) {
                ToastUtils.showTextToas(LearningPlanActivity.this, result.message);

            }

            @Override
            public void onRequestServiceError(ResultData result) {
                ToastUtils.showTextToas(LearningPlanActivity.this, result.message);

            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.updateStudyPlanById(param));
        request.getData();
    }



    /**
     * Returns false so that no toolbar is used, and applies the transparent status bar as a side
     * effect.
     */
    @Override
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        //透明状态栏，不写默认透明色
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
    }
}
