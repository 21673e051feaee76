/*
 * The main screen, showing three pages in a pager that cannot be swiped. It picks a student set or
 * a teacher set from TempData.ADMIN and relabels the first two bottom tabs to match. Each tab
 * click moves the pager, puts the shared highlight drawable behind that tab, and clears the other
 * two. It registers with LoginManager so that a role change rebuilds the pages and a logout closes
 * the screen. It also registers the app with the WXAPI SDK, registers again on a refresh
 * broadcast, and requests storage, audio, phone and location permissions at startup. onDestroy
 * undoes the LoginManager, SDK and receiver registrations.
 */
package com.dalralor.hiphop_english.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.view.DelegateView;
import com.dalralor.hiphop_english.activity.view.NoScrollViewPager;
import com.dalralor.hiphop_english.activity.view.StudentCourseView;
import com.dalralor.hiphop_english.activity.view.StudentHomeView;
import com.dalralor.hiphop_english.activity.view.StudentMyView;
import com.dalralor.hiphop_english.activity.view.TechClassView;
import com.dalralor.hiphop_english.activity.view.TechHomeView;
import com.dalralor.hiphop_english.activity.view.TechMineView;
import com.dalralor.hiphop_english.adapter.PagerAdapter2;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.controller.HomePageController;
import com.dalralor.hiphop_english.manager.LoginManager;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends BaseActivity implements LoginManager.OnUserStateChange {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Registers the app id again whenever the refresh broadcast arrives. It reads api, which
     * regToWx assigns before registering this receiver.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 将该app注册到微信
            api.registerApp(WX_APP_ID);

        }
    };


    private static String[] PERMISSIONS_STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};

    HomePageController controller;

    TextView managerView, clsView, mineView;
    NoScrollViewPager viewPager;

    /**
     * Holds the pages given to the pager adapter. Indexes 0, 1 and 2 match managerView, clsView
     * and mineView, which the tab handlers and onResume rely on.
     */
    List<DelegateView> views;

    View navigationTeacherView;
    View navigationStuView;

    /**
     * A single Drawable is moved between tabs as the selection highlight. Because it is shared,
     * the alpha of 125 set in onCreate applies wherever it is shown.
     */
    private Drawable drawableBackground;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        viewPager = findViewById(R.id.view_pager);
        navigationTeacherView = findViewById(R.id.navigation_tec_view);
        navigationStuView = findViewById(R.id.navigation_stu_view);
        views = new ArrayList<>();

        managerView = findViewById(R.id.view_manager);
        clsView = findViewById(R.id.view_cls);
        mineView = findViewById(R.id.view_mine);

        // An ADMIN value of 0 gives the student pages, and any other value gives the teacher
        // pages. Only the first two tab labels and the second tab's top icon change; mineView
        // keeps its layout text.
        if (TempData.ADMIN == 0) { // 学生用户
            views.add(new StudentHomeView(this));
            views.add(new StudentCourseView(this));
            views.add(new StudentMyView(this));
            managerView.setText("首页");
            clsView.setText("课程");

            Drawable selDrawable = getResources().getDrawable(R.drawable.drawable_course);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first.
            selDrawable.setBounds(0, 0, selDrawable.getMinimumWidth(), selDrawable.getMinimumHeight());
            clsView.setCompoundDrawables(null, selDrawable, null, null);

        } else {
            views.add(new TechHomeView(this));
            views.add(new TechClassView(this));
            views.add(new TechMineView(this));
            managerView.setText("管理");
            clsView.setText("班级");

            Drawable selDrawable = getResources().getDrawable(R.drawable.drawable_class);
            selDrawable.setBounds(0, 0, selDrawable.getMinimumWidth(), selDrawable.getMinimumHeight());
            clsView.setCompoundDrawables(null, selDrawable, null, null);

        }


        viewPager.setAdapter(new PagerAdapter2(views));
        // Swiping is turned off, so the page changes only through the tab clicks.
        viewPager.setScrollble(false);

        managerView.setSelected(true);
        if (drawableBackground == null) {
            drawableBackground = getResources().getDrawable(R.drawable.drawable_sel_small_tag);
        }
        drawableBackground.setAlpha(125);
        managerView.setBackground(drawableBackground);

        // Each tab handler sets the pager index, moves the highlight behind itself, and clears the
        // other two backgrounds with resource 0. It then updates the selected states so exactly
        // one tab is selected.
        ViewUtils.setViewClickListener(managerView, view -> {
            viewPager.setCurrentItem(0);
            managerView.setBackground(drawableBackground);
            ViewUtils.setBackgroundRes(mineView, 0);
            ViewUtils.setBackgroundRes(clsView, 0);

            managerView.setSelected(true);
            mineView.setSelected(false);
            clsView.setSelected(false);
        });

        ViewUtils.setViewClickListener(clsView, view -> {

            clsView.setBackground(drawableBackground);
            ViewUtils.setBackgroundRes(mineView, 0);
            ViewUtils.setBackgroundRes(managerView, 0);
            viewPager.setCurrentItem(1);

            managerView.setSelected(false);
            mineView.setSelected(false);
            clsView.setSelected(true);

        });

        ViewUtils.setViewClickListener(mineView, view -> {
            mineView.setBackground(drawableBackground);
            ViewUtils.setBackgroundRes(clsView, 0);
            ViewUtils.setBackgroundRes(managerView, 0);
            viewPager.setCurrentItem(2);

            managerView.setSelected(false);
            mineView.setSelected(true);
            clsView.setSelected(false);

        });


        // Registering makes this activity receive change and loginOut calls; onDestroy unregisters
        // it.
        LoginManager.newInstance().register(this);

        regToWx();

        // The listener ignores both outcomes, so the screen behaves the same whether the
        // permissions are granted or refused.
        SoulPermission.getInstance().checkAndRequestPermissions(
            Permissions.build(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS),
            new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] allPermissions) {
                }

                @Override
                public void onPermissionDenied(Permission[] refusedPermissions) {

                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards onResume only to the page shown now; for example, after a tap on clsView the
        // second page's onResume runs.
        views.get(viewPager.getCurrentItem()).onResume();
    }

    @Override
    protected boolean hasToolbar() {
        // Applies the transparent status bar as a side effect before returning false, which drops
        // the toolbar.
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    /**
     * api must exist before the receiver can fire, so it is created and registered before
     * registerReceiver is called.
     */
    private void regToWx() {

        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);

        // 将该app注册到微信
        api.registerApp(WX_APP_ID);

        registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    @Override
    public void change(boolean isStudent) {
        // Rebuilds the page list and sets a new adapter so the pager drops the old role's pages.
        // It then resets to the first tab with its highlight and selection, matching the state
        // onCreate leaves.
        views.clear();
        if (isStudent) {
            views.add(new StudentHomeView(this));
            views.add(new StudentCourseView(this));
            views.add(new StudentMyView(this));
            managerView.setText("首页");
            clsView.setText("课程");

            Drawable selDrawable = getResources().getDrawable(R.drawable.drawable_course);
            selDrawable.setBounds(0, 0, selDrawable.getMinimumWidth(), selDrawable.getMinimumHeight());
            clsView.setCompoundDrawables(null, selDrawable, null, null);

        } else {
            views.add(new TechHomeView(this));
            views.add(new TechClassView(this));
            views.add(new TechMineView(this));
            managerView.setText("管理");
            clsView.setText("班级");

            Drawable selDrawable = getResources().getDrawable(R.drawable.drawable_class);
            selDrawable.setBounds(0, 0, selDrawable.getMinimumWidth(), selDrawable.getMinimumHeight());
            clsView.setCompoundDrawables(null, selDrawable, null, null);

        }
        if (drawableBackground == null) {
            drawableBackground = getResources().getDrawable(R.drawable.drawable_sel_small_tag);
        }
        viewPager.setAdapter(new PagerAdapter2(views));
        viewPager.setScrollble(false);
        viewPager.setCurrentItem(0);
        managerView.setBackground(drawableBackground);
        ViewUtils.setBackgroundRes(mineView, 0);
        ViewUtils.setBackgroundRes(clsView, 0);

        managerView.setSelected(true);
        mineView.setSelected(false);
        clsView.setSelected(false);
    }

    @Override
    protected void onDestroy() {
        // Undoes the three registrations made in onCreate: LoginManager, the SDK app registration
        // and the broadcast receiver.
        super.onDestroy();
        LoginManager.newInstance().unRegister(this);
        api.unregisterApp();
        unregisterReceiver(receiver);
    }

    @Override
    public void loginOut() {
        // Logout only finishes this activity; onDestroy then clears the registrations.
        finish();
    }
}
