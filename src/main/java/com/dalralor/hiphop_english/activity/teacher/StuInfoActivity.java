/*
 * Shows a student's profile within a class. It reads the student id and class id from the Intent,
 * then requests the profile and the student's task list for that class. When the profile response
 * arrives, the header image, names, sex, birthday, phone and join date are filled on the main
 * thread. The edit area opens an input dialog prefilled with the current remark. A token error
 * sends the user to the login choice screen with the task cleared.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.activity.login.LoginChoiceActivity;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.InfoData;
import com.dalralor.hiphop_english.data.teacher.StuTaskDetialListData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class StuInfoActivity extends BaseActivity implements HttpRequest.HttpCallback {
    RecyclerView recyclerView;
    private ImageView headerImg;
    private TextView nameView, nickNameView, sexView, birthView, phoneView, joinView;
    private ImageView editView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cls_stu_info);
        recyclerView = findViewById(R.id.rv);

        headerImg = findViewById(R.id.iv_header);
        nameView = findViewById(R.id.name);
        editView = findViewById(R.id.edit_img);
        nickNameView = findViewById(R.id.nick_name);
        sexView = findViewById(R.id.sex);
        birthView = findViewById(R.id.time);
        phoneView = findViewById(R.id.phone);
        joinView = findViewById(R.id.join_time);

        // The same map is used for both requests.
        Map<String, Object> map = new HashMap<>();
        id = getIntent().getIntExtra("id", 0);
        clsId = getIntent().getIntExtra("clsId", 0);
        if (id == 0) {
            finish();
        }
        map.put("id", id);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(StuInfoActivity.this);
        request.setCall(ApiClient.Companion.getInstance().service.getInfoData(map));
        request.getData();

        // teamid is added to the same map before the second call is built, so the task call
        // carries id, token and teamid.
        map.put("teamid", clsId);
        taskRequest = new HttpRequest<>(StuInfoActivity.this);
        taskRequest.setCall(ApiClient.Companion.getInstance().service.getStuTaskDetialListData(map));
        taskRequest.getData();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // There is no show flag here; the edit area always opens the dialog.
        ViewUtils.setViewClickListener(findViewById(R.id.edit_ll), view -> showDialog());
    }

    HttpRequest<InfoData> request;
    HttpRequest<StuTaskDetialListData> taskRequest;
    int id = 0;
    int clsId = 0;

    @Override
    protected String setToolbarTitle() {
        // Fixed toolbar title, the same for every student.
        return "班级作业";
    }

    /**
     * cid is stored as the "clsId" extra and reaches the server as teamid.
     */
    public static void startStuInfo(Context context, int id, int cid) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, StuInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("clsId", cid);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    public void onRequestSuccess(Object responseData, Response response) {
        if (responseData instanceof InfoData) {
            InfoData.ResultBean bean = ((InfoData) responseData).getResult();
            ThreadUtils.runOnUiThread(() -> {
                // The head portrait path is appended to a fixed server prefix.
                ImageLoadUtils.loadRoundHeaderImg(StuInfoActivity.this, "http://api.example:8888/" + bean.getHeadPortrait(), headerImg);
                // nameView shows the remark and nickNameView the name field, matching what the
                // dialog later prefills.
                ViewUtils.setText(nameView, bean.getRemark());
                ViewUtils.setText(nickNameView, bean.getName());
                // A sex value of 0 gets one label and any other value gets the other.
                if (bean.getSex() == 0) {
                    ViewUtils.setText(sexView, "女");
                } else {
                    ViewUtils.setText(sexView, "男");
                }

                // Both timestamps are parsed with the full date-time pattern and reformatted to
                // keep only the date part.
                String birthday = DateUtil.formatDate(DateUtil.getFormatDate(bean.getBirthday(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                ViewUtils.setText(birthView, birthday);
                ViewUtils.setText(phoneView, bean.getPhone());
                String join = DateUtil.formatDate(DateUtil.getFormatDate(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                ViewUtils.setText(joinView, join);
            });
        }

        if (responseData instanceof StuTaskDetialListData) {
            StuTaskDetialListData bean = (StuTaskDetialListData) responseData;
            ThreadUtils.runOnUiThread(() -> {

            });
        }
    }


    /**
     * Shows a toast, finishes this screen and opens LoginChoiceActivity with NEW_TASK and
     * CLEAR_TASK. The existing back stack is cleared and the login screen becomes the root of the
     * task.
     */
    @Override
    public void onRequestTokenError(Object baseBean) {
        ToastUtils.showTextToas(StuInfoActivity.this, "token失效，重新登录");
        finish();
        startActivity(new Intent(StuInfoActivity.this, LoginChoiceActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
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

    CommonDialog inputDialog;

    /**
     * Dismisses a previous dialog before creating a new one and returns without showing anything
     * if creation fails. The field is prefilled with the displayed remark, and the dialog can be
     * cancelled with back.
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
        editText.setText(nameView.getText().toString());

        dialog.setCancelable(true);
        inputDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onSureAction() {

            }

            @Override
            public void onCancelAction() {

            }
        });
        inputDialog.show();
    }
}
