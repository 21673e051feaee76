/*
 * Shows one student's profile and homework list, with an optional editor for the remark shown as
 * the student's name. It reads the student id, class name and a "show" flag from the Intent,
 * closes if the id is 0, and sends two requests: one for homework (keyed by studentId) and one for
 * the profile (keyed by id). onRequestSuccess routes each response by type to fill the profile
 * views or build the list. Saving a remark from the dialog sends a rename request; a successful
 * answer triggers a fresh profile request, so the name row updates through the same profile path.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.adapter.StuInfoSmartWorkAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.data.teacher.InfoData;
import com.dalralor.hiphop_english.data.teacher.ModifyNameData;
import com.dalralor.hiphop_english.model.StuInfoWorkModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class SmartWorkPersonInfoActivity extends BaseActivity implements HttpRequest.HttpCallback {
    /**
     * Student id from the "id" extra. It is sent as studentId, id and userId in the homework,
     * profile and rename requests.
     */
    int id = 0;
    RecyclerView recyclerView;
    HttpRequest<StudentClassHomeworkData> request;
    StuInfoSmartWorkAdapter adapter;
    private ImageView headImage;
    private TextView nameView, nickNameView, sexView, timeView, phoneView, joinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        // The class name from "clsName" is read before the id check and later passed into
        // StuInfoWorkModel.parseModel when the homework list is built.
        cls = getIntent().getStringExtra("clsName");
        if (id == 0) {
            finish();
            return;
        }

        //设置界面
        setContentView(R.layout.activity_tec_smart_work_person_info);
        editView = (View) findViewById(R.id.edit_ll);
        editImg = (View) findViewById(R.id.edit_img);
        recyclerView = findViewById(R.id.rv);
        headImage = (ImageView) findViewById(R.id.iv_header);
        nameView = (TextView) findViewById(R.id.name);
        nickNameView = (TextView) findViewById(R.id.nick_name);
        sexView = (TextView) findViewById(R.id.sex);
        timeView = (TextView) findViewById(R.id.time);
        phoneView = (TextView) findViewById(R.id.phone);
        joinView = (TextView) findViewById(R.id.join_time);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Map<String, Object> map = new HashMap<>();
        map.put("studentId", id);
        map.put("token", TempData.TOKEN);

        // "show" defaults to true, so launches through startSmartWorkDetail allow editing and only
        // startSmartWorkDetailFalse turns it off. When it is false the edit icon is removed from
        // the layout and tapping the edit area does nothing.
        boolean isShow = getIntent().getBooleanExtra("show", true);

        ViewUtils.setViewVisible(editImg, isShow ? View.VISIBLE : View.GONE);
        ViewUtils.setViewClickListener(editView, view -> {
            if (isShow) {
                showDialog();
            }
        });
        // The homework and profile requests run independently; onRequestSuccess handles them in
        // whatever order they arrive.
        request = new HttpRequest<>(SmartWorkPersonInfoActivity.this);
        request.setCall(ApiClient.Companion.getInstance().service.getStudentTeamsData(map));
        request.getData();

        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", id);
        map1.put("token", TempData.TOKEN);
        infoRequest = new HttpRequest<>(SmartWorkPersonInfoActivity.this);
        infoRequest.setCall(ApiClient.Companion.getInstance().service.getInfoData(map1));
        infoRequest.getData();
    }

    @Override
    protected String setToolbarTitle() {
        // Fixed toolbar title, independent of the student shown.
        return "个人信息";
    }

    public static void startSmartWorkDetail(Context context, int id, String cls) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, SmartWorkPersonInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("clsName", cls);
        IntentUtils.startActivity(context, intent);
    }

    /**
     * Same launch as startSmartWorkDetail plus show=false, which gives a read-only profile.
     */
    public static void startSmartWorkDetailFalse(Context context, int id, String cls) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, SmartWorkPersonInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("show", false);
        intent.putExtra("clsName", cls);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    public void onRequestSuccess(Object responseData, Response response) {
        if (responseData instanceof InfoData) {
            InfoData.ResultBean bean = ((InfoData) responseData).getResult();
            ThreadUtils.runOnUiThread(() -> {
                // The head portrait path from the response is appended to a fixed server prefix
                // before loading it as a round image.
                ImageLoadUtils.loadRoundHeaderImg(SmartWorkPersonInfoActivity.this, "http://api.example:8888/" + bean.getHeadPortrait(), headImage);
                // nameView shows the remark, which is the value the edit dialog prefills and
                // submits; nickNameView shows the name field.
                ViewUtils.setText(nameView, bean.getRemark());
                ViewUtils.setText(nickNameView, bean.getName());
                // A sex value of 0 gets one label and any other value gets the other.
                if (bean.getSex() == 0) {
                    ViewUtils.setText(sexView, "女");
                } else {
                    ViewUtils.setText(sexView, "男");
                }

                // The server timestamp is parsed with the full date-time pattern and reformatted
                // so only the date part is shown.
                String birthday = DateUtil.formatDate(DateUtil.getFormatDate(bean.getBirthday(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                ViewUtils.setText(timeView, birthday);
                ViewUtils.setText(phoneView, bean.getPhone());
                String join = DateUtil.formatDate(DateUtil.getFormatDate(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                ViewUtils.setText(joinView, join);
            });
        } else if (responseData instanceof StudentClassHomeworkData) {
            SmartWorkPersonInfoActivity.this.runOnUiThread(() -> {
                // The adapter receives the student id alongside the parsed rows; a new adapter
                // replaces any earlier list.
                adapter = new StuInfoSmartWorkAdapter(StuInfoWorkModel.parseModel((StudentClassHomeworkData) responseData, cls), id);
                recyclerView.setAdapter(adapter);
            });
        }

        // A rename response with isResult true re-requests the profile so the name row shows the
        // saved remark. A false result leaves the screen unchanged.
        if (responseData instanceof ModifyNameData) {
            if (((ModifyNameData) responseData).isResult()) {
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("id", id);
                map1.put("token", TempData.TOKEN);
                infoRequest = new HttpRequest<>(SmartWorkPersonInfoActivity.this);
                infoRequest.setCall(ApiClient.Companion.getInstance().service.getInfoData(map1));
                infoRequest.getData();
            }
        }
    }


    @Override
    public void onRequestTokenError(Object baseBean) {

    }

    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object paramsError) {

    }

    @Override
    public void onRequestSignError(Object baseBean) {

    }

    @Override
    public void onRequestServiceError(Object baseBean) {

    }

    /**
     * infoRequest is replaced each time the profile is reloaded after a rename.
     */
    HttpRequest<InfoData> infoRequest;
    View editView;
    View editImg;
    HttpRequest<ModifyNameData> eRequest;
    CommonDialog inputDialog;
    private String cls;

    /**
     * Dismisses any dialog still held before creating a new one, so at most one input dialog is
     * kept. If creation fails or it has no Dialog, nothing is shown.
     */
    public void showDialog() {
        if (null != inputDialog) {
            inputDialog.dismiss();
        }
        inputDialog = CommonDialog.create(this, R.layout.dialog_input);
        if (inputDialog == null) {
            return;
        }
        Dialog dialog = inputDialog.getDialog();
        if (dialog == null) {
            return;
        }
        final EditText editText = inputDialog.getView().findViewById(R.id.dialog_input);
        // Prefills the field with the remark currently displayed.
        editText.setText(nameView.getText().toString());

        dialog.setCancelable(true);
        inputDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onSureAction() {
                // Empty or whitespace-only input is ignored and no request is sent; otherwise the
                // trimmed text is submitted as the remark.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("userId", id);
                map.put("remark", editText.getText().toString().trim());
                map.put("token", TempData.TOKEN);
                // Reapplies the same visibility and click rule as onCreate, reading "show" again
                // from the Intent.
                boolean isShow = getIntent().getBooleanExtra("show", true);

                ViewUtils.setViewVisible(editImg, isShow ? View.VISIBLE : View.GONE);
                ViewUtils.setViewClickListener(editView, view -> {
                    if (isShow) {
                        showDialog();
                    }
                });
                // The answer comes back through onRequestSuccess, where the ModifyNameData branch
                // decides whether to reload the profile.
                eRequest = new HttpRequest<>(SmartWorkPersonInfoActivity.this);
                eRequest.setCall(ApiClient.Companion.getInstance().service.getModifyNameData(map));
                eRequest.getData();
            }

            @Override
            public void onCancelAction() {

            }
        });
        inputDialog.show();
    }

}
