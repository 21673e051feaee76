/*
 * Builds the student home tab: a banner carousel, homework and system notice summaries, and tiles
 * for learning features. The constructor inflates the layout and registers this view as click
 * handler for the tiles and notice areas. It then sends three requests (banners, the latest task
 * and the first system message); each updates its own widgets on the UI thread on success and does
 * nothing on error. Some tiles open their screen directly. The word challenge, game, question and
 * voice tiles first fetch the student's authorized modules and open their screen only if the
 * tile's module type is listed. All requests share one field, which every call overwrites.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.GameAct;
import com.dalralor.hiphop_english.activity.LearnEnglishListActivity;
import com.dalralor.hiphop_english.activity.NoticeActivity;
import com.dalralor.hiphop_english.activity.SmartQuestionActivity;
import com.dalralor.hiphop_english.activity.studentact.IntelligentHomeworkActivity;
import com.dalralor.hiphop_english.activity.studentact.IntelligentVoiceActivity;
import com.dalralor.hiphop_english.activity.studentact.WebViewActivity;
import com.dalralor.hiphop_english.activity.studentact.WordChallengeActivity;
import com.dalralor.hiphop_english.data.student.StudentBannerData;
import com.dalralor.hiphop_english.data.student.StudentFirstNoticeData;
import com.dalralor.hiphop_english.data.student.StudentHomeWorkNoticeData;
import com.dalralor.hiphop_english.data.teacher.StuAuthorModuleData;
import com.dalralor.hiphop_english.model.HomeBannerModel;
import com.dalralor.hiphop_english.model.StringExtras;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentHomeView extends DelegateView implements View.OnClickListener {
    private TextView mHomeWorkNoticeLabel;
    private TextView mNoticeLabel;
    private TextView mNoticeTimeLabel;
    private TextView mNoticeTitleLabel;
    View mNewNotice;
    /**
     * Overwritten by every fetch: after construction it refers to the system message request, and
     * each module tile tap replaces it again.
     */
    HttpRequest request;
    MZBannerView bannerView;
    private Context context;
    View mHiphop;
    View mIntelligentHomework;
    View mWordChallenging;
    View mIntelligentQuestion;
    View mInteractiveGame;
    View noticeView;
    public StudentHomeView(Context context) {
        this(context,null);
        this.context = context;
    }

    public StudentHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflate(getContext(), R.layout.layout_stu_home,this);
        bannerView = (MZBannerView) findViewById(R.id.banner_normal);//根据id查找
        mHiphop=findViewById(R.id.mHipHop);
        mIntelligentHomework=findViewById(R.id.mIntelligentHomework);
        mWordChallenging=findViewById(R.id.mWordChallenging);
        mIntelligentQuestion=findViewById(R.id.mIntelligentQuestion);
        mInteractiveGame=findViewById(R.id.mInteractiveGame);
        mHomeWorkNoticeLabel = findViewById(R.id.mHomeWorkNoticeLabel);
        mNoticeLabel = findViewById(R.id.mNoticeLabel);
        mNoticeTimeLabel = findViewById(R.id.mNoticeTimeLabel);
        mNoticeTitleLabel = findViewById(R.id.mNoticeTitleLabel);
        noticeView=findViewById(R.id.home_notice);
        mNewNotice = findViewById(R.id.mNewNotice);
        // The Hiphop tile, the homework tile and both notice areas navigate directly in onClick;
        // the other registered tiles route through getStuAuthorModuleData.
        ViewUtils.setViewClickListener(mHiphop,this);

        ViewUtils.setViewClickListener(mIntelligentHomework,this);
        ViewUtils.setViewClickListener(mWordChallenging,this);
        ViewUtils.setViewClickListener(mIntelligentQuestion,this);
        ViewUtils.setViewClickListener(mInteractiveGame,this);
        ViewUtils.setViewClickListener(noticeView,this);
        ViewUtils.setViewClickListener(mNewNotice,this);
        // The voice tile bypasses onClick and checks module type 2 directly.
        findViewById(R.id.mIntelligentVoice).setOnClickListener(v -> getStuAuthorModuleData(2));
        // The three requests are sent back to back without waiting for each other; each callback
        // touches only its own widgets, so their completion order does not matter.
        getBannerListFromServer();
        getTaskByUserIdFromServer();
        getFirstSystemMessageFromServer();
    }

    private void getBannerListFromServer() {
        Map<String, Object> data = new HashMap<>();
        data.put("token", TempData.TOKEN);
        // Type 0 requests the home banners; the course view calls the same endpoint with type 2.
        data.put("type", 0);

        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentBannerData>() {
            @Override
            public void onRequestSuccess(StudentBannerData result, retrofit2.Response response) {
                ThreadUtils.runOnUiThread(()->{
                    // Only the first BannerResult is shown; a null or empty list leaves the banner
                    // unset.
                    if (result.result != null && result.result.size() > 0) {
                        StudentHomeView.this.setBannerView(result.result.get(0));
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
                        // The image address is a fixed server prefix plus the img path of the
                        // model at this position.
                        ImageLoadUtils.loadImg(getContext(), imgUrl, imageView);
                        // Pages whose data is null or empty get no click listener, so tapping them
                        // does nothing. Other pages open the web page screen with the bound data's
                        // field cast to String.
                        if (homeBannerModels.get(position).getData() != null && !homeBannerModels.get(position).getData().equals("")) {
                            imageView.setOnClickListener(v -> {
                                HomeBannerModel model = (HomeBannerModel)data;
                                // 网页跳转接口
                                WebViewActivity.startH5(context, (String) model.getData());
                            });
                        }
                    }
                };
            }
        });
        // Starts the carousel once the pages are set.
        bannerView.start();
    }
    private void getTaskByUserIdFromServer() {
        Map<String, Object> data = new HashMap<>();
        data.put("token", TempData.TOKEN);
        // Queries the task for the current user id. On success only its title goes into the
        // homework notice label, and a null result leaves the label as laid out.
        data.put("userId", TempData.ID);

        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentHomeWorkNoticeData>() {
            @Override
            public void onRequestSuccess(StudentHomeWorkNoticeData result, retrofit2.Response response) {
                ThreadUtils.runOnUiThread(()->{
                    if (result.result != null) {
                        mHomeWorkNoticeLabel.setText(TextUtils.nav(result.result.getTitle()));
                    }
                });

            }

            @Override
            public void onRequestTokenError(StudentHomeWorkNoticeData result) {

            }

            @Override
            public void onRequestSignError(StudentHomeWorkNoticeData result) {

            }

            @Override
            public void onRequestParamsError(StudentHomeWorkNoticeData result) {

            }

            @Override
            public void onRequestServiceError(StudentHomeWorkNoticeData result) {

            }

            @Override
            public void onRequestFail() {

            }
        });

        request.setCall(ApiClient.Companion.getInstance().getService().getTaskByUserId(data));
        request.getData();
    }

    private void getFirstSystemMessageFromServer() {
        Map<String, Object> data = new HashMap<>();
        data.put("token", TempData.TOKEN);
        data.put("userId", TempData.ID);

        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentFirstNoticeData>() {
            @Override
            public void onRequestSuccess(StudentFirstNoticeData result, retrofit2.Response response) {
                ThreadUtils.runOnUiThread(()->{
                    if (result.result == null) {
                        return;
                    }
                    // Title and content are set first. The time label is updated only when
                    // createTime passes both checks and parses.
                    mNoticeTitleLabel.setText(TextUtils.nav(result.result.getTitle()));
                    mNoticeLabel.setText(TextUtils.nav(result.result.getContent()));
                    if (result.result.getCreateTime() != null && TextUtils.isValidate(result.result.getCreateTime())) {
                        // Parses the full timestamp pattern and keeps only the clock part: a
                        // createTime whose time reads 14:05:30 displays as 14:05. If parsing
                        // returns null, the time label keeps its previous text.
                        Date d = DateUtil.getFormatDate(result.result.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                        if(d != null) {
                            mNoticeTimeLabel.setText(TextUtils.nav(DateUtil.formatDate(d, "HH:mm")));
                        }
                    }
                });


            }

            @Override
            public void onRequestTokenError(StudentFirstNoticeData result) {

            }

            @Override
            public void onRequestSignError(StudentFirstNoticeData result) {

            }

            @Override
            public void onRequestParamsError(StudentFirstNoticeData result) {

            }

            @Override
            public void onRequestServiceError(StudentFirstNoticeData result) {

            }

            @Override
            public void onRequestFail() {

            }
        });

        request.setCall(ApiClient.Companion.getInstance().getService().getFirstSystemMessage(data));
        request.getData();
    }

    @Override
    public void onClick(View view) {
        // Both notice areas open the same notice screen. Each branch returns, so only one action
        // runs per tap.
        if(view==noticeView){
             NoticeActivity.startNotice(getContext());
            return;
        }

        if(view==mNewNotice){
            NoticeActivity.startNotice(getContext());
            return;
        }

        if(view==mHiphop){
            startPage(LearnEnglishListActivity.class);
            return;
        }
        if(view==mIntelligentHomework){
            // Opens the homework screen with a string extra that names the page.
            startPage(IntelligentHomeworkActivity.class,new StringExtras("key_intent_student_homework_page_name","智能作业"));
            return;
        }
        if(view==mWordChallenging){
            // Module type codes passed to getStuAuthorModuleData are 0 for word challenge, 3 for
            // smart question and 1 for the game; 2 is the voice tile wired in the constructor.
            getStuAuthorModuleData(0);
            return;
        }
        if(view==mIntelligentQuestion){
            getStuAuthorModuleData(3);
            return;
        }
        if(view==mInteractiveGame){
            getStuAuthorModuleData(1);

        }

    }
    /**
     * Fetches the student's authorized module list and opens the screen for index only if some
     * entry's type equals it. For example, index 3 with entries of types 0 and 3 stops at the
     * second entry and opens SmartQuestionActivity. Index 1 with the same list, or any index with
     * a null or empty list, shows the not-authorized toast.
     */
    private void getStuAuthorModuleData(int index){
        Map<String, Object> params = new HashMap<>();
        params.put("token", TempData.TOKEN);
        params.put("studentId", TempData.ID);

        request = new HttpRequest<>(new HttpRequest.HttpCallback<StuAuthorModuleData>() {
            @Override
            public void onRequestSuccess(StuAuthorModuleData result, retrofit2.Response response) {
                ThreadUtils.runOnUiThread(()->{
                    // the module opens only if its type is among the student's authorized modules
                    boolean haveModule = false;
                    if (result.getResult() != null) {
                        List<StuAuthorModuleData.ResultBean.AuthOrizeDataListBean> authOrizeDataList = result.getResult().getAuthOrizeDataList();
                        if (authOrizeDataList != null && authOrizeDataList.size() > 0) {
                            haveModule = false;
                            for (StuAuthorModuleData.ResultBean.AuthOrizeDataListBean bean : authOrizeDataList) {
                                if (index == bean.getType()) {
                                    haveModule = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (haveModule) {
                        // Each index from 0 to 3 maps to one screen; an authorized index outside
                        // that range opens nothing and shows no toast.
                        if (index == 0) {
                            startPage(WordChallengeActivity.class);
                        } else if (1 == index) {
                            GameAct.startAct(getContext());
                        } else if (2 == index) {
                            startPage(IntelligentVoiceActivity.class);
                        }else if(3 == index){
                            startPage(SmartQuestionActivity.class);
                        }
                    } else {
                        ToastUtils.showTextToas(getContext(), "该模块未授权");
                    }
                });


            }

            // Server-side error outcomes show the server's message as a toast. onRequestFail shows
            // nothing, so a failed request leaves the tap with no visible effect.
            @Override
            public void onRequestTokenError(StuAuthorModuleData result) {
                ToastUtils.showTextToas(getContext(), result.getMessage());
            }

            @Override
            public void onRequestSignError(StuAuthorModuleData result) {
                ToastUtils.showTextToas(getContext(), result.getMessage());

            }

            @Override
            public void onRequestParamsError(StuAuthorModuleData result) {
                ToastUtils.showTextToas(getContext(), result.getMessage());

            }

            @Override
            public void onRequestServiceError(StuAuthorModuleData result) {
                ToastUtils.showTextToas(getContext(), result.getMessage());

            }

            @Override
            public void onRequestFail() {

            }
        });

        request.setCall(ApiClient.Companion.getInstance().getService().getStuAuthorModuleData(params));
        request.getData();
    }
}
