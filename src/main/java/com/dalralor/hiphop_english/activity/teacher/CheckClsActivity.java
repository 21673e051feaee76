/*
 * Class detail screen with a header showing the cover, name, creation date, id and student count,
 * plus a list of comments and links to the class's work, messages, announcements and members. The
 * class id from the intent drives every request and link. onResume requests the comments and,
 * through getRequest, the class detail. The edit area opens a dialog whose confirm sends a rename
 * request, and a successful rename calls getRequest again to refresh the header. Replies share one
 * callback and are told apart by runtime class, and onDestroy cancels the latest request of each
 * kind.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.adapter.CheckClsAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.AllClsData;
import com.dalralor.hiphop_english.data.teacher.ClsCommentData;
import com.dalralor.hiphop_english.data.teacher.ModifyClsNameData;
import com.dalralor.hiphop_english.data.teacher.MyClsDetailData;
import com.dalralor.hiphop_english.model.ClsCheckModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CheckClsActivity extends BaseActivity implements CheckClsAdapter.Listener, HttpRequest.HttpCallback {
    private static final String TAG = "CheckClsActivity";
    ImageView imageView;
    TextView nameView;
    TextView timeView;
    TextView numView;
    TextView peopleNumView;
    RecyclerView recyclerView;
    View clsWorkView;
    View leaveMsgView;
    View announcementView;
    View stuMemberView;
    HttpRequest<AllClsData> request;
    HttpRequest<ClsCommentData> commentRequest;
    HttpRequest<ModifyClsNameData> editRequest;
    CommonDialog noticeDialog;
    /**
     * Read from the clsId extra and passed to every linked screen and request. A missing extra
     * gives 0, and the screen finishes.
     */
    int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cls);
        recyclerView = findViewById(R.id.rv);
        imageView = findViewById(R.id.cls_image);
        clsWorkView = findViewById(R.id.check_work);
        leaveMsgView = findViewById(R.id.leave_msg);
        announcementView = findViewById(R.id.cls_announcement);
        stuMemberView = findViewById(R.id.stu_member);
        nameView = findViewById(R.id.course_name);
        timeView = findViewById(R.id.course_time);
        numView = findViewById(R.id.course_num);
        peopleNumView = findViewById(R.id.course_people_num);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        id = getIntent().getIntExtra("clsId", 0);
        if(id == 0){
            finish();
        }
        ViewUtils.setViewClickListener(leaveMsgView, v -> LeaveMsgActivity.startLeaveMsg(this, id));
        ViewUtils.setViewClickListener(clsWorkView, v -> ClsWorkActivity.startClsWork(this, id));
        ViewUtils.setViewClickListener(announcementView, v -> AnnouncementActivity.startAnnouncement(this, id));
        // The member screen gets whatever name the header shows at click time. That is the loaded
        // class name only once the detail reply has arrived.
        ViewUtils.setViewClickListener(stuMemberView, v -> StuMemberActivity.startStuMember(this, id,
                nameView.getText().toString().trim()));
        ViewUtils.setViewClickListener(findViewById(R.id.edit_ll), v -> showDialog());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        // This call names the class key teamid, while getRequest uses teamId.
        map.put("teamid", id);
        map.put("token", TempData.TOKEN);
        commentRequest = new HttpRequest<>(this);
        commentRequest.setCall(ApiClient.Companion.getInstance().service.getClsCommentData(map));
        commentRequest.getData();
        getRequest();
    }

    /**
     * Also called after a successful rename, so the header picks up the new name.
     */
    public void getRequest(){
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", id);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(this);
        // The cast through raw Call lets this call be held in the field typed for AllClsData.
        // onRequestSuccess matches the reply as MyClsDetailData by its runtime class, not by this
        // field's type parameter.
        request.setCall((Call<AllClsData>) (Call) ApiClient.Companion.getInstance().service.getMyClsDetailData(map));
        request.getData();
    }

    @Override
    protected String setToolbarTitle() {
        return "";
    }

    /**
     * A null context is ignored. defaultId becomes the clsId extra that onCreate reads.
     */
    public static void startClsCheck(Context context, int defaultId){
        if(context == null){
            return;
        }
        Logger.i(TAG, "startClsCheck, cls id=" + defaultId);
        Intent intent = new Intent(context, CheckClsActivity.class);
        intent.putExtra("clsId", defaultId);
        IntentUtils.startActivity(context,intent);
    }

    @Override
    public void onItemSel(ClsCheckModel model) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest request of each kind. editRequest stays null until a rename is
        // confirmed, hence the null checks.
        if(request != null){
            request.cancel();
        }
        if(commentRequest != null){
            commentRequest.cancel();
        }
        if(editRequest != null){
            editRequest.cancel();
        }
    }

    public void showDialog(){
        // Dismissing the previous dialog first keeps at most one rename dialog open.
        if(noticeDialog != null){
            noticeDialog.dismiss();
        }
        noticeDialog = CommonDialog.create(this, R.layout.dialog_input);
        // Either null check ends quietly without showing anything.
        if (noticeDialog == null) {
            return;
        }
        Dialog dialog = noticeDialog.getDialog();
        if (dialog == null) {
            return;
        }

        // 处理文本
        EditText editText = noticeDialog.getView().findViewById(R.id.dialog_input);
        // The field is prefilled with the current header name, so the user edits it rather than
        // retyping it.
        editText.setText(nameView.getText().toString());
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        dialog.setCancelable(true);
        noticeDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onSureAction() {
                // The text is sent as typed, without trimming, together with the class id. The
                // header changes only after the server reports success.
                Map<String, Object> map = new HashMap<>();
                map.put("teamname", editText.getText().toString());
                map.put("id", CheckClsActivity.this.id);
                map.put("token", TempData.TOKEN);
                editRequest = new HttpRequest<>(CheckClsActivity.this);
                editRequest.setCall(ApiClient.Companion.getInstance().service.getModifyClsNameData(map));
                editRequest.getData();
            }

            @Override
            public void onCancelAction() {
            }
        });
        noticeDialog.show();
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        Logger.i(TAG, "onRequestSuccess==> \n" + data);
        // A null result closes the screen, while an empty team list just leaves the header
        // unchanged. Only the first team in the list is shown.
        if(data instanceof MyClsDetailData){
            MyClsDetailData.ResultBean resultBean = ((MyClsDetailData) data).getResult();
            if(resultBean == null){
                finish();
                return;
            }
            if(ListUtils.isEmpty(resultBean.getTeam())){
                return;
            }
            MyClsDetailData.ResultBean.TeamBean team = (MyClsDetailData.ResultBean.TeamBean) resultBean.getTeam().get(0);
            if(team == null){
                finish();
                return;
            }
            ThreadUtils.runOnUiThread(() -> {
               ImageLoadUtils.loadImg(this, "http://images.example:8888/" + team.getCover(), imageView);
               ViewUtils.setText(nameView, team.getTeamName());
               // The time field keeps only the date part of the creation time, which is parsed in
               // the form yyyy-MM-dd HH:mm:ss. The people field shows the result's total, and the
               // number field shows the team id.
               ViewUtils.setText(timeView, DateUtil.formatDate(DateUtil.getFormatDate(team.getCreateTime(),
                       "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
               ViewUtils.setText(peopleNumView, "" + resultBean.getTotal());
               ViewUtils.setText(numView, "" + team.getId());
            });
        }
        if(data instanceof ClsCommentData){
            ThreadUtils.runOnUiThread(() -> {
                // This activity is passed as the adapter's Listener, and each reply replaces the
                // comment list.
                CheckClsAdapter adapter = new CheckClsAdapter(ClsCheckModel.parseModel((ClsCommentData) data),this);
                recyclerView.setAdapter(adapter);
            });
        }
        if(data instanceof ModifyClsNameData){
            // Only a successful rename triggers a reload, so a failed one leaves the old name in
            // place.
            if(((ModifyClsNameData) data).isResult()){
                getRequest();
            }
        }
    }

    /**
     * The failure callbacks do nothing, so errors leave the screen as it was.
     */
    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object data) {

    }

    @Override
    public void onRequestTokenError(Object data) {

    }

    @Override
    public void onRequestSignError(Object data) {

    }

    @Override
    public void onRequestServiceError(Object data) {

    }
}
