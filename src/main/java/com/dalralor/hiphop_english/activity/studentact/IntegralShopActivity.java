/*
 * Runs the points shop screen. It has two tabs, shop and my exchanges, whose fragments are swapped
 * in one frame layout, and a header showing the user's points balance. The balance is fetched
 * again on every resume, so it also refreshes after returning from another screen. Clicks on the
 * two tab layouts switch tabs, the back view finishes, and the detail view opens
 * IntegralDetailActivity. onTabClick keeps one fragment per tab label and hides the previously
 * shown one instead of replacing it.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentPriceData;
import com.dalralor.hiphop_english.fragment.ITabFragment;
import com.dalralor.hiphop_english.fragment.MyConversionFragment;
import com.dalralor.hiphop_english.fragment.ShopFragment;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.widget.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class IntegralShopActivity extends BaseActivity {

    @BindView(R.id.mShopLayout)
    LinearLayout mShopLayout;
    @BindView(R.id.mIntegralLayout)
    LinearLayout mIntegralLayout;
    /**
     * Index 0 is the shop tab and index 1 is the exchanges tab; clicked depends on this order.
     */
    ArrayList<TabLayout.Tab> tabs = null;
    /**
     * The tab fragment currently shown, or null before the first tab switch.
     */
    private ITabFragment fragment;

    private ShopFragment mShopFragment;
    private MyConversionFragment mMyConversionFragment;
    /**
     * The view clicked last, used to skip re-selecting a tab that is already active. It is updated
     * for every click, including the detail view. For example, if the shop tab is active and the
     * user opens details, tapping shop afterwards runs onTabClick again, which finds the existing
     * fragment by tag and only shows it again.
     */
    private View selectView;
    HttpRequest request;

    @BindView(R.id.mIntegralLabel)
    TextView mIntegralLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_shop);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate keeps the balance current after visits to other
        // screens.
        getPriceByIdFromServer();
    }

    private void initView() {
        tabs = new ArrayList<>();
        mShopFragment = new ShopFragment();
        mMyConversionFragment = new MyConversionFragment();
        tabs.add(new TabLayout.Tab(0, "商城", mShopFragment));
        tabs.add(new TabLayout.Tab(0, "我的兑换", mMyConversionFragment));
        // Fires the bound click listener so the shop tab is shown first. This needs
        // ButterKnife.bind to have run already, or the view would have no listener.
        mShopLayout.performClick();
    }

    @Override
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .init();
    }

    @OnClick({R.id.mShopLayout, R.id.mIntegralLayout, R.id.mIntegralDetail, R.id.mBack})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mShopLayout:
                if (selectView != view) {
                    onTabClick(tabs.get(0));
                }
                break;
            case R.id.mIntegralLayout:
                if (selectView != view) {
                    onTabClick(tabs.get(1));
                    // Reloads the exchange list each time this tab is newly selected, not only on
                    // its first display.
                    if(mMyConversionFragment !=null){
                        mMyConversionFragment.getExchangeByIdFromServer();
                    }
                }
                break;
            case R.id.mIntegralDetail:
                startPage(IntegralDetailActivity.class);
                break;
        }
        selectView = view;
    }

    /**
     * Looks up a fragment already added under the tab's label. If none exists, it takes the tab's
     * prepared fragment or creates one from targetFragmentClz, adds it under that label, and hides
     * the previous tab's fragment. If one exists, it shows it and hides the previous fragment
     * unless that is the same one. For example, switching shop, exchanges, shop adds two fragments
     * once each and then only toggles their visibility. If newInstance throws, the exception is
     * printed, nothing is committed and fragment keeps its old value.
     */
    public void onTabClick(TabLayout.Tab tab) {
        try {
            ITabFragment f = (ITabFragment) getSupportFragmentManager().findFragmentByTag(tab.label);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (f == null) {
                if (tab.fragment == null) {
                    f = tab.targetFragmentClz.newInstance();
                } else {
                    f = tab.fragment;
                }
                transaction.add(R.id.framelayout, f.getFragment(), tab.label);
                if (fragment != null) {
                    transaction.hide(fragment.getFragment());
                }
            } else {
                transaction.show(f.getFragment());
                if (fragment != null && fragment != f) {
                    transaction.hide(fragment.getFragment());
                }
            }
            transaction.commit();
            fragment = f;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Public so other code holding this activity can update the header balance; the value passes
     * through TextUtils.nav first.
     */
    public void setIntegral(String integral){
        mIntegralLabel.setText(TextUtils.nav(integral));
    }

    /**
     * Requests the balance with the stored token and user id, and on the UI thread shows the
     * result's price when a result is present. Error responses show the server's message as a
     * toast.
     */
    private void getPriceByIdFromServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("userid", TempData.ID);
        request = new HttpRequest<StudentPriceData>(new HttpRequest.HttpCallback<StudentPriceData>() {
            @Override
            public void onRequestSuccess(StudentPriceData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    if(data.result != null){
                        setIntegral(data.result.getPrice());
                    }
                });
            }

            @Override
            public void onRequestTokenError(StudentPriceData data) {
                ToastUtils.showTextToas(IntegralShopActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentPriceData data) {
                ToastUtils.showTextToas(IntegralShopActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentPriceData data) {
                ToastUtils.showTextToas(IntegralShopActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentPriceData data) {
                ToastUtils.showTextToas(IntegralShopActivity.this, data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // setCall must come before getData, which sends the request.
        request.setCall(ApiClient.Companion.getInstance().service.getPriceById(map));
        request.getData();
    }
}
