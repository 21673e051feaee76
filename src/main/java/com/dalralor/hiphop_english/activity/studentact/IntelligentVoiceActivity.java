/*
 * Dubbing page with one tab per dubbing category plus a final recommendations tab. onCreate sets
 * the title, the right-hand label and the search hint, then requests the categories with the
 * token. On success, the UI thread builds an EnjoyDubbingFragment tab for each category. The right
 * label opens MyDubbingActivity, and the search icon passes the trimmed query to the current tab's
 * list fetch.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.TabActivity;
import com.dalralor.hiphop_english.data.student.StudenDubbingClassData;
import com.dalralor.hiphop_english.fragment.EnjoyDubbingFragment;
import com.dalralor.hiphop_english.fragment.RecommendedLogosFragment;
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

public class IntelligentVoiceActivity extends TabActivity implements TabLayout.OnTabClickListener {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.edi_search)
    EditText edi_search;
    /**
     * Held for the life of the page; only the category fetch uses it.
     */
    HttpRequest request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_voice);
        ButterKnife.bind(this);
        setUpView();
        getDubbingClassFromServer();
    }


    public void setUpView(){
        setPageTitle("智能配音");
        // Shows the right-hand label text; clicks on it reach click through the binding, not
        // through this call.
        setRightText("我的配音",null);
        edi_search.setHint("输入视频名称");
    }


    private void getDubbingClassFromServer() {
        Map<String,Object> map = new HashMap<>();
        map.put("token",TempData.TOKEN);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudenDubbingClassData>() {
            @Override
            public void onRequestSuccess(StudenDubbingClassData data, Response mResponse) {
                ThreadUtils.runOnUiThread(()->{
                    // Tabs are built only for a non-empty result; an empty or null result leaves
                    // the tab layout unset, so even the recommendations tab is missing.
                    if(data.result!=null && data.result.size()>0){
                        setDubbingClassData(data.result);
                    }
                });
            }

            @Override
            public void onRequestTokenError(StudenDubbingClassData data) {
                ToastUtils.showTextToas(IntelligentVoiceActivity.this,data.message);
            }

            @Override
            public void onRequestSignError(StudenDubbingClassData data) {
                ToastUtils.showTextToas(IntelligentVoiceActivity.this,data.message);
            }

            @Override
            public void onRequestParamsError(StudenDubbingClassData data) {
                ToastUtils.showTextToas(IntelligentVoiceActivity.this,data.message);
            }

            @Override
            public void onRequestServiceError(StudenDubbingClassData data) {
                ToastUtils.showTextToas(IntelligentVoiceActivity.this,data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getDubbingClass(map));
        request.getData();
    }

    private void setDubbingClassData(List<StudenDubbingClassData.DubbingClass> mClassData) {
        ArrayList<TabLayout.Tab> mTabs = new ArrayList<>();
        if(mClassData.size()>0){
            for(StudenDubbingClassData.DubbingClass dubbingClass : mClassData){
                EnjoyDubbingFragment mEnjoyDubbingFragment = new EnjoyDubbingFragment(dubbingClass);
                TabLayout.Tab mTab = new TabLayout.Tab(0, dubbingClass.getTitle(), mEnjoyDubbingFragment);
                mTabs.add(mTab);
            }
        }
        // Always added after the category tabs, so it is the last tab. It is given a fragment
        // class rather than an instance.
        TabLayout.Tab mTab = new TabLayout.Tab(
                0,
                "作品推荐",
                RecommendedLogosFragment.class
        );
        mTabs.add(mTab);
        mTabLayout.setUpData(mTabs,this);
        // Opens on the first category tab.
        mTabLayout.setCurrentTab(0);
    }

    @OnClick({R.id.mRightLabel,R.id.img_search})
    public void click(View mView){
        switch (mView.getId()){
            case R.id.mRightLabel:
                //我的配音
                startPage(MyDubbingActivity.class);
                break;
            case R.id.img_search:
                //查询视频
                queryDubbingMatter(edi_search.getText().toString().trim());
                break;
        }
    }

    private void queryDubbingMatter(String mMatterName) {
        // The query reaches a list only when the inherited current fragment is an
        // EnjoyDubbingFragment; on other tabs it is dropped.
        if(fragment instanceof EnjoyDubbingFragment){
            ((EnjoyDubbingFragment) fragment.getFragment()).getDubbingListFromServer(mMatterName);
        }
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


}
