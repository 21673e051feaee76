/*
 * Shows the members of one class in a five-column grid. onCreate reads a
 * StudentClassData.ClassInfo from the launching intent. Only when that extra is present does it
 * set the toolbar title from the class total and send a member request keyed by the class's team
 * id. The success callback hops to the UI thread and passes the returned member list to
 * setClassMemberData, which builds the grid and its adapter. The token, sign, params and service
 * error callbacks each toast the response message.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.ClassStudentsAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentClassData;
import com.dalralor.hiphop_english.data.student.StudentClassMemberData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 班级成员
 */
public class ClassStudentActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<String> list = new ArrayList<>();
    private ClassStudentsAdapter adapter;
    private StudentClassData.ClassInfo mClassInfo;
    HttpRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_student);
        ButterKnife.bind(this);
        // Without the extra, mClassInfo stays null, so the title is left as it is and no request
        // is sent; getTeamStudentByIdFromServer reads mClassInfo and needs it set.
        if (getIntent().getSerializableExtra("key_intent_class_message") != null){
            mClassInfo = (StudentClassData.ClassInfo) getIntent().getSerializableExtra("key_intent_class_message");
            // The title is set only after mClassInfo is assigned; otherwise setToolbarTitle()
            // would fall back to the label with no count.
            setToolbarTitle(setToolbarTitle());
            getTeamStudentByIdFromServer();
        }
    }

    @Override
    protected String setToolbarTitle() {
        // For a class info whose total is 30, the title reads 班级成员（30）.
        if (mClassInfo != null){
            return "班级成员（" + mClassInfo.total +"）";
        }else {
            return "班级成员";
        }
    }

    private void getTeamStudentByIdFromServer(){
        Map<String,Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("teamid", mClassInfo.getTeamId());
        request = new HttpRequest<StudentClassMemberData>(new HttpRequest.HttpCallback<StudentClassMemberData>() {
            @Override
            public void onRequestSuccess(StudentClassMemberData obj, Response origin) {
                // The result is posted to the UI thread because setClassMemberData touches the
                // RecyclerView.
                ThreadUtils.runOnUiThread(() -> setClassMemberData(obj.result));
            }

            @Override
            public void onRequestTokenError(StudentClassMemberData error) {
                ToastUtils.showTextToas(ClassStudentActivity.this, error.message);
            }

            @Override
            public void onRequestSignError(StudentClassMemberData base) {
                ToastUtils.showTextToas(ClassStudentActivity.this, base.message);
            }

            @Override
            public void onRequestParamsError(StudentClassMemberData base) {
                ToastUtils.showTextToas(ClassStudentActivity.this, base.message);
            }

            @Override
            public void onRequestServiceError(StudentClassMemberData base) {
                ToastUtils.showTextToas(ClassStudentActivity.this, base.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The Retrofit call, built from the token and team id map, is attached to the request
        // before getData() is invoked.
        request.setCall(ApiClient.Companion.getInstance().service.getTeamStudentById(map));
        request.getData();
    }

    /**
     * 设置班级的成员列表
     */
    private void setClassMemberData(List<StudentClassMemberData.ClassMember> list){
         // A null list leaves the grid without an adapter. Each non-null result replaces the
         // layout manager and adapter instead of updating the old ones.
         if (list != null){
             rv.setLayoutManager(new GridLayoutManager(this,5));
             adapter = new ClassStudentsAdapter(list);
             rv.setAdapter(adapter);
         }
    }
}
