/*
 * Shows one staff member's profile and lets administrators change that member's role or delete the
 * member. onCreate takes the member id from the launching intent and fires two requests: one for
 * the profile and one for the classes the member is responsible for. All replies come back through
 * onRequestSuccess, which branches on the reply type. The role code from the profile is cached in
 * author. The role-switch dialogs, the delete dialog and the visibility of the delete button all
 * depend on that value compared with TempData.ADMIN. A successful role change requests the profile
 * again, so the screen and author refresh together.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.ChangeMemData;
import com.dalralor.hiphop_english.data.teacher.DelData;
import com.dalralor.hiphop_english.data.teacher.InfoData;
import com.dalralor.hiphop_english.data.teacher.MyClsData;
import com.dalralor.hiphop_english.model.MyClsModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DialogUtils;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class TeacherAuthorAct extends BaseActivity implements HttpRequest.HttpCallback{
    ImageView headerImg;
    TextView nameView,jobView,phoneView,detailsView;
    /**
     * Each request kind has its own field: profile (request), class list (request1), delete
     * (request2) and role change (request3); all report back to this activity.
     */
    HttpRequest<InfoData> request;

    HttpRequest<MyClsData> request1;
    HttpRequest<DelData> request2;
    HttpRequest<ChangeMemData> request3;

    int id=0;
    /**
     * Role code of the shown member: 1 super admin, 2 ordinary admin, 3 teacher, 0 student; -1
     * means the profile has not arrived yet, and the delete click is ignored while it is -1.
     */
    int author=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info1);

        // Falls back to 0 when the intent carries no id, and that 0 is still sent to the server.
        id = getIntent().getIntExtra("id",0);

        headerImg = findViewById(R.id.header_img);
        nameView = findViewById(R.id.name);
        jobView = findViewById(R.id.job);
        phoneView = findViewById(R.id.phone);
        detailsView = findViewById(R.id.details);


        HashMap<String,Object> params=new HashMap<>();
        params.put("id",id);
        params.put("token", TempData.TOKEN);
        request=new HttpRequest<InfoData>(this);
        request.setCall(ApiClient.getInstance().service.getInfoData(params));
        request.getData();


        // The class-list request uses the key teacherid rather than id, and it runs alongside the
        // profile request with no fixed order of replies.
        HashMap<String,Object> params1=new HashMap<>();
        params1.put("teacherid",id);
        params1.put("token",TempData.TOKEN);
        request1=new HttpRequest<MyClsData>(this);
        request1.setCall(ApiClient.getInstance().service.getMyClsData(params1));
        request1.getData();

        // Only a super admin (ADMIN 1) sees the role-switch button; the click handler checks
        // again, so making the view visible by another path still grants nothing.
        if(TempData.ADMIN==1){
            ViewUtils.setViewVisible(findViewById(R.id.change),View.VISIBLE);
        }
        else
            ViewUtils.setViewVisible(findViewById(R.id.change),View.GONE);
        ViewUtils.setViewClickListener(findViewById(R.id.change), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TempData.ADMIN!=1)
                    return;

                // Swaps between ordinary admin (2) and teacher (3). author only changes once a new
                // profile arrives, so one click never enters both branches.
                if(author==2){
                    // Set when the dialog opens and cleared when the dialog is cancelled or when
                    // InfoData arrives. Until then back() asks before leaving.
                    isEdit=true;
                    showDialog("是否将该"+getContent()+"设置成"+getContent(3)+"？", new IDialogClickListener() {
                        @Override
                        public void onSureAction() {
                            HashMap<String,Object> params=new HashMap<>();
                            params.put("id",id);
                            params.put("admin_level",3);
                            params.put("token",TempData.TOKEN);
                            request3=new HttpRequest<ChangeMemData>(TeacherAuthorAct.this);
                            request3.setCall(ApiClient.getInstance().service.getChangeMemData(params));
                            request3.getData();
                            // The toast appears as soon as the request is sent, before the server
                            // has answered.
                            ToastUtils.showTextToas(TeacherAuthorAct.this,"修改完成");
                        }

                        @Override
                        public void onCancelAction() {
                            isEdit=false;
                        }
                    });
                }

                // Mirror of the branch above: turns a teacher (3) into an ordinary admin (2).
                if(author==3){
                    isEdit=true;
                    showDialog("是否将该"+getContent()+"设置成"+getContent(2)+"？", new IDialogClickListener() {
                        @Override
                        public void onSureAction() {
                            HashMap<String,Object> params=new HashMap<>();
                            params.put("id",id);
                            params.put("admin_level",2);
                            params.put("token",TempData.TOKEN);
                            request3=new HttpRequest<ChangeMemData>(TeacherAuthorAct.this);
                            request3.setCall(ApiClient.getInstance().service.getChangeMemData(params));
                            request3.getData();
                            ToastUtils.showTextToas(TeacherAuthorAct.this,"修改完成");
                        }

                        @Override
                        public void onCancelAction() {
                            isEdit=false;
                        }
                    });
                }
            }
        });

        ViewUtils.setViewClickListener(findViewById(R.id.complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(author==-1)
                    return;

                // Because && binds tighter than ||, this reads: a super admin may delete an
                // ordinary admin, and a super or ordinary admin may delete a teacher. The same
                // rule decides the button's visibility in onRequestSuccess.
                if(author==2&&TempData.ADMIN==1||(author==3&&(TempData.ADMIN==1||TempData.ADMIN==2))){
                    showDialog("确定删除"+getContent()+"？", new IDialogClickListener() {
                        @Override
                        public void onSureAction() {
                            HashMap<String,Object> params=new HashMap<>();
                            params.put("id",id);
                            // Sends the logged-in user's id with the target id, so the server
                            // knows who is asking for the delete.
                            params.put("loginId",TempData.ID);
                            params.put("token",TempData.TOKEN);
                            request2=new HttpRequest<DelData>(TeacherAuthorAct.this);
                            request2.setCall(ApiClient.getInstance().service.getDelData(params));
                            request2.getData();
                        }

                        @Override
                        public void onCancelAction() {

                        }
                    });

                }
            }
        });

    }

    /**
     * A null context is ignored rather than failing; the id travels as the "id" extra that
     * onCreate reads.
     */
    public static void startAct(Context context,int id){
        if(context==null) return;
        Intent intent = new Intent(context, TeacherAuthorAct.class);
        intent.putExtra("id",id);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        if(data instanceof InfoData){
            // A fresh profile means any pending role change has finished, so leaving the screen no
            // longer asks for confirmation.
            isEdit=false;
            InfoData.ResultBean result=((InfoData) data).getResult();
            ThreadUtils.runOnUiThread(()->{
                ImageLoadUtils.loadRoundHeaderImg(this,"http://media.example:8888/"+result.getHeadPortrait(),headerImg);
                ViewUtils.setText(nameView,"姓名："+result.getName());
                ViewUtils.setText(phoneView,"联系方式："+result.getPhone());
                String job="";
                // author is set inside the UI-thread block, so the click handlers see the new role
                // only after this block runs.
                author=result.getAdminLevel();

                // Codes outside 0 to 3 leave the role label empty.
                if(result.getAdminLevel()==0)
                    job="学生";
                else if(result.getAdminLevel()==1)
                    job="超管";
                else if(result.getAdminLevel()==2)
                    job="普管";
                else if(result.getAdminLevel()==3)
                    job="老师";
                ViewUtils.setText(jobView,"身份："+job);

                // Applies the delete permission rule from the click handler, so the button only
                // shows when a delete would be allowed.
                if(author==2&&TempData.ADMIN==1||(author==3&&(TempData.ADMIN==1||TempData.ADMIN==2))){
                    ViewUtils.setViewVisible(findViewById(R.id.complete),View.VISIBLE);
                }else{
                    ViewUtils.setViewVisible(findViewById(R.id.complete),View.GONE);
                }
            });
        }
        else if(data instanceof  DelData){
            // A reply whose result is false is ignored and the screen stays open. On success the
            // toast is posted to the UI thread and finish runs at once, without waiting for the
            // toast.
            if(((DelData)data).isResult()){
                runOnUiThread(()->{
                    ToastUtils.showTextToas(TeacherAuthorAct.this,((DelData)data).getMessage());
                });
                finish();
            }
        }
        else if(data instanceof ChangeMemData){

            // Only a successful change fetches the profile again; that refresh updates author, the
            // role label and the delete button, and clears isEdit.
            if(((ChangeMemData)data).isResult()){

                HashMap<String,Object> params=new HashMap<>();
                params.put("id",id);
                params.put("token", TempData.TOKEN);
                request=new HttpRequest<InfoData>(this);
                request.setCall(ApiClient.getInstance().service.getInfoData(params));
                request.getData();
            }

        }
        else if(data instanceof  MyClsData){
           // Joins class titles with a trailing space each, for example titles A and B give "A B
           // "; an empty list leaves only the label.
           List<MyClsModel> list = MyClsModel.parseModel(((MyClsData)data));
           String string ="";
           for(MyClsModel model:list){
               string=string+model.getTitle()+" ";
           }
           String finalString = string;
           ThreadUtils.runOnUiThread(()->{
               ViewUtils.setText(detailsView,"负责班级："+finalString);

           });
        }
    }

    /**
     * Failures and error replies change nothing on screen and do not reset isEdit or author.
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

    /**
     * Label for the shown member's current role; returns an empty string while author is -1 or
     * unknown.
     */
    public String getContent(){
        if(author==0){
            return "学生";
        }
        else if(author==1){
            return "超管";
        }
        else if(author==2){
            return "普管";
        }
        else if(author==3){
            return "老师";
        }
        return "";
    }

    /**
     * Same mapping for an arbitrary role code, used to name the target role in the switch dialogs.
     */
    public String getContent(int s){
        if(s==0){
            return "学生";
        }
        else if(s==1){
            return "超管";
        }
        else if(s==2){
            return "普管";
        }
        else if(s==3){
            return "老师";
        }
        return "";
    }


    /**
     * While true, back() asks before closing; it is set when a role-switch dialog opens.
     */
    private boolean isEdit=false;
    @Override
    protected void back() {
        if(isEdit){
            showDialog("修改未保存，确定退出吗？", new IDialogClickListener() {
                @Override
                public void onSureAction() {
                   finish();
                }

                @Override
                public void onCancelAction() {

                }
            });
        }
        else
            super.back();
    }

    /**
     * Shared two-button dialog; the listener gets the confirm or cancel action.
     */
    protected void showDialog(String msg, IDialogClickListener listener){
        DialogUtils.showNormalNoticeDialog(this,msg,"确定","取消",listener);
    }

}
