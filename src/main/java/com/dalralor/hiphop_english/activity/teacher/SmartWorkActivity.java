/*
 * Shows a teacher's smart-assignment results, which can be narrowed to one class and one year and
 * month. Each resume fetches the teacher's classes and rebuilds the class selector. It then asks
 * for all results with no class or date filter. Picking a class requests that class's results for
 * the stored year and month, and the selector's back button returns to the unfiltered list. The
 * date dialog changes the year and month and repeats the class request, but only while a class is
 * selected. Tapping a result opens its detail screen, the publish button opens
 * PublishWorkActivity, and the search button opens VoiceWorkActivity with the trimmed query.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.activity.view.SmartQuestionSelView;
import com.dalralor.hiphop_english.adapter.SmartWorkAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.MyClsData;
import com.dalralor.hiphop_english.data.teacher.SmartWorkResultData;
import com.dalralor.hiphop_english.model.SmartQuestionSelModel;
import com.dalralor.hiphop_english.model.SmartWorkModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ThreadUtils;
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

public class SmartWorkActivity extends BaseActivity implements SmartWorkAdapter.AddListener, View.OnClickListener,
        HttpRequest.HttpCallback {

    private static String TAG = SmartWorkActivity.class.getSimpleName();
    /**
     * Called from the adapter when a row is tapped; only rows backed by a result bean open the
     * detail screen, which gets its team name, team id and result id.
     */
    @Override
    public void onItemSel(SmartWorkModel smartWorkModel) {
        Object data = smartWorkModel.getData();
        if(data instanceof SmartWorkResultData.ResultBean){
            SmartWorkResultData.ResultBean bean = (SmartWorkResultData.ResultBean)data;
            SmartWorkDetailActivity.startSmartWorkDetail(this,bean.getTeamName(),bean.getTeamId(),bean.getId());
        }
    }

    @Override
    protected String setToolbarTitle() {
        return "智能作业";
    }

    HttpRequest<MyClsData> request;
    RecyclerView resultRV;
    View resultView;

    /**
     * The models currently shown; when a later load is empty, this decides whether to show the
     * empty toast.
     */
    private List<SmartWorkModel> allWorks = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tec_smart_work);
        resultView = findViewById(R.id.result_view);
        editText = findViewById(R.id.edit_input);
        timerView = findViewById(R.id.timer);
        searchView =findViewById(R.id.search_btn);
        selView = findViewById(R.id.sel);
        resultRV = findViewById(R.id.result_rv);
         tvEmptyTips = findViewById(R.id.tv_empty_tips);
        publishBtn = findViewById(R.id.publish);
        resultRV.setLayoutManager(new LinearLayoutManager(this));

        ViewUtils.setViewClickListener(publishBtn,this);
        ViewUtils.setViewClickListener(timerView,this);
        ViewUtils.setViewClickListener(searchView,this);

        // Filter dates start at the current date, so for example a month string of "03" becomes 3.
        year = Integer.valueOf(DateUtil.getNowDate("yyyy"));
        month = Integer.valueOf(DateUtil.getNowDate("MM"));  selView.setContent("全部班级");

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from publish or detail screens rebuilds the selector
        // and resets the list to all results.
        super.onResume();
        Map paramsMap = new HashMap();

        paramsMap.put("teacherid", TempData.ID);
        paramsMap.put("token", TempData.TOKEN);
      request = new HttpRequest<>(this);
        request.setCall(ApiClient.getInstance().getService().getMyClsData(paramsMap));
        request.getData();
    }

    public static void startSmartWork(Context context) {
        if (context == null) {
            return;
        }
        IntentUtils.startActivity(context, new Intent(context, SmartWorkActivity.class));
    }

    View publishBtn;
    SmartQuestionSelView selView;
    @Override
    public void onClick(final View v) {
        // Buttons are matched by identity; search does nothing when the trimmed query is empty.
        if(publishBtn == v){
PublishWorkActivity.startPublishWork(this);
        }
        else if(timerView == v){
            showTimeDialog();
        }
        else if(searchView == v){
            if(TextUtils.isEmpty(editText.getText().toString().trim())){
                return;
            }
                VoiceWorkActivity.startSmartWork(this,editText.getText().toString().trim());

        }
    }

    View timerView;
    CommonDialog timerDialog;
    View searchView;
EditText editText;
    private int  year,month;
/**
 * Class currently filtered on; 0 means the unfiltered list, and while it is 0 the date dialog's
 * confirm does nothing.
 */
private int id = 0;

    /**
     * A new dialog is built on every call, after dismissing any previous one, and it holds year
     * and month wheels whose confirm reloads the selected class's results.
     */
    public void showTimeDialog() {

        // The year wheel starts at 2000, so an earlier year would have no matching wheel position.
        if(year<2000){
            return;
        }
        if (timerDialog != null) {
            timerDialog.dismiss();
        }
        timerDialog = CommonDialog.createADialog(this, R.layout.dialog_timer_picker);
        if (timerDialog == null) return;
        Dialog dialog = timerDialog.getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes == null) return;
        // Setting y to the display height together with the full display width places the dialog
        // along the bottom edge of the screen.
        attributes.y = getWindowManager().getDefaultDisplay().getHeight();
        attributes.width = getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(attributes);
        View view = timerDialog.getView();
        if (view == null) return;
        WheelView2 yearWheel = view.findViewById(R.id.year);
        WheelView2 monthWheel = view.findViewById(R.id.month);

        if (yearWheel == null || monthWheel == null) return;


        yearWheel.setCyclic(true);
        monthWheel.setCyclic(true);


        //设置数字
        List<String> monthNum = new ArrayList<>();
        List<String> yearNum = new ArrayList<>();

        // Months run from 1 to 12 and years from 2000 to 2100, which gives 101 year entries; wheel
        // position equals value minus the first value.
        for (int i = 1; i <= 12; i++) {
            monthNum.add(i + "");
        }
        for (int i = 2000; i <= 2100; i++) {
            yearNum.add(i + "");
        }


        yearWheel.setAdapter(new ArrayWheelAdapter<>(yearNum));

        monthWheel.setAdapter(new ArrayWheelAdapter<>(monthNum));

        dialog.setCancelable(true);
        timerDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onSureAction() {
                Logger.i("fuck",yearWheel.getCurrentItem() + " "  + monthWheel.getCurrentItem());
                // With no class selected, the picked date is discarded rather than stored.
                if(id == 0){
                    return;
                }
                // Example: year position 24 and month position 2 become 2024 and 3, and that class
                // is then re-requested for March 2024.
                year = yearWheel.getCurrentItem()+2000;
                month = monthWheel.getCurrentItem()+1;
                requestResult(id);
            }

            @Override
            public void onCancelAction() {

            }
        });
        timerDialog.show();

        // Wheel positions are set after show from the stored date, so 2024 and 3 map to positions
        // 24 and 2.
        yearWheel.setCurrentItem(year-2000);
        monthWheel.setCurrentItem(month-1);
    }

    HttpRequest<SmartWorkResultData> resultRequest;

    TextView tvEmptyTips;

    @Override
    public void onRequestSuccess(Object data, Response response) {

        // Each class becomes a selector entry titled with its team name and carrying its bean,
        // which the listener reads back to get the id.
        if (data instanceof MyClsData) {



            List<MyClsData.ResultBean> beans = ((MyClsData)data).getResult();

            List<SmartQuestionSelModel.SelModel> mapList = new ArrayList<>();


            for (MyClsData.ResultBean bean : beans) {
                SmartQuestionSelModel.SelModel model = new SmartQuestionSelModel.SelModel();

                model.data = bean;
                model.title = bean.getTeamName();
                mapList.add(model);
            }

            ThreadUtils.runOnUiThread(() -> {
                try {

                    SmartQuestionSelModel questionSelModel = new SmartQuestionSelModel();
                    questionSelModel.data = mapList;

                    selView.init(questionSelModel,1);
                    // The back button clears the class filter by requesting the unfiltered list,
                    // which also resets id to 0.
                    selView.setBackButtonListener(()->{
                        requestResult();
                    });
                    selView.setListener((selModel) -> {
                        if (selModel.data instanceof MyClsData.ResultBean) {
                            MyClsData.ResultBean bean2 = (MyClsData.ResultBean) selModel.data;

                            // Picking a class requests its results for the stored year and month.
                            requestResult(bean2.getId());

                        }

                    });
                    if (!ListUtils.isEmpty(mapList)) {
                        ((MyClsData.ResultBean) mapList.get(0).data).getId();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Called outside the UI post, so each class-list load also resets the screen to the
            // unfiltered results.
            requestResult();
            return;
        }

        if (data instanceof SmartWorkResultData) {
            ThreadUtils.runOnUiThread(()->{
                SmartWorkResultData data2 = (SmartWorkResultData)data;
// An empty result clears the list; the toast only shows when nothing is currently listed.
if(data2.getResult().size() == 0){
if(allWorks.size() == 0) {
    ToastUtils.showTextToas(this,"数据为空");
}
resultRV.setAdapter(null);
allWorks = new ArrayList<>();
}
else {
// A non-empty result replaces the adapter, and this activity receives row taps through onItemSel.
List<SmartWorkModel> models = SmartWorkModel.parseModel((SmartWorkResultData) data);
    SmartWorkAdapter adapter = new SmartWorkAdapter(models,this);
    resultRV.setAdapter(adapter);
    allWorks = models;
}
        });
        }


    }

    /**
     * Sends only the teacher id and token, with no class, year or month; setting id to 0 first
     * disables date confirms until a class is picked.
     */
    private void requestResult(){
        this.id = 0;
        resultRequest = new HttpRequest<>(this);
        HashMap paramsMap = new HashMap();
        paramsMap.put("teacherId",TempData.ID);
        paramsMap.put("token", TempData.TOKEN);
        resultRequest.setCall(ApiClient.getInstance().getService().getSmartWorkResultData(paramsMap));
        resultRequest.getData();
    }
    /**
     * Stores the class id so that later date confirms reuse it, then sends that class together
     * with the stored year and month.
     */
    private void requestResult(int id){
        this.id = id;
        Logger.i("fuck",id+" " + year+month);
        resultRequest = new HttpRequest<>(this);
        HashMap paramsMap = new HashMap();
        paramsMap.put("teacherId",TempData.ID);
        paramsMap.put("teamId",id);
        paramsMap.put("year",year);
        paramsMap.put("month",month);
        paramsMap.put("token", TempData.TOKEN);
        resultRequest.setCall(ApiClient.getInstance().getService().getSmartWorkResultData(paramsMap));
        resultRequest.getData();
    }

    /**
     * The transport and error callbacks take no action, so the current list stays on screen.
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
