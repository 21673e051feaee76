/*
 * Lets a teacher create a class, then search for students and add them to it. On start it fetches
 * the list of subjects. The user picks one from a wheel dialog, types a class name and taps
 * complete to send a create-class request. Every server reply arrives in onRequestSuccess, which
 * branches on the reply's runtime type. A create reply stores teamId and starts a share-link
 * request, whose result is handed to ShareHelper. Search replies fill a list whose item taps add
 * that student to the stored teamId. teamId stays -1 until a create reply arrives, and student
 * adds are refused while it is -1.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.ShareHelper;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.adapter.ClsAddResultAdapter;
import com.dalralor.hiphop_english.adapter.StuInfoAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.ClsShareData;
import com.dalralor.hiphop_english.data.HipHopData;
import com.dalralor.hiphop_english.data.teacher.AddClsData;
import com.dalralor.hiphop_english.data.teacher.AddStuData;
import com.dalralor.hiphop_english.data.teacher.SearchInfoData;
import com.dalralor.hiphop_english.model.ClsAddResultModel;
import com.dalralor.hiphop_english.model.ClsStuResultModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView2;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ClsAddActivity extends BaseActivity implements ClsAddResultAdapter.Listener, HttpRequest.HttpCallback
{

    EditText editText;
    EditText editText1;
    TextView categoryView;
    RecyclerView historyRecyclerView;
    RecyclerView resultRecyclerView;
    List<HipHopData.ResultBean> datas = new ArrayList<>();
    CommonDialog timerDialog;
    /**
     * Id of the class created on this screen, or -1 when none exists yet. It is set only from a
     * create-class reply.
     */
    int teamId = -1;
    /**
     * Position in datas of the chosen subject. It is reset to 0 when the subjects load and changed
     * only by confirming the wheel dialog.
     */
    int index = 0;
    HttpRequest<HipHopData> request;
    HttpRequest<AddClsData> aRequest;
    HttpRequest<SearchInfoData> sRequest;
    HttpRequest<ClsShareData> shareRequest;
    HttpRequest<AddStuData> addRequest;

    ShareHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tec_add_cls);
        helper = new ShareHelper();
        helper.init();
        editText = findViewById(R.id.edit_input);
        editText1 = findViewById(R.id.edit_input1);
        categoryView = findViewById(R.id.category);
        historyRecyclerView = findViewById(R.id.history_rv);
        resultRecyclerView = findViewById(R.id.result_rv);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This token-only map is used just for the subject-list request sent at the end of
        // onCreate.
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        ViewUtils.setViewClickListener(findViewById(R.id.search_btn), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Input that is empty or only whitespace starts no search.
                if (TextUtils.isEmpty(editText.getText().toString().trim()))
                    return;
                request(editText.getText().toString().trim());
            }
        });

        ViewUtils.setViewClickListener(categoryView, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showTimeDialog();
            }
        });
        ViewUtils.setViewClickListener(findViewById(R.id.complete), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (TextUtils.isEmpty(editText1.getText().toString().trim()))
                    return;
                // Guards against sending before the subjects arrive: while datas is empty, index 0
                // equals size 0, so the tap does nothing.
                if (index == datas.size())
                    return;
                // Cleared before sending, so student taps are refused until this new class's
                // create reply sets teamId again.
                teamId = -1;

                HashMap<String, Object> map = new HashMap<>();
                map.put("teacherid", TempData.ID);
                map.put("teamname", editText1.getText().toString().trim());
                map.put("mid", TempData.MID);
                // The subject sent is the one at index, which is the wheel selection or the first
                // subject by default.
                map.put("subjectid", datas.get(index).getId());
                map.put("token", TempData.TOKEN);
                aRequest = new HttpRequest<>(ClsAddActivity.this);
                aRequest.setCall(
                        ApiClient.Companion.getInstance().service.getAddClsData(map));
                aRequest.getData();
            }
        });

        // Fetched once per screen; the HipHopData branch of onRequestSuccess fills datas from the
        // reply.
        request = new HttpRequest<>(this);
        request.setCall(
                ApiClient.Companion.getInstance().service.getHipHopData(map));
        request.getData();
    }

    public static void startClsAdd(Context context)
    {
        if (context == null)
            return;

        Intent starter = new Intent(context, ClsAddActivity.class);

        IntentUtils.startActivity(context, starter);
    }

    @Override
    protected String setToolbarTitle()
    {
        return "新建班级";
    }

    @Override
    public void onRequestSuccess(Object data, Response rsp)
    {
        // The branches are independent type checks, and each reply type is handled by exactly one
        // of them.
        if (data instanceof HipHopData)
        {
            List<HipHopData.ResultBean> list = ((HipHopData) data).getResult();
            // The old subjects are dropped first. A null or empty reply then closes the screen,
            // because no class can be created without a subject.
            datas.clear();
            if (!ListUtils.isEmpty(list))
            {
                datas.addAll(list);
                ViewUtils.setText(categoryView, list.get(0).getTitle());
                index = 0;
            }
            else
                finish();
        }
        if (data instanceof AddClsData)
        {
            // Later student taps read this id, so adds go to the most recently created class.
            teamId = ((AddClsData) data).getResult().getTeamId();
            // The new class's invitation link is fetched and shared (handled below).
            Map<String, Object> map = new HashMap<>();
            map.put("teamid", teamId);
            map.put("token", TempData.TOKEN);
            shareRequest = new HttpRequest<>(this);
            shareRequest.setCall(ApiClient.Companion.getInstance().service.getClsShareData(map));
            shareRequest.getData();

            // The toast is posted with runOnUiThread, like the other UI updates in this callback.
            runOnUiThread(() ->
            {
                ToastUtils.showTextToas(ClsAddActivity.this, "创建成功");
            });
        }
        if (data instanceof SearchInfoData)
        {
            runOnUiThread(() ->
            {
                // Each search builds a new adapter, which replaces the previous results. The tap
                // handler reads teamId when it is tapped, not when the adapter is built.
                StuInfoAdapter adapter = new StuInfoAdapter(ClsStuResultModel.parseModel((SearchInfoData) data), model ->
                {
                    if (teamId == -1)
                    {
                        ToastUtils.showTextToas(ClsAddActivity.this, "请创建班级");
                        return;
                    }
                    // Each list model carries the raw search result, which supplies the student's
                    // mid and id for the add request.
                    SearchInfoData.ResultBean resultBean = (SearchInfoData.ResultBean) model.getData();

                    addRequest = new HttpRequest<>(ClsAddActivity.this);
                    Map map = new HashMap();
                    map.put("mId", resultBean.getMid());
                    map.put("teamid", teamId);
                    map.put("userids", resultBean.getId());
                    map.put("token", TempData.TOKEN);
                    addRequest = new HttpRequest<>(ClsAddActivity.this);
                    addRequest.setCall(ApiClient.Companion.getInstance().service.getAddStuData(map));
                    addRequest.getData();
                });
                resultRecyclerView.setAdapter(adapter);
            });
        }
        if (data instanceof AddStuData)
        {
            // The boolean result alone decides which of the two toasts is shown.
            if (((AddStuData) data).isResult())
                runOnUiThread(() -> ToastUtils.showTextToas(this, "添加成功"));
            else
                runOnUiThread(() -> ToastUtils.showTextToas(this, "添加失败"));
        }
        if (data instanceof ClsShareData)
        {
            ClsShareData clsShareData = (ClsShareData) data;
            // A reply without a result ends here, and nothing is shared.
            if (clsShareData.getResult() == null)
                return;
            // Shares the invitation using the app icon decoded from resources, together with the
            // address and the two titles from the reply.
            helper.shareUrl(0, 0, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_hiphop),
                    null,
                    clsShareData.getResult().getAddress(),
                    clsShareData.getResult().getBigTitle(),
                    clsShareData.getResult().getSmallTitle());
        }
    }

    /**
     * These error callbacks are all empty, so a failed request shows no message and leaves the
     * screen as it was.
     */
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

    /**
     * Digits-only input is sent as a phone search and anything else as a name search; for example
     * "12345" goes as phone and "Li" goes as name. Callers pass trimmed, non-empty text.
     */
    private void request(String info)
    {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isDigitsOnly(info))
            map.put("phone", info);
        else
            map.put("name", info);
        map.put("token", TempData.TOKEN);
        sRequest = new HttpRequest<>(ClsAddActivity.this);
        sRequest.setCall(ApiClient.Companion.getInstance().service.getSearchInfoData(map));
        sRequest.getData();
    }

    /**
     * Builds a subject picker as a wheel at the bottom of the screen, preselected at index. It
     * returns early without showing anything if the subjects haven't loaded or any view lookup
     * fails.
     */
    public void showTimeDialog()
    {
        if (ListUtils.isEmpty(datas))
            return;

        // Any open picker is dismissed first, so only one is on screen at a time.
        if (timerDialog != null)
            timerDialog.dismiss();

        timerDialog = CommonDialog.createADialog(this, R.layout.dialog_choose);
        if (timerDialog == null)
            return;
        Dialog dialog = timerDialog.getDialog();
        if (dialog == null)
            return;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        if (lp == null)
            return;
        // Setting y to the screen height pushes the dialog to the bottom, and width spans the
        // whole display.
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(lp);

        View view = timerDialog.getView();
        if (view == null)
            return;
        final WheelView2 yearView = view.findViewById(R.id.year);
        if (yearView == null)
            return;

        yearView.setCyclic(false);

        final List<String> list = new ArrayList<>();

        for (HipHopData.ResultBean item : datas)
        {
            // Appending "" turns a null title into the text "null" instead of passing null to the
            // adapter. List order matches datas, so wheel positions map straight to indexes in
            // datas.
            list.add(item.getTitle() + "");
        }

        yearView.setAdapter(new ArrayWheelAdapter(list));

        dialog.setCancelable(true);
        timerDialog.setDialogClickListener(new IDialogClickListener()
        {
            @Override
            public void onSureAction()
            {
                Logger.i("fuck", yearView.getCurrentItem() + " ");
                // index changes only on confirm; cancelling keeps the previous choice.
                index = yearView.getCurrentItem();
                ViewUtils.setText(categoryView, datas.get(index).getTitle());
            }

            @Override
            public void onCancelAction()
            {

            }
        });
        timerDialog.show();
        // Done after show so the wheel opens at the current choice.
        yearView.setCurrentItem(index);

    }

    /**
     * Only shows a success toast; this callback sends no request.
     */
    @Override
    public void onItemSel(ClsAddResultModel clsResultModel)
    {
        ToastUtils.showTextToas(this, "添加成功");

    }
}
