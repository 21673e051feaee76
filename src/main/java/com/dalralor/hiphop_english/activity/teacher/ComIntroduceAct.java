/*
 * Shows an introduction page with a logo, a name and a text for the id passed as the "comId"
 * extra. onCreate sends that id and the token through getTecRData1. The reply's result fills the
 * three views on the UI thread; a failed request leaves them empty.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.TecRData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;

import retrofit2.Response;

public class ComIntroduceAct extends BaseActivity implements HttpRequest.HttpCallback
{
    ImageView logoView;
    TextView nameView;
    TextView introduceView;
    HttpRequest<TecRData> comRequest;
    /**
     * Six spaces put in front of the introduction text, which indents its first line.
     */
    String temp = "      ";

    @Override
    protected String setToolbarTitle()
    {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_introduce);
        logoView = findViewById(R.id.com_img);
        nameView = findViewById(R.id.com_tv);
        introduceView = findViewById(R.id.com_introducee);

        HashMap<String, Object> map = new HashMap<>();
        // A missing extra gives 0, and the request is still sent with that id.
        map.put("id", getIntent().getIntExtra("comId", 0));
        map.put("token", TempData.TOKEN);

        comRequest = new HttpRequest<>(this);
        comRequest.setCall(
                ApiClient.Companion.getInstance().service.getTecRData1(map));
        comRequest.getData();
    }

    public static void startAct(Context context, int id)
    {
        if (context == null)
            return;

        Intent starter = new Intent(context, ComIntroduceAct.class);
        starter.putExtra("comId", id);
        IntentUtils.startActivity(context, starter);
    }

    @Override
    public void onRequestSuccess(Object data, Response rsp)
    {
        if (data instanceof TecRData)
        {
            TecRData.ResultBean comInfo = ((TecRData) data).getResult();
            ThreadUtils.runOnUiThread(() ->
            {
                // The reply gives only a relative logo path, which is appended to a fixed server
                // base before loading into logoView.
                ImageLoadUtils.loadImg(ComIntroduceAct.this, "http://api.example:8888/" + comInfo.getLogoUrl(), logoView);
                ViewUtils.setText(nameView, comInfo.getName());
                ViewUtils.setText(introduceView, temp + comInfo.getIntroduce());
            });
        }
    }

    @Override
    public void onRequestParamsError(Object data)
    {

    }

    @Override
    public void onRequestTokenError(Object data)
    {

    }

    @Override
    public void onRequestSignError(Object data)
    {

    }

    @Override
    public void onRequestFail()
    {

    }

    @Override
    public void onRequestServiceError(Object data)
    {

    }
}
