/*
 * Teacher home tab: a banner carousel plus four tiles, three of which open app screens while the
 * fourth opens a fixed web address. The constructor inflates the layout, wires the tile clicks and
 * sizes the tiles from the screen width. Each onResume requests the banner list with the token and
 * type 1. On success the first result is turned into carousel pages that open a web page when
 * tapped. Request errors are ignored, so any pages from an earlier success stay in place.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.NoticeActivity;
import com.dalralor.hiphop_english.activity.studentact.WebViewActivity;
import com.dalralor.hiphop_english.activity.teacher.AuthorManagerActivity;
import com.dalralor.hiphop_english.activity.teacher.SmartWorkActivity;
import com.dalralor.hiphop_english.data.student.StudentBannerData;
import com.dalralor.hiphop_english.model.HomeBannerModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ScreenUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class TechHomeView extends DelegateView implements View.OnClickListener {

    public TechHomeView(Context context) {
        this(context, null);
    }

    public TechHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_tec_home, this);
        bannerView = findViewById(R.id.banner_normal);
        noticeView = findViewById(R.id.home_notice);
        smartWorkView = findViewById(R.id.smart_work);
        upSchoolView = findViewById(R.id.up_school);
        authorManagerView = findViewById(R.id.tec_author);

        data.addAll(HomeBannerModel.getPreData());

        ViewUtils.setViewClickListener(noticeView, this);
        ViewUtils.setViewClickListener(smartWorkView, this);
        ViewUtils.setViewClickListener(upSchoolView, this);
        ViewUtils.setViewClickListener(authorManagerView, this);

        // Tile sizing reads the layout params of the views looked up above, so it must run after
        // those lookups.
        initViewData(context);
    }

    MZBannerView bannerView;

    View noticeView;
    View smartWorkView;
    View upSchoolView;
    View authorManagerView;

    private List<HomeBannerModel> data = new ArrayList<>();

    HttpRequest request;

    /**
     * Makes the two small tiles square and the tall tile as high as two small tiles plus 8.
     */
    private void initViewData(Context context) {
        int realMargin = 24;

        int space = 18;
        // Two tiles share one row between two 24 margins and an 18 gap. For a width of 1080 this
        // gives (1080 - 48 - 18) / 2 = 507, so the small tiles are 507 by 507 and the tall tile is
        // 507 by 1022.
        int w = (int) ((ScreenUtils.getScreenWidth(context) - 2 * realMargin - space) / 2f);

        RelativeLayout.LayoutParams smart_work = (RelativeLayout.LayoutParams) smartWorkView.getLayoutParams();
        RelativeLayout.LayoutParams tec_author = (RelativeLayout.LayoutParams) authorManagerView.getLayoutParams();
        RelativeLayout.LayoutParams up_school = (RelativeLayout.LayoutParams) upSchoolView.getLayoutParams();

        smart_work.width = w;
        smart_work.height = w;

        tec_author.width = w;
        tec_author.height = w;

        up_school.width = w;
        up_school.height = w * 2 + 8;

        // Assigning the params back makes each view lay out again with its new size.
        smartWorkView.setLayoutParams(smart_work);
        authorManagerView.setLayoutParams(tec_author);
        upSchoolView.setLayoutParams(up_school);
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> maps = new HashMap<>();
        maps.put("token", TempData.TOKEN);
        maps.put("type", 1);
        // A fresh anonymous callback is made for each request, and only its success path does
        // anything.
        request = new HttpRequest<StudentBannerData>(new HttpRequest.HttpCallback<StudentBannerData>() {

            @Override
            public void onRequestSuccess(StudentBannerData data, Response response) {

                // Checks for a non-empty result on the UI thread and uses only the first entry; a
                // null or empty list leaves the banner as it was.
                ThreadUtils.runOnUiThread(() -> {
                    if (data.result != null && data.result.size() > 0) {
                        setBannerView(data.result.get(0));
                    }
                });
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudentBannerData data) {

            }

            @Override
            public void onRequestSignError(StudentBannerData data) {

            }

            @Override
            public void onRequestParamsError(StudentBannerData data) {

            }

            @Override
            public void onRequestServiceError(StudentBannerData data) {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getBannerList(maps));
        request.getData();

    }

    private void setBannerView(StudentBannerData.BannerResult result) {
        result.parseBanners();
        List<HomeBannerModel> homeBannerModels = HomeBannerModel.parseCourseBannerToHomeBanner(result.getBanners());
        // setPages replaces the carousel content; each holder inflates one banner item layout and
        // keeps its image view for onBind.
        bannerView.setPages(homeBannerModels, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new MZViewHolder() {

                    private ImageView imageView;

                    @Override
                    public View createView(Context context) {
                        // 返回页面布局文件
                        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_item, null);
                        imageView = view.findViewById(R.id.banner_image);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, final int position, final Object item) {
                        // 数据绑定
                        ImageLoadUtils.loadImg(getContext(), "http://media.example:8888/" + homeBannerModels.get(position).getImg(), imageView);
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeBannerModel model = (HomeBannerModel) item;
                                // The page's data is cast to String and used as the web page
                                // address, so every banner model's data must be a String.
                                WebViewActivity.startH5(context, (String) model.getData());
                            }
                        });
                    }
                };
            }
        });

        // Starts the carousel after the new pages are set.
        bannerView.start();
    }

    @Override
    public void onClick(View v) {
        if (v == noticeView) {
            NoticeActivity.startNotice(getContext());
            return;
        }
        if (v == smartWorkView) {
            SmartWorkActivity.startSmartWork(getContext());
            return;
        }

        if (v == authorManagerView) {
            AuthorManagerActivity.startAuthorManager(getContext());
            return;
        }

        // Hands the fixed address to whatever app handles ACTION_VIEW, such as a browser.
        if(v == upSchoolView){
            Uri uri = Uri.parse("https://mobile.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        }
    }
}
