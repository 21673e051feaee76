/*
 * Fills a ViewPager through PagerAdapter2 with two page views: a StudentHomeView at index 0 and a
 * TechClassView at index 1.
 */
package com.dalralor.hiphop_english.controller;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalralor.hiphop_english.activity.view.DelegateView;
import com.dalralor.hiphop_english.activity.view.StudentHomeView;
import com.dalralor.hiphop_english.activity.view.TechClassView;
import com.dalralor.hiphop_english.adapter.PagerAdapter2;

import java.util.ArrayList;
import java.util.List;

public class HomePageController {

    Context context;
    View navigationView;
    ViewPager viewPager;
    private boolean isTeacher = true;
    List<DelegateView> views;
    public HomePageController() {
    }

    /**
     * context and viewPager must be assigned before this runs, since the constructor sets neither.
     * Each call replaces the view list and the adapter.
     */
    public void init(){
        views = new ArrayList<>();
        views.add(new StudentHomeView(context));
        views.add(new TechClassView(context));

        viewPager.setAdapter(new PagerAdapter2(views));
    }

}
