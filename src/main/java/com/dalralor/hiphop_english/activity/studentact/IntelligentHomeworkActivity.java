/*
 * Shows a student's published homework as tabs, one tab per class. onCreate reads the page title
 * and an optional class from the intent, shows the loading indicator and asks the server for the
 * student's classes with their tasks. The success callback hops to the UI thread, where
 * setClassHomeworkData builds a HomeworkFragment tab per class and marks a tab when any of its
 * tasks has an empty fraction. The request is kept in a field so onStop can cancel it, and
 * onRestart fetches again while no data has been applied.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.TabActivity;
import com.dalralor.hiphop_english.data.student.StudentClassData;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.fragment.HomeworkFragment;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.widget.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class IntelligentHomeworkActivity extends TabActivity {

    private static String TAG = IntelligentHomeworkActivity.class.getSimpleName();

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    /**
     * Kept so onStop can cancel the call in flight; each fetch replaces it with a new request.
     */
    private HttpRequest request;
    /**
     * Classes from the last applied reply; stays null until a reply with a result arrives, which
     * is how onRestart decides whether to fetch again.
     */
    private List<StudentClassHomeworkData.ClassHomework> mDatas;
    /** The class whose page opened this one; null shows every class. */
    private StudentClassData.ClassInfo mClassInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_homework);
        ButterKnife.bind(this);
        setPageTitle(getIntent().getStringExtra("key_intent_student_homework_page_name"));
        // Null when the page is opened without the class extra.
        mClassInfo = (StudentClassData.ClassInfo) getIntent().getSerializableExtra("key_intent_class_message");
        // The indicator shown here is dismissed at the end of setClassHomeworkData or in
        // onRequestFail.
        showLoading();
        getStudentTeamsDataFromServer();
    }

    /**
     * Sends the student id and token as parameters; the callback handles the reply.
     */
    private void getStudentTeamsDataFromServer() {
        Map<String,Object> map = new HashMap<>();
        map.put("studentId",TempData.ID);
        map.put("token",TempData.TOKEN);
        request = new HttpRequest<StudentClassHomeworkData>(new HttpRequest.HttpCallback<StudentClassHomeworkData>() {
            @Override
            public void onRequestSuccess(StudentClassHomeworkData data, Response mResponse) {
                // Posted to the UI thread because setClassHomeworkData creates tabs and changes
                // view visibility.
                ThreadUtils.runOnUiThread(()->setClassHomeworkData(data));
            }

            @Override
            public void onRequestTokenError(StudentClassHomeworkData data) {
                ToastUtils.showTextToas(IntelligentHomeworkActivity.this,data.message);
            }

            @Override
            public void onRequestSignError(StudentClassHomeworkData data) {
                ToastUtils.showTextToas(IntelligentHomeworkActivity.this,data.message);
            }

            @Override
            public void onRequestParamsError(StudentClassHomeworkData data) {
                ToastUtils.showTextToas(IntelligentHomeworkActivity.this,data.message);
            }

            @Override
            public void onRequestServiceError(StudentClassHomeworkData data) {
                ToastUtils.showTextToas(IntelligentHomeworkActivity.this,data.message);
            }

            @Override
            public void onRequestFail() {
                // A failed request only hides the loading indicator, and mDatas stays null, so a
                // later onRestart retries.
                ThreadUtils.runOnUiThread(() -> dismissLoading());
            }
        });
        // The call has to be set before getData starts it.
        request.setCall(ApiClient.Companion.getInstance().service.getStudentTeamsData(map));
        request.getData();
    }

    /**
     * Builds tabs from the reply. For example, with three classes and no mClassInfo, there are
     * three tabs whose fragments get indices 0, 1 and 2. With mClassInfo's team id 7 and the
     * second class's id "7", there is one tab with index 1. The team id is compared as a string.
     */
    private void setClassHomeworkData(StudentClassHomeworkData mData) {
        mDatas = mData.getResult();
        if(mDatas != null && mDatas.size()>0){
            mTabLayout.setVisibility(View.VISIBLE);
            ArrayList<TabLayout.Tab> mTabs = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                StudentClassHomeworkData.ClassHomework mClassHomework = mDatas.get(i);
                // From a class page only that class gets a tab; i stays its place in the reply,
                // which the fragment's refresh relies on.
                if (mClassInfo != null && !String.valueOf(mClassInfo.getTeamId()).equals(mClassHomework.getId())) continue;
                TabLayout.Tab mTab = new TabLayout.Tab(
                        0,
                        mClassHomework.getTeamName(),
                        new HomeworkFragment(mClassHomework,i)
                );
                // The tab is marked when at least one task in the class has an empty fraction
                // string; one such task is enough.
                for (StudentClassHomeworkData.HomeworkInfo mHomeworkInfo : mDatas.get(i).getMyTaskDataList()){
                    if(mHomeworkInfo.getFraction().equals("")){
                        mTab.setRedShow();
                    }
                }
                mTabs.add(mTab);
            }
            // Empty when a class filter matched no class in a non-empty reply.
            if (mTabs.isEmpty()) {
                ToastUtils.showTextToas(this,"暂无发布作业");
            } else {
                mTabLayout.setUpData(mTabs,this);
                // Selects the first tab built, whichever class it is.
                mTabLayout.setCurrentTab(0);
            }
            Log.e(TAG,"tabLayout had finished");
        }else {
            ToastUtils.showTextToas(this,"暂无发布作业");
        }
        // Runs on both branches, so the indicator goes away whether or not any tabs were built.
        dismissLoading();
    }

    @Override
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop keeps the callback from touching views after the page leaves the
        // screen. Returning reissues it in onRestart while no data has arrived.
        if(request != null)
            request.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again only when no reply has been applied, so a loaded page is not reloaded on
        // return.
        if (mDatas == null) {
            showLoading();
            getStudentTeamsDataFromServer();
        }
    }
}
