/*
 * A feedback screen. The complete button sends the trimmed text from the content field, together
 * with the user id and token from TempData, to the publish endpoint through HttpRequest. This
 * activity receives the outcome as the HttpCallback. A success whose PublishData reports a true
 * result closes the screen. Every failure callback is empty, so on failure the user stays on the
 * page with the text still in place.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.PublishData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class FeedbackAct extends BaseActivity implements HttpRequest.HttpCallback {


    EditText editText;
    HttpRequest<PublishData> request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting2);
        editText = findViewById(R.id.content_et);

        ViewUtils.setViewClickListener(findViewById(R.id.complete),view -> {

            // Blank or whitespace-only input returns early and sends nothing; for example, "   "
            // trims to empty.
            if(TextUtils.isEmpty(editText.getText().toString().trim())){
                return ;
            }

            Map<String,Object> params = new HashMap<>();
            params.put("userId",TempData.ID);
            params.put("content",editText.getText().toString().trim());
            params.put("token",TempData.TOKEN);

            // Each tap builds a new HttpRequest with this activity as the callback and replaces
            // the field. setCall supplies the call before getData is invoked.
            request = new HttpRequest<>(this);
            request.setCall(ApiClient.Companion.getInstance().service.getPublishData(params));
            request.getData();

        });

    }

    public static void startAct(Context context) {
        // A null context returns without starting anything.
        if(context == null){
            return ;
        }
        IntentUtils.startActivity(context,new Intent(context,FeedbackAct.class));
    }

    @Override
    protected String setToolbarTitle() {
        return "意见反馈";
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        // The instanceof check guards the cast because the callback hands over Object. Any other
        // type, or a false result, leaves the activity open.
        if(data instanceof PublishData){
            if(((PublishData) data).isResult()){
                finish();
            }
        }
    }

    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestServiceError(Object data) {

    }

    @Override
    public void onRequestSignError(Object data) {

    }

    @Override
    public void onRequestParamsError(Object data) {

    }

    @Override
    public void onRequestTokenError(Object data) {

    }
}
