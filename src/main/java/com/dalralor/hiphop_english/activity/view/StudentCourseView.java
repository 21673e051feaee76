/*
 * Builds the student course tab: a banner carousel, a horizontal row of category tags, a two-page
 * pager switched by a custom tab bar, and a search button. The constructor inflates the layout and
 * calls initView. initView wires the pager and sends two server requests, and each success
 * callback posts to the UI thread to fill the banner or the tag row. The error callbacks are
 * empty, so on failure the banner stays unset and the tag row keeps its layout state. Tab clicks
 * map a tab's label to a pager index, so the labels given to the tab bar must match the ones
 * checked in onTabClick.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.CourseSearchActivity;
import com.dalralor.hiphop_english.activity.studentact.WebViewActivity;
import com.dalralor.hiphop_english.adapter.CourseCategoryTagAdapter;
import com.dalralor.hiphop_english.adapter.PagerAdapter2;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryTagData;
import com.dalralor.hiphop_english.data.student.StudentBannerData;
import com.dalralor.hiphop_english.model.HomeBannerModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.widget.TabLayout;
import com.evdatix.music.net.ApiClient;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentCourseView extends DelegateView implements TabLayout.OnTabClickListener, View.OnClickListener  {
    ViewPager viewPager;
    private RecyclerView mTagsList;
    private Context context;
    TabLayout mTabLayout;
    List<DelegateView> views;

    /**
     * Holds the request built most recently; each fetch method replaces it, so after setUpData it
     * refers to the category request.
     */
    HttpRequest request;
    MZBannerView bannerView;
    public StudentCourseView(Context context) {
        this(context,null);
        this.context = context;
    }

    public StudentCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_stu_course,this);
        this.context = context;
        initView();
    }

    private void initView() {
        bannerView = (MZBannerView) findViewById(R.id.banner_normal);//根据id查找
        mTagsList = (RecyclerView) findViewById(R.id.mTagsList);//根据id查找
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        bannerView.setIndicatorVisible(false);
        findViewById(R.id.course_search).setOnClickListener(this);
        viewPager=findViewById(R.id.view_pager);
        // Page order matters: index 0 is the list built with 0 and index 1 the one built with 1,
        // and onTabClick selects them by the first and second tab labels.
        views=new ArrayList<>();
        views.add(new StuClassBottomListView(getContext(),0));
        views.add(new StuClassBottomListView(getContext(),1));
        viewPager.setAdapter(new PagerAdapter2(views));
        // Both requests are sent before the tab bar is set up; their results arrive later on the
        // UI thread and touch only the banner and the tag row.
        setUpData();

        ArrayList<TabLayout.Tab> mTabs = new ArrayList<>();
        mTabs.add(new TabLayout.Tab("推荐", R.drawable.selector_tab_normal_bg));
        mTabs.add(new TabLayout.Tab("热门", R.drawable.selector_tab_normal_bg));



        mTabLayout.setUpData(mTabs, this);
        // Marks the first tab as current, which matches the pager's default page 0.
        mTabLayout.setCurrentTab(0);
    }
    private void setUpData() {
        getBannerListFromServer();
        getCategoryFromServer();
    }

    private void getCategoryFromServer() {
        // Sends only the stored token; on success the result list is handed to setCategoryTagViews
        // on the UI thread, where a null or empty list hides the row.
        Map<String, Object> data = new HashMap<>();
        data.put("token", TempData.TOKEN);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudenCourseCategoryTagData>() {
            @Override
            public void onRequestSuccess(StudenCourseCategoryTagData result, retrofit2.Response response) {
                ThreadUtils.runOnUiThread(()->{
                    setCategoryTagViews(result.getResult());
                });
            }

            @Override
            public void onRequestTokenError(StudenCourseCategoryTagData result) {

            }

            @Override
            public void onRequestSignError(StudenCourseCategoryTagData result) {

            }

            @Override
            public void onRequestParamsError(StudenCourseCategoryTagData result) {

            }

            @Override
            public void onRequestServiceError(StudenCourseCategoryTagData result) {

            }

            @Override
            public void onRequestFail() {

            }
        });

        // Attaches the category-list call to the request, and getData then sends it.
        request.setCall(ApiClient.Companion.getInstance().getService().getCategoryList(data));
        request.getData();
    }

    private void getBannerListFromServer() {
        Map<String, Object> data = new HashMap<>();
        data.put("token", TempData.TOKEN);
        // This view asks for banner type 2; the home view calls the same endpoint with type 0.
        data.put("type", 2);

        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentBannerData>() {
            @Override
            public void onRequestSuccess(StudentBannerData result, retrofit2.Response response) {
                ThreadUtils.runOnUiThread(()->{
                    // Only the first BannerResult is shown; a null or empty result list leaves the
                    // banner untouched.
                    if (result.result != null && result.result.size() > 0) {
                        StudentCourseView.this.setBannerView(result.result.get(0));
                    }
                });
            }

            @Override
            public void onRequestTokenError(StudentBannerData result) {

            }

            @Override
            public void onRequestSignError(StudentBannerData result) {

            }

            @Override
            public void onRequestParamsError(StudentBannerData result) {

            }

            @Override
            public void onRequestServiceError(StudentBannerData result) {

            }

            @Override
            public void onRequestFail() {

            }
        });

        request.setCall(ApiClient.Companion.getInstance().getService().getBannerList(data));
        request.getData();
    }

    private void setBannerView(StudentBannerData.BannerResult bannerResult) {
        bannerResult.parseBanners();
        List<HomeBannerModel> homeBannerModels = HomeBannerModel.parseCourseBannerToHomeBanner(bannerResult.getBanners());
        // 设置数据
        bannerView.setPages(homeBannerModels, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new MZViewHolder() {
                    private ImageView imageView;
                    @Override
                    public View createView(Context context) {
                        // 返回页面布局文件
                        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_item,null);
                        imageView = (ImageView) view.findViewById(R.id.banner_image);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int position, Object data) {
                        // 数据绑定
                        String imgUrl = "http://app.example:8888/" + homeBannerModels.get(position).getImg();
                        // The image address joins a fixed server prefix with the img path of the
                        // model at this position.
                        ImageLoadUtils.loadImg(getContext(), imgUrl, imageView);
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every page gets this listener. It reads the bound data object
                                // and passes its data field as a String to the web page screen; a
                                // value of another type throws ClassCastException.
                                HomeBannerModel model = (HomeBannerModel)data;
                                // 网页跳转接口
                                WebViewActivity.startH5(context, (String) model.getData());
                            }
                        });
                    }
                };
            }
        });
        // Starts the carousel once the pages are in place.
        bannerView.start();
    }

    private void setCategoryTagViews(List<StudenCourseCategoryTagData.CategoryTag> categoryList) {
        // A null or empty list hides the row. Otherwise the row is shown, and a new horizontal
        // layout manager and adapter are created on each call.
        if (categoryList != null && categoryList.size() > 0) {
            mTagsList.setVisibility(VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mTagsList.setLayoutManager(layoutManager);
            CourseCategoryTagAdapter mLessonTagsAdapter = new CourseCategoryTagAdapter(categoryList);
            mTagsList.setAdapter(mLessonTagsAdapter);
        } else {
            mTagsList.setVisibility(GONE);
        }
    }
    @Override
    public void onTabClick(TabLayout.Tab tab) {
            // Compares the label with the literals used to build mTabs: the first label maps to
            // page 0 and the second to page 1, and any other label leaves the pager unchanged.
            if("推荐".equals(tab.label)){
                viewPager.setCurrentItem(0);
            }else if ("热门".equals(tab.label)){
                viewPager.setCurrentItem(1);
            }
    }

    @Override
    public void onClick(View view) {
        // Only the search button is registered with this listener, so any other id is ignored.
        if(view.getId()==R.id.course_search){
            startPage(CourseSearchActivity.class);
        }
    }
}
