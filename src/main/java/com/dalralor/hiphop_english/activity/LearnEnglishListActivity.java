/*
 * Builds a tabbed pager of lesson categories, one LearnEnglishView page per category. onCreate
 * asks for the author data first, and only when it arrives does onRequestSuccess request the
 * category list, so every page is created with that author data. Each tab's tag is its position,
 * which is also its page index and its index in views. Selecting a tab moves the pager and makes
 * that page load its content.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.view.DelegateView;
import com.dalralor.hiphop_english.activity.view.LearnEnglishView;
import com.dalralor.hiphop_english.adapter.PagerAdapter2;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.HipHopAuthorData;
import com.dalralor.hiphop_english.data.HipHopData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.google.android.material.tabs.TabLayout;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class LearnEnglishListActivity extends BaseActivity implements HttpRequest.HttpCallback {

    TabLayout tabLayout;
    ViewPager viewPager;


    HttpRequest<HipHopData> request;
    HttpRequest<HipHopAuthorData> authorRequest;
    /**
     * Pages in tab order; tab tags index into this list.
     */
    List<DelegateView> views;

    /**
     * Set by the first reply and handed to each page, so it is present before any page is built.
     */
    HipHopAuthorData authorData;

    HashMap<Integer, Integer> tabData = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_en_list);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.view_pager);

        views = new ArrayList<>();

        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // TabLayout selects the first tab as soon as it is added, before its page is in
                // views; this guard skips that call, and the first page is loaded after the loop
                // instead.
                if (views.size() < 1) {
                    return;
                }
                // Tabs are tagged with Integer positions when they are built, so tabs without such
                // a tag are ignored.
                if (tab.getTag() instanceof Integer) {
                    Logger.i("fuck", "shen me gui?" + tab.getTag());
                    viewPager.setCurrentItem((Integer)tab.getTag());
                    ((LearnEnglishView) views.get((Integer) tab.getTag())).request();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("studentId", TempData.ID);

        authorRequest = new HttpRequest(this);
        authorRequest.setCall(ApiClient.Companion.getInstance().getService().getHipHopAuthorData(map));
        authorRequest.getData();

    }

    public static void startLearnEnglishList(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LearnEnglishListActivity.class);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    protected String setToolbarTitle() {
        return "HIPHOP学英语";
    }

    @Override
    public void onRequestSuccess(Object result, Response response) {
        // The two replies are chained: author data triggers the category request, and the category
        // list builds the tabs.
        if (result instanceof HipHopAuthorData) {
            authorData = (HipHopAuthorData) result;

            Map<String, Object> map = new HashMap<>();
            map.put("token", TempData.TOKEN);

            request = new HttpRequest(this);
            request.setCall(ApiClient.Companion.getInstance().getService().getHipHopData(map));
            request.getData();

        } else if (result instanceof HipHopData) {
            List<HipHopData.ResultBean> results = ((HipHopData)result).getResult();
            // An empty or missing list leaves the screen without tabs or pages.
            if (!ListUtils.isEmpty(results)) {
                runOnUiThread(()-> {


                        // Tab n and page n are created in the same loop step, so tag, pager
                        // position and list index stay equal; for three categories the tags are 0,
                        // 1 and 2.
                        views.clear();
                        int index = 0;
                        for (HipHopData.ResultBean bean : results) {
                            Logger.i("fuck", "???" + bean.getCategoryId());
                            tabLayout.addTab(tabLayout.newTab().setText(bean.getTitle()).setTag(index));
                            index++;
                            views.add(new LearnEnglishView(this).setCategoryId(bean, authorData));
                        }
                        // Only the first page is asked to load here; the other pages load when
                        // their tab is selected.
                        viewPager.setAdapter(new PagerAdapter2(views));
                        ((LearnEnglishView) views.get(0)).request();


                });

            }
        }
    }

    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object result) {

    }

    @Override
    public void onRequestTokenError(Object result) {

    }

    @Override
    public void onRequestSignError(Object result) {

    }

    @Override
    public void onRequestServiceError(Object result) {

    }
}
