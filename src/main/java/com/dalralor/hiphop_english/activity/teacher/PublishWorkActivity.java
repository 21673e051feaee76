/*
 * Lets a teacher write an assignment title and body and publish it to one class. When launched
 * with a clsId extra, that class is the fixed target and the class selector is hidden. Without the
 * extra, the teacher's classes are fetched and loaded into the selector. The first class is
 * preselected, and picking another class updates the target id. Publishing checks the inputs,
 * disables the button and sends the request. Success posts a PublishTemp event, shows a toast and
 * closes the screen, while a rejected result re-enables the button and shows the server's message.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.view.SmartQuestionSelView;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.MyClsData;
import com.dalralor.hiphop_english.data.teacher.PublishWorkData;
import com.dalralor.hiphop_english.events.PublishTemp;
import com.dalralor.hiphop_english.model.SmartQuestionSelModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class PublishWorkActivity extends BaseActivity implements View.OnClickListener,HttpRequest.HttpCallback{

    HttpRequest<MyClsData> clsRequest;
    EditText titleView,contentView;
    SmartQuestionSelView selView;

    /**
     * Target class id: it comes from the clsId extra, or from the selector when there is no extra;
     * a value of 0 blocks publishing.
     */
    int id = 0;

    View publishView;

    @Override
    protected String setToolbarTitle() {
        return "";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Turned on ahead of super.onCreate; the @Subscribe method at the end of the class depends
        // on this activity receiving bus events.
        enableEventBusInit();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tec_work_publish);

        titleView = findViewById(R.id.title_input);
        contentView = findViewById(R.id.content_input);
        selView = findViewById(R.id.sel);
        publishView = findViewById(R.id.publish_btn);

        setRightText("选择模板");

        // The right toolbar view and the publish button share onClick, which tells them apart by
        // object identity.
        ViewUtils.setViewClickListener(getRightView(),this);
        ViewUtils.setViewClickListener(publishView,this);

        id = getIntent().getIntExtra("clsId",0);

        // A single publish request object is made here and given a fresh call each time publish
        // runs.
        request = new HttpRequest<>(this);

        // With no class id, the teacher's classes are fetched so one can be picked; otherwise the
        // selector is hidden and the given class is used.
        if(id == 0){
            Map paramsMap = new HashMap();

            paramsMap.put("teacherid", TempData.ID);
            paramsMap.put("token", TempData.TOKEN);

            clsRequest = new HttpRequest<>(this);
            clsRequest.setCall(ApiClient.getInstance().getService().getMyClsData(paramsMap));
            clsRequest.getData();
        }
        else{
        selView.setVisibility(View.GONE);
        }
    }

    public static void startPublishWork(Context context) {
        if (context == null) {
            return;
        }
        IntentUtils.startActivity(context, new Intent(context, PublishWorkActivity.class));
    }

    /**
     * Unlike the overload above, this one fixes the target class, so the screen skips loading the
     * class list.
     */
    public static void startPublishWork(Context context,int id) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PublishWorkActivity.class);
        intent.putExtra("clsId",id);
        IntentUtils.startActivity(context, intent);
    }


    @Override
    public void onClick(final View v) {
        if(v == getRightView()){
            // This passes the launching intent's clsId, which stays 0 when the class came from the
            // selector, not the current id field.
            WorkModelActivity.startWorkModel(this, getIntent().getIntExtra("clsId",0));
        }
        else if(v == publishView){
            publish();
        }
    }
    HttpRequest<PublishWorkData> request;
    public void publish(){

        // Each check just returns after a log entry: no class chosen, or a title or body that is
        // blank after trimming, such as three spaces.
        if(id == 0){
            Logger.i("fuck","?");
            return;
        }
        if(TextUtils.isEmpty(titleView.getText().toString().trim())){
            Logger.i("fuck","?>");
            return;
        }
        if(TextUtils.isEmpty(contentView.getText().toString().trim())){
            Logger.i("fuck","?1");
            return;
        }
        // Disable only once a request is actually sent; a failed response re-enables it
        publishView.setEnabled(false);
        // Trimmed values are sent, so a title typed as "  Unit 3 " is posted as "Unit 3".
        HashMap paramsMap = new HashMap();
        paramsMap.put("teamId", id);
        paramsMap.put("teacherId", TempData.ID);
        paramsMap.put("title", titleView.getText().toString().trim());
        paramsMap.put("article", contentView.getText().toString().trim());
        paramsMap.put("token", TempData.TOKEN);

        request.setCall(ApiClient.getInstance().getService().getPublishWorkData(paramsMap));
        request.getData();
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {

        if (data instanceof MyClsData) {



            // Each class becomes one selector entry, titled with its team name and carrying the
            // bean, which the listener reads back to get the id.
            List<MyClsData.ResultBean> beans = ((MyClsData)data).getResult();

            List<SmartQuestionSelModel.SelModel> mapList = new ArrayList<>();


            for (MyClsData.ResultBean bean : beans) {
                SmartQuestionSelModel.SelModel model = new SmartQuestionSelModel.SelModel();

                model.data = bean;
                model.title = bean.getTeamName();
                mapList.add(model);
            }

            // Selector setup runs on the UI thread, and any exception it throws is only printed.
            ThreadUtils.runOnUiThread(() -> {
                try {

                    SmartQuestionSelModel questionSelModel = new SmartQuestionSelModel();
                    questionSelModel.data = mapList;

                    selView.init(questionSelModel);
                    selView.setListener((selModel) -> {
                        if (selModel.data instanceof MyClsData.ResultBean) {
                            MyClsData.ResultBean bean2 = (MyClsData.ResultBean) selModel.data;

                            id = bean2.getId();

                        }

                    });
                    // The first class is preselected as the target, so a teacher can publish
                    // without opening the selector; an empty list leaves id at 0.
                    if (!ListUtils.isEmpty(mapList)) {
                        MyClsData.ResultBean bean2 = (MyClsData.ResultBean) mapList.get(0).data;

                        id =bean2.getId();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return;
        }
        if (data instanceof PublishWorkData) {

            // The result flag decides between closing with a success toast and re-enabling the
            // button with the server's message.
            if(((PublishWorkData) data).isResult()){
                runOnUiThread(() -> {
                    // Tells ClsWorkActivity to reload its list.
                    EventBus.getDefault().post(new PublishTemp());
                    ToastUtils.showTextToas(this,"发布成功");
                    finish();
                });
            }
            else {
                runOnUiThread(() -> {
                    publishView.setEnabled(true);
                    ToastUtils.showTextToas(this,((PublishWorkData) data).getMessage());

                });
            }

            return;
        }



    }
    /**
     * Any PublishTemp on the bus closes this screen, including the one this screen posts itself
     * after a successful publish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPublishTemp(PublishTemp publishTemp){
finish();
    }
    /**
     * The transport and error callbacks take no action.
     */
    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestParamsError(Object response) {

    }

    @Override
    public void onRequestTokenError(Object response) {

    }

    @Override
    public void onRequestSignError(Object response) {

    }

    @Override
    public void onRequestServiceError(Object response) {

    }
}
