/*
 * Shows the student's classes as tabs. onCreate requests the classes for the current user id. On
 * success, it stores the list on the UI thread and builds one tab per class, each named after the
 * class and backed by ClasssFragment, then selects the first tab. The add image in the top-right
 * corner opens SearchClsAct. getCurPageData maps the selected tab index back to its class.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.SearchClsAct;
import com.dalralor.hiphop_english.base.TabActivity;
import com.dalralor.hiphop_english.data.student.StudentClassData;
import com.dalralor.hiphop_english.fragment.ClasssFragment;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.widget.TabLayout;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MyClassActivity extends TabActivity {
    /**
     * Null until the response arrives; its order matches the tab order, which getCurPageData
     * relies on.
     */
    private List<StudentClassData.ClassInfo> mClassInfos;

    HttpRequest request;

    float rightImgCenterX = 0;
    float rightImgCenterY = 0;

    float margin = 60.0f;

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        ButterKnife.bind(this);
        // The request is started before the right image is set up; its result is applied later on
        // the UI thread.
        getTeamByIdFromServer();
        setRightImage(R.mipmap.ic_add);

        setRightImageListener(view -> {
            SearchClsAct.startAct(this);
        });
    }

    private void getTeamByIdFromServer(){
        Map<String, Object> param = new HashMap<>();
        param.put("userid", TempData.ID);
        param.put("token", TempData.TOKEN);
        request = new HttpRequest<StudentClassData>(new HttpRequest.HttpCallback<StudentClassData>(){
            @Override
            public void onRequestSuccess(StudentClassData result, Response response) {
                ThreadUtils.runOnUiThread(()->{
                    mClassInfos = result.result;
                    setClassTab();
                });
            }

            @Override
            public void onRequestTokenError(StudentClassData result) {
                ToastUtils.showTextToas(MyClassActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(StudentClassData result) {
                ToastUtils.showTextToas(MyClassActivity.this, result.message);

            }

            @Override
            public void onRequestParamsError(StudentClassData result) {
                ToastUtils.showTextToas(MyClassActivity.this, result.message);

            }

            @Override
            public void onRequestServiceError(StudentClassData result) {
                ToastUtils.showTextToas(MyClassActivity.this, result.message);

            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getTeamById(param));
        request.getData();
    }

    private void setClassTab(){
        // A null or empty list creates no tabs, so the tab layout keeps whatever it had.
        if (mClassInfos != null && mClassInfos.size() > 0){
            ArrayList<TabLayout.Tab> tabs = new ArrayList<>();

            for (int i = 0 ; i < mClassInfos.size(); i++) {
                tabs.add(new TabLayout.Tab(0, mClassInfos.get(i).getTeamName(), R.drawable.selector_grey_tab_bg, ClasssFragment.class));
            }
            mTabLayout.setUpData(tabs,this);
            // The first tab is always selected after setup, so index 0 lines up with the first
            // class.
            mTabLayout.setCurrentTab(0);
        }
    }

    @Override
    protected String setToolbarTitle() {
        return "我的班级";
    }

    public StudentClassData.ClassInfo getCurPageData(){
        int pos = mTabLayout.getCurIndex();
        // Returns null if the classes have not loaded yet or the tab index falls outside the list,
        // for example index 3 with only 2 classes.
        if (mClassInfos != null && pos < mClassInfos.size() && pos >= 0){
            return mClassInfos.get(pos);
        }
        return null;
    }

}
