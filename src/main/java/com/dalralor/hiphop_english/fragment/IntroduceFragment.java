/*
 * Shows the price, title, play count and details of one course subject inside CourseActivity. The
 * subject is fetched again on every onResume, using the category's id as the subject id. A
 * successful response is stored in subjectDetail and written to the four labels. Then, if an
 * activity is attached, the buy and collect flags are posted over EventBus and the price is passed
 * to the activity. A fragment built without a category makes no request and its labels stay as the
 * layout sets them.
 */
package com.dalralor.hiphop_english.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.CourseActivity;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.data.student.StudentSubjectDetailData;
import com.dalralor.hiphop_english.events.SubjectBuyEvent;
import com.dalralor.hiphop_english.events.SubjectCollectEvent;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 课程管理里课程详情的简介
 */
public class IntroduceFragment extends BaseFragment implements ITabFragment {

    private static final String TAG = "IntroduceFragment";

    /**
     * Null until the first successful response; each later success replaces it.
     */
    private StudentSubjectDetailData.SubjectDetailResult subjectDetail;
    private StudenCourseCategoryData.CourseCategory mCategory;

    @BindView(R.id.mAmtLabel)
    TextView mAmtLabel;
    @BindView(R.id.mTitleLabel)
    TextView mTitleLabel;
    @BindView(R.id.mPvLabel)
    TextView mPvLabel;
    @BindView(R.id.mDetailsLabel)
    TextView mDetailsLabel;
    /**
     * Filled by the cast in onAttach, so a host that is not a CourseActivity throws
     * ClassCastException.
     */
    private CourseActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mActivity = (CourseActivity) context;
    }

    public IntroduceFragment(StudenCourseCategoryData.CourseCategory category){
        mCategory = category;
    }

    public IntroduceFragment() {
    }

    /**
     * Holds the latest request only; each call to getSubjectByIdFromServer makes a new one.
     */
    HttpRequest request;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onViewCreated reloads the detail each time the page
        // resumes, which also re-sends the buy and collect events.
        getSubjectByIdFromServer();
    }

    private void setUpView() {
        // The scrolling movement method lets the details label scroll long text inside its own
        // bounds.
        mDetailsLabel.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    public void getSubjectByIdFromServer(){
        // The category's id is the subjectId parameter, so there is nothing to ask for without
        // one.
        if (mCategory == null) return;
        Map<String,Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("userId",TempData.ID);
        map.put("subjectId",mCategory.getId());


        request = new HttpRequest<StudentSubjectDetailData>(new HttpRequest.HttpCallback<StudentSubjectDetailData>() {
            @Override
            public void onRequestSuccess(StudentSubjectDetailData data, Response rawResponse) {
                Log.d(TAG, "请求课程详情成功");
                // The field is assigned and the labels are filled in the same step, so
                // getSubjectDetail and the labels change together.
                ThreadUtils.runOnUiThread(()->{
                    subjectDetail = data.result;
                    setSubjectDetailToView();
                });
            }

            @Override
            public void onRequestFail() {
                Log.e(TAG, "请求课程详情失败");
            }

            @Override
            public void onRequestTokenError(StudentSubjectDetailData data) {
                Log.e(TAG, "token错误");
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestSignError(StudentSubjectDetailData data) {
                Log.e(TAG, "request sign错误");
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubjectDetailData data) {
                Log.e(TAG, "请求参数错误");
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestServiceError(StudentSubjectDetailData data) {
                Log.e(TAG, "请求服务错误");
                ToastUtils.showTextToas(getActivity(), data.message);
            }
        });

        request.setCall(ApiClient.Companion.getInstance().service.getSubjectById(map));
        request.getData();
    }


    private void setSubjectDetailToView() {
        // getAmt()+"" turns the amount into a string before TextUtils.nav; an amount of 30 shows
        // as "￥30".
        mAmtLabel.setText(String.format("￥%s",(TextUtils.nav(subjectDetail.getSubject().getAmt()+""))));
        mTitleLabel.setText((TextUtils.nav(subjectDetail.getSubject().getTitle())));
        // The play count gets the 次播放 suffix, so a pv of 120 reads "120次播放".
        mPvLabel.setText(String.format("%s次播放", TextUtils.nav(subjectDetail.getSubject().getPv())));
        mDetailsLabel.setText(TextUtils.nav(subjectDetail.getSubject().getDetails()));

        //发送刷新按钮
        if (mActivity == null)return;
        // Only reached with an attached activity; the labels above are filled even without one.
        EventBus.getDefault().post(new SubjectBuyEvent(subjectDetail.getIsBuy()));
        EventBus.getDefault().post(new SubjectCollectEvent(subjectDetail.getSubject().getIsCollect()));
        // The activity receives the same amount string as the label, without the ￥ sign.
        mActivity.setPrice(subjectDetail.getSubject().getAmt()+"");
    }

    /**
     * Returns null until a request has succeeded.
     */
    public StudentSubjectDetailData.SubjectDetailResult getSubjectDetail() {
        return subjectDetail;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce;
    }
}
