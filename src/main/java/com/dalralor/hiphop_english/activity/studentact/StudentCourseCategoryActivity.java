/*
 * Lists the courses of one category in a two-column grid. The category arrives as a serializable
 * intent extra; when it is present, the activity requests that category's subjects from the server
 * with the stored token and titles the toolbar with the category name. The success callback moves
 * to the UI thread before building the adapter, while error callbacks toast the server's message.
 * Without the extra nothing is requested and the grid stays empty.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.CourseBottomListAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.StudentCateGoryResultData;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryTagData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class StudentCourseCategoryActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    HttpRequest request;
    /**
     * Set only from the intent extra and null when the extra is missing, in which case
     * setToolbarTitle yields an empty title.
     */
    private StudenCourseCategoryTagData.CategoryTag mCategoryTag;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_notice);
        ButterKnife.bind(this);
        // mCategoryTag is only assigned here, after super.onCreate, so once the tag is known the
        // toolbar text is also written directly.
        if(getIntent().getSerializableExtra("key_intent_categorytag")!=null){
            mCategoryTag = (StudenCourseCategoryTagData.CategoryTag)getIntent().getSerializableExtra("key_intent_categorytag");
            getSubjectListByCateGoryIdFromServer();
            TextView toolbarTitle = getToolbarTitle();
            toolbarTitle.setText(mCategoryTag ==null? "":mCategoryTag.getName());
        }
    }

    @Override
    protected String setToolbarTitle() {
        return mCategoryTag ==null? "":mCategoryTag.getName();
    }

    private void getSubjectListByCateGoryIdFromServer() {
        Map<String, Object> params = new HashMap<>();
        // The tag is non-null here because this method is only called after the extra check in
        // onCreate.
        params.put("categoryId", mCategoryTag.getId());
        params.put("token", TempData.TOKEN);

        request = new HttpRequest<StudentCateGoryResultData>(new HttpRequest.HttpCallback<StudentCateGoryResultData>() {
            @Override
            public void onRequestSuccess(StudentCateGoryResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> setResultData(data.result));
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudentCateGoryResultData data) {
                ToastUtils.showTextToas(StudentCourseCategoryActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentCateGoryResultData data) {
                ToastUtils.showTextToas(StudentCourseCategoryActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentCateGoryResultData data) {
                ToastUtils.showTextToas(StudentCourseCategoryActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentCateGoryResultData data) {
                ToastUtils.showTextToas(StudentCourseCategoryActivity.this, data.message);
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getSubjectListByCateGoryId( params));
        request.getData();
    }

    /**
     * A null course list leaves the RecyclerView without an adapter. Otherwise each call installs
     * a fresh two-column grid and adapter.
     */
    private void setResultData(List<StudenCourseCategoryData.CourseCategory> courses) {
        if(courses!=null){
            rv.setLayoutManager(new GridLayoutManager(this,2));
            CourseBottomListAdapter adapter = new CourseBottomListAdapter(courses);
            rv.setAdapter(adapter);
        }
    }


}
