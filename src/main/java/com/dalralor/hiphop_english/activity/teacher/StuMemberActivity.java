/*
 * Shows the students of one class to a teacher, lets the teacher switch into an edit mode to
 * select and delete students, and opens either a student's detail screen or an add-student screen.
 * The class id arrives as the "clsId" extra set by startStuMember, and every request the screen
 * makes uses it. getList reloads the member list on each onResume, after a successful delete, and
 * after a delete that fails on the network. Results come back through onRequestSuccess, which
 * swaps the adapter data on the UI thread. Deletion is a form POST built directly with OkHttp
 * rather than going through HttpRequest.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.adapter.StuMemberAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.ClsMemberData;
import com.dalralor.hiphop_english.data.teacher.DelStuData;
import com.dalralor.hiphop_english.model.StudMemberModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.net.TrustAllManager;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DialogUtils;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.google.gson.Gson;
import com.evdatix.music.net.ApiClient;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Response;

/**
 * 学生成员
 */
public class StuMemberActivity extends BaseActivity implements StuMemberAdapter.Listener ,HttpRequest.HttpCallback {

    RecyclerView recyclerView;
    StuMemberAdapter adapter;

    /**
     * Replaced by a new HttpRequest on every getList call, so it holds only the most recent load.
     */
    HttpRequest<ClsMemberData> request;

    View bottomLLView;

    View selAllView, delView, addView;

    /**
     * Toggled by the toolbar's right button; it drives the adapter's edit mode and decides which
     * bottom controls are visible.
     */
    boolean isEdit = false;

    /**
     * Stays 0 when the "clsId" extra is absent, which onCreate treats as having no class to show.
     */
    int id = 0;

    @Override
    protected String setToolbarTitle() {
        return "班级成员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_members);
        recyclerView = findViewById(R.id.rv);
        bottomLLView = findViewById(R.id.ll);
        selAllView = findViewById(R.id.btn_all_choose);
        delView = findViewById(R.id.btn_delete);
        addView = findViewById(R.id.btn_add);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StuMemberAdapter(new ArrayList<>(),this);
        recyclerView.setAdapter(adapter);

        setRightText("编辑");
        id = getIntent().getIntExtra("clsId",0);

        // With no class id there is nothing to load or delete, so the screen is closed.
        if(id == 0){
            finish();
        }

        ViewUtils.setViewClickListener(getRightView(), v->{

            isEdit = !isEdit;
            if(isEdit){
                setRightText("完成");
            }else {
                setRightText("编辑");
            }
            if(adapter!=null){
                adapter.changeEditMode(isEdit);
            }

            // Edit mode shows the bottom bar holding select-all and delete and hides the add
            // button; leaving edit mode reverses both.
            if(isEdit){
                ViewUtils.setViewVisible(bottomLLView,View.VISIBLE);
                ViewUtils.setViewVisible(addView,View.GONE);
                setRightText("完成");
            }else {
                ViewUtils.setViewVisible(bottomLLView,View.GONE);
                ViewUtils.setViewVisible(addView,View.VISIBLE);
                setRightText("编辑");
            }

        });

        ViewUtils.setViewClickListener(delView,v->{
            // Selected student ids come from the adapter; when none are selected, no dialog is
            // shown and nothing is sent.
            List<Integer> ids = adapter.getSelId();
            if(ListUtils.isEmpty(ids)){
                return;
            }

            // The delete request is built and sent only after the user confirms; cancelling does
            // nothing.
            showDialog(new IDialogClickListener() {
                @Override
                public void onSureAction() {
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    // the form body carries the token, so only the request line is logged
                    interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .addInterceptor(interceptor)
                            .hostnameVerifier(new ApiClient.HostVerifier()) //支持Host验证
                            .build();
                    // The same "userids" key is repeated once for each selected student, so ids
                    // [3, 7] become userids=3 and userids=7 in one body.
                    FormBody.Builder bodyBuilder = new FormBody.Builder()
                            .add("token", TempData.TOKEN)
                            .add("teamId", id + "");

                    for(Integer i : ids){
                        bodyBuilder.add("userids",i+"");
                    }

                    FormBody formBody = bodyBuilder.build();
                    Request request = new Request.Builder()
                            .url("http://api.example:8080/api/v1/team/deleteTeamStudentById")
                            .post(formBody)
                            .build();
                    Call call = httpClient.newCall(request);
                    // enqueue runs the call asynchronously and delivers both callbacks on an
                    // OkHttp worker thread, which is why toasts are posted to the UI thread.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ThreadUtils.runOnUiThread(() -> {
                                ToastUtils.showTextToas(StuMemberActivity.this, "删除失败");
                            });
                            // Reloads the list so it matches whatever the server actually kept.
                            getList();
                        }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            Gson gson = new Gson();

                            // A true result triggers a reload, a false result shows the server's
                            // message, and a null parse result is ignored.
                            DelStuData data = gson.fromJson(response.body().string(),DelStuData.class);
                            if(data != null){
                                if(data.isResult()){
                                    //删除成功
                                    getList();
                                }else {
                                    //删除失败
                                    ThreadUtils.runOnUiThread(() -> {
                                        ToastUtils.showTextToas(StuMemberActivity.this, data.getMessage());
                                    });
                                }
                            }

                        }
                    });

                }

                @Override
                public void onCancelAction() {

                }
            });

        });

        // Lets the adapter decide whether to select or clear all rows.
        ViewUtils.setViewClickListener(selAllView,v->{
            if(adapter != null){
                adapter.changeSelAll();
            }
        });

        ViewUtils.setViewClickListener(addView,v->{
            // Passes on the class id, and the class name from this screen's own extras.
            AddStuActivity.startAddStu(StuMemberActivity.this,id, getIntent().getStringExtra("clsName"));
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here also refreshes the list when the user returns from the add-student or
        // detail screen.
        getList();

    }

    final SSLSocketFactory createTrustAllSSLFactory(TrustAllManager trustAllManager) {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustAllManager[]{trustAllManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * The list request sends "teamid" (lower-case) and the token; getData starts the call, and the
     * outcome arrives in onRequestSuccess or one of the error callbacks.
     */
    final void getList(){
        Map<String,Object> params = new HashMap<>();
        params.put("teamid",id);
        params.put("token",TempData.TOKEN);
        request = new HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getClsMemberData(params));

        request.getData();
    }

    /**
     * A null context is ignored. Both extras are read back later: "clsId" in onCreate and
     * "clsName" when opening the add or detail screens.
     */
    public static void startStuMember(Context ctx,int clsId,String name){
        if(ctx == null){
            return;
        }
        Intent intent = new Intent(ctx,StuMemberActivity.class);
        intent.putExtra("clsId",clsId);
        intent.putExtra("clsName",name);
        IntentUtils.startActivity(ctx,intent);
    }

    @Override
    public void onItemSel(StudMemberModel model) {

        // Each row's data is expected to be a ClsMemberData.ResultBean; its student id and the
        // class name open the detail screen.
        SmartWorkPersonInfoActivity.startSmartWorkDetail(StuMemberActivity.this,
                ((ClsMemberData.ResultBean)model.getData()).getStudentId(), getIntent().getStringExtra("clsName"));
    }

    protected void showDialog(IDialogClickListener listener){
        DialogUtils.showNormalNoticeDialog(this,"确定删除吗？","确定","取消",listener);
    }

    @Override
    public void onRequestSuccess(Object obj, Response rep) {
        // Only member-list results are handled, and the adapter's rows are replaced wholesale on
        // the UI thread.
        if(obj instanceof ClsMemberData){
            ThreadUtils.runOnUiThread(()->{
                adapter.replaceData(StudMemberModel.parseModel((ClsMemberData)obj));

            });
        }

    }

    @Override
    public void onRequestTokenError(Object details) {
        ToastUtils.showTextToas(this,"token失效，重新登录");
    }

    /**
     * This callback and the remaining error callbacks do nothing, so on these errors the list
     * keeps what it last showed.
     */
    @Override
    public void onRequestParamsError(Object details) {

    }

    @Override
    public void onRequestSignError(Object details) {

    }

    @Override
    public void onRequestServiceError(Object details) {

    }

    @Override
    public void onRequestFail() {

    }
}
