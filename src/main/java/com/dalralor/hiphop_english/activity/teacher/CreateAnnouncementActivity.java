/*
 * Form for posting an announcement to one class, whose id arrives as the "clsId" extra. Tapping
 * publish sends the class id, teacher id and token along with the title and content. The reply's
 * message is always shown as a toast, and the screen closes only when the result is true.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.PublishClsAnnounceData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class CreateAnnouncementActivity extends BaseActivity implements HttpRequest.HttpCallback
{

    EditText titleView;
    EditText contentView;

    HttpRequest<PublishClsAnnounceData> request;

    @Override
    protected String setToolbarTitle()
    {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_announcement_publish);
        titleView = findViewById(R.id.title_et);
        contentView = findViewById(R.id.content_et);

        // A missing extra reads as 0, and 0 closes the screen; the publish handler captures this
        // value.
        int classId = getIntent().getIntExtra("clsId", 0);
        if (classId == 0)
        {
            finish();
        }
        ViewUtils.setViewClickListener(findViewById(R.id.publish), view ->
        {
            Map map = new HashMap();
            map.put("teamid", classId);
            map.put("token", TempData.TOKEN);
            map.put("teacherid", TempData.ID);
            // Title and content are sent as typed, untrimmed and without checks, so empty fields
            // are left to the server to reject.
            map.put("title", titleView.getText().toString());
            map.put("content", contentView.getText().toString());
            // Every tap sends a new request, so repeated taps can post more than once.
            request = new HttpRequest<>(CreateAnnouncementActivity.this);
            request.setCall(ApiClient.Companion.getInstance().service.getPublishClsAnnounceData(map));
            request.getData();
        });
    }

    public static void startCreateAnnouncement(Context context, int classId)
    {
        if (context == null)
            return;

        Intent starter = new Intent(context, CreateAnnouncementActivity.class);

        starter.putExtra("clsId", classId);
        IntentUtils.startActivity(context, starter);
    }

    @Override
    public void onRequestSuccess(Object data, Response rsp)
    {
        if (data instanceof PublishClsAnnounceData)
        {
            PublishClsAnnounceData publishData = (PublishClsAnnounceData) data;
            // The server's message is shown whether the post succeeded or failed.
            ToastUtils.showTextToas(this, publishData.getMessage());
            // On failure the screen stays open, so the text is kept for another try.
            if (publishData.isResult())
                finish();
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
