/*
 * Hosts two class lists, own classes and all classes, in a ViewPager under a two-tab TabLayout,
 * plus a notice entry. The tabs and the pager are kept in step both ways: the pager's page-change
 * listener moves the tab indicator, and selecting a tab moves the pager. onResume is passed on
 * only to the page currently shown.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.NoticeActivity;
import com.dalralor.hiphop_english.adapter.PagerAdapter2;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TechClassView extends DelegateView implements View.OnClickListener {

    public TechClassView(Context context) {
        this(context, null);
    }

    public TechClassView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_tec_cls, this);

        viewPager = findViewById(R.id.view_pager);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setTabIndicatorFullWidth(false);
        // The tags "1" and "2" are what onTabSelected matches on, mapping to pager pages 0 and 1;
        // a new tab needs its own tag and a branch there.
        tabLayout.addTab(tabLayout.newTab().setText("我的班级").setTag("1"));
        tabLayout.addTab(tabLayout.newTab().setText("全部班级").setTag("2"));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        views = new ArrayList<>();
        views.add(new MyClassView(context));
        // Order in this list fixes the page indexes: MyClassView is page 0 and AllClassView is
        // page 1, matching the tab order.
        views.add(new AllClassView(context));
        viewPager.setAdapter(new PagerAdapter2(views));
        // Swiping the pager selects the matching tab; together with the tab listener below, this
        // keeps both in sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if ("1".equals(tab.getTag())) {
                    viewPager.setCurrentItem(0);
                } else if ("2".equals(tab.getTag())) {
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        noticeView = findViewById(R.id.class_notice);
        ViewUtils.setViewClickListener(noticeView, this);
    }

    List<DelegateView> views;

    ViewPager viewPager;
    TabLayout tabLayout;
    View noticeView;

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page refreshes; with the second tab showing, currentItem is 1, so only
        // AllClassView.onResume runs.
        views.get(viewPager.getCurrentItem()).onResume();

    }

    @Override
    public void onClick(View v) {
        if (v == noticeView) {
            NoticeActivity.startNotice(getContext());
        }
    }
}
