/*
 * Shows the student's word page, with the day and word counts from the study plan, a check-in
 * calendar, and buttons that open word search, plan editing, the error list, review and a learning
 * round. onCreate finds the calendar, binds the other views and sets up the title and the
 * right-hand label. onResume fetches the study plan each time the page comes to the front. The
 * success callback stores the plan in mStudyPlan and writes its numbers into the labels on the UI
 * thread. The page has no toolbar and draws under a transparent status bar.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudenStudyPlanData;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.model.IntExtras;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.dalralor.hiphop_english.widget.calendar.CalendarView;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class WordChallengeActivity extends BaseActivity {

    @BindView(R.id.mDayNumLabel)
    TextView mDayNumLabel;
    @BindView(R.id.mWordNumLabel)
    TextView mWordNumLabel;

    CalendarView mCalendar;
    HttpRequest<StudentClassHomeworkData> request;
    @BindView(R.id.mRightLabel)
    TextView mRightLabel;
    @BindView(R.id.mModifyPlan)
    TextView mModifyPlan;


    /**
     * Stays null until a successful fetch, and setDataToView is only called after it has been
     * checked to be non-null.
     */
    private StudenStudyPlanData.StudyPlan mStudyPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_challenge);
        // mCalendar has no @BindView, so it is looked up by hand, and this must happen before
        // setUpView calls setCalendarTitle on it.
        mCalendar = (CalendarView) findViewById(R.id.mCalendar);
        ButterKnife.bind(this);
        setUpView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the counts whenever the page is shown
        // again, for example after returning from LearningPlanActivity.
        getStudyPlanFromServer();
    }

    public void setUpView(){
        setPageTitle("酷玩单词");
        setUpRightView();
        mCalendar.setCalendarTitle("我的打卡日历");
    }

    private void getStudyPlanFromServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("userId", TempData.ID);
        request = new HttpRequest(new HttpRequest.HttpCallback<StudenStudyPlanData>() {
            @Override
            public void onRequestSuccess(StudenStudyPlanData data, Response response) {
                ThreadUtils.runOnUiThread(()->{
                    mStudyPlan = data.getResult();
                    // A null result sets mStudyPlan to null but leaves the labels showing their
                    // previous text.
                    if(mStudyPlan!=null){
                        setDataToView();
                    }
                });
            }

            @Override
            public void onRequestTokenError(StudenStudyPlanData data) {
                ToastUtils.showTextToas(WordChallengeActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudenStudyPlanData data) {
                ToastUtils.showTextToas(WordChallengeActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudenStudyPlanData data) {
                ToastUtils.showTextToas(WordChallengeActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudenStudyPlanData data) {
                ToastUtils.showTextToas(WordChallengeActivity.this, data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The cast through raw Call lets the study-plan call be stored in the request field
        // declared for StudentClassHomeworkData, while the callback is typed for
        // StudenStudyPlanData.
        request.setCall((Call<StudentClassHomeworkData>) (Call) ApiClient.Companion.getInstance().service.getStudyPlanById(map));
        request.getData();
    }

    private void setDataToView(){
        mDayNumLabel.setText(TextUtils.nav(mStudyPlan.getDayNum()));
        mWordNumLabel.setText(TextUtils.nav(mStudyPlan.getWordNum()));
    }

    private void setUpRightView(){
        mRightLabel.setVisibility(View.VISIBLE);
        mRightLabel.setText("查词");
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_white_search);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to 32 by 32
        // pixels, since without bounds the icon would have zero size.
        drawable.setBounds(0, 0, 32, 32);
        mRightLabel.setCompoundDrawables(null,null,drawable,null);
        mRightLabel.setCompoundDrawablePadding(ViewUtils.dp2px(this,5.0F));
    }

    @OnClick({R.id.mRightLabel,R.id.mModifyPlan,R.id.mWordErrorList,R.id.mReview,R.id.mStartRememberWords})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.mRightLabel:
                startPage(WordSearchActivity.class);
                break;
            case R.id.mModifyPlan:
                startPage(LearningPlanActivity.class);
                break;
            case R.id.mWordErrorList:
                startPage(WordErrorsListActivity.class);
                break;
            case R.id.mReview:
                // mReview and mStartRememberWords both open WordChallengingActivity and differ
                // only in the key_intent_word_type extra, which is 1 for mReview and 0 for
                // mStartRememberWords.
                startPage(WordChallengingActivity.class, new IntExtras("key_intent_word_type",1));
                break;
            case R.id.mStartRememberWords:
                startPage(WordChallengingActivity.class, new IntExtras("key_intent_word_type",0));
                break;
        }
    }

    @Override
    protected boolean hasToolbar() {
        // Applies the transparent status bar as a side effect each time this is called, then
        // reports that the page has no toolbar.
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
    }

}
