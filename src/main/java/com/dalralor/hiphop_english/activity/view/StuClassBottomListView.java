/*
 * Loads one list of student course categories from the server and shows it in a two-column grid.
 * The constructor inflates the layout and sends the request at once, and courseType chooses
 * between the recommended and the popular list. A successful reply hands its result to
 * setCourseData on the UI thread. Each error kind shows the server's message as a toast.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.CourseBottomListAdapter;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 学生班级的，人气和推荐课程表
 */

public class StuClassBottomListView extends DelegateView {

    private Context context;
    /**
     * 0 asks for recommended courses; any other value asks for popular ones.
     */
    private int courseType = 0;

    public StuClassBottomListView(Context context,int courseType) {
        this(context, null,courseType);
        // Set only after the other constructor returns, by which time the request has been sent.
        // The toast and grid code read this field when the reply arrives.
        this.context = context;
    }

    public StuClassBottomListView(Context context, AttributeSet attrs,int courseType) {
        super(context, attrs);
        this.courseType = courseType;
        inflate(getContext(), R.layout.layout_stu_class_bottom_list, this);
        recyclerView = findViewById(R.id.rv);
        // The request starts during construction, so loading begins as soon as the view is
        // created.
        getCategoryFromServer();
    }

    RecyclerView recyclerView;

    HttpRequest request;

    private void getCategoryFromServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", TempData.TOKEN);
        // Example: courseType 0 sends isHot 0 and isPush 1, while courseType 1 sends isHot 1 and
        // isPush 0.
        if(courseType == 0) {
            params.put("isHot", 0);
            params.put("isPush", 1);
        }else{
            params.put("isHot", 1);
            params.put("isPush", 0);
        }
        request = new HttpRequest(new HttpRequest.HttpCallback<StudenCourseCategoryData>() {
            @Override
            public void onRequestSuccess(StudenCourseCategoryData data, Response response) {
                // setCourseData touches the RecyclerView, so it is posted to the UI thread.
                ThreadUtils.runOnUiThread(() -> {
                    setCourseData(data.getResult());
                });
            }

            // A transport failure leaves the grid empty, with no message shown.
            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudenCourseCategoryData data) {
                // Token, sign, parameter and service errors all show the message carried in the
                // reply.
                ToastUtils.showTextToas(context, data.message);
            }

            @Override
            public void onRequestSignError(StudenCourseCategoryData data) {
                ToastUtils.showTextToas(context, data.message);
            }

            @Override
            public void onRequestParamsError(StudenCourseCategoryData data) {
                ToastUtils.showTextToas(context, data.message);
            }

            @Override
            public void onRequestServiceError(StudenCourseCategoryData data) {
                ToastUtils.showTextToas(context, data.message);
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getSubjectListByPush(params));
        request.getData();
    }

    /**
     * Sets the layout manager and a new adapter on every call, replacing any earlier list.
     */
    private void setCourseData(List<StudenCourseCategoryData.CourseCategory> result) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        CourseBottomListAdapter adapter = new CourseBottomListAdapter(result);
        recyclerView.setAdapter(adapter);
    }

}
