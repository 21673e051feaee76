/*
 * Lists a student's orders with cover, title, price, trade number and creation time. A row tap
 * fetches course detail by id through HttpRequest, using TempData's ID and TOKEN as credentials.
 * If the response carries a subject, it opens CourseActivity with the converted course category;
 * otherwise it shows a toast asking the user to contact the administrator. Failures and the token,
 * sign, parameter and service error callbacks are only logged.
 */
package com.dalralor.hiphop_english.adapter;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.CourseActivity;
import com.dalralor.hiphop_english.data.student.StudentOrderData;
import com.dalralor.hiphop_english.data.student.StudentSubjectDetailData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class StudentOrderAdapter extends BaseQuickAdapter<StudentOrderData.Order, BaseViewHolder> {
    public StudentOrderAdapter(List data) {
        super(R.layout.rv_student_order, data);
    }
    /**
     * Holds the latest request; each tap replaces it with a new HttpRequest.
     */
    HttpRequest request;

    @Override
    protected void convert( final BaseViewHolder helper,final StudentOrderData.Order item) {
        // The order's id is captured here and later sent as the subjectId parameter.
        final String id = item.getId();
        ImageLoadUtils.loadImg(helper.itemView.getContext(),
                "http://media.example:8888/" + item.getCover(), (ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv_name, TextUtils.nav(item.getTitle()));
        // The amount is shown after the currency sign and a space.
        helper.setText(R.id.tv_money,"￥ "+ TextUtils.nav(item.getMoney()));
        helper.setText(R.id.mOrderNo , TextUtils.nav(item.getTradeNo()));
        helper.setText(R.id.mOrderTime, TextUtils.nav(item.getCreateTime()));
        helper.itemView.setOnClickListener(view ->{
            getSubjectByIdFromServer(helper, id);
        });
    }

    /**
     * Builds the parameter map, creates the callback, attaches the Retrofit call and only then
     * starts it. Navigation needs the holder's view for its Context.
     */
    public void getSubjectByIdFromServer(final BaseViewHolder helper, String sid) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", sid);
        params.put("userId", TempData.ID);
        params.put("token", TempData.TOKEN);

        request = new HttpRequest(new HttpRequest.HttpCallback<StudentSubjectDetailData>() {
            @Override
            public void onRequestSuccess(StudentSubjectDetailData data, Response response) {
                Log.d(TAG, "请求课程详情成功");
                // Starting the activity or showing the toast is posted to the UI thread.
                ThreadUtils.runOnUiThread(() ->
                {
                    // Each level is checked for null so an empty or partial response falls through
                    // to the toast instead of throwing.
                    if (data != null && data.result != null && data.result.getSubject() != null) {

                        StudentSubjectDetailData.SubjectDetail detail = data.result.getSubject();
                        Intent intent = new Intent(helper.itemView.getContext(), CourseActivity.class);
                        intent.putExtra("key_intent_student_course_model",detail.transformCourseCategory());
                        helper.itemView.getContext().startActivity(intent);
                    } else {
                        ToastUtils.showTextToas(mContext, "抱歉，没有获取到课程数据，请联系管理员");
                    }
                });
            }
            @Override
            public void onRequestFail() {
                Log.e(TAG, "请求课程详情失败");
            }
            @Override
            public void onRequestTokenError(StudentSubjectDetailData data) {
                Log.e(TAG, "token错误");
            }
            @Override
            public void onRequestSignError(StudentSubjectDetailData data) {
                Log.e(TAG, "request sign错误");
            }
            @Override
            public void onRequestParamsError(StudentSubjectDetailData data) {
                Log.e(TAG, "请求参数错误");
            }
            @Override
            public void onRequestServiceError(StudentSubjectDetailData data) {
                Log.e(TAG, "请求服务错误");
            }
        });
        // The call must be attached before getData() starts the request.
        request.setCall(ApiClient.Companion.getInstance().service.getSubjectById(params));
        request.getData();
    }
}
