/*
 * Lets a teacher find students by phone number or name and add a chosen one to a class. onCreate
 * reads the class id and name from the intent and wires the search icon. request sends the search,
 * and onRequestSuccess fills the first list with the results. Tapping a result sends an add
 * request built from that result and clsId, and the callbacks report its outcome as toasts. Both
 * kinds of reply arrive through the same HttpCallback methods and are told apart by their runtime
 * class.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.StuInfoAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.IBaseData;
import com.dalralor.hiphop_english.data.teacher.AddStuData;
import com.dalralor.hiphop_english.data.teacher.SearchInfoData;
import com.dalralor.hiphop_english.model.ClsStuResultModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class AddStuActivity extends BaseActivity implements HttpRequest.HttpCallback {
    EditText editText;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    HttpRequest<SearchInfoData> request;
    HttpRequest<AddStuData> addRequest;
    private TextView nameView;
    /**
     * This is the class that students are added to, and it is sent as teamid. A missing extra
     * leaves it at 0.
     */
    int clsId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_add);
        nameView = findViewById(R.id.cls_name);
        editText = findViewById(R.id.edit_input);
        recyclerView1 = findViewById(R.id.rv1);
        recyclerView2 = findViewById(R.id.rv2);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        ViewUtils.setText(nameView, getIntent().getStringExtra("clsName"));
        clsId = getIntent().getIntExtra("clsId", 0);
        // Calling finish and then returning skips wiring the search icon, so a screen opened
        // without a class id never sends a request.
        if(clsId == 0){
            finish();
            return;
        }
        ViewUtils.setViewClickListener(findViewById(R.id.icon_search), v -> {
            // Blank or whitespace-only input is ignored. Otherwise the trimmed text is searched.
            if(TextUtils.isEmpty(editText.getText().toString().trim())){
                return;
            }
            request(editText.getText().toString().trim());
        });
    }

    /**
     * info is already trimmed and non-empty here. A digits-only string such as 13800001111 is sent
     * as phone, and anything else, such as abc123, is sent as name. Each search replaces the
     * previous request object.
     */
    private void request(String info){
        Map<String, Object> map = new HashMap<>();
        if(TextUtils.isDigitsOnly(info)){
            map.put("phone", info);
        }else {
            map.put("name", info);
        }
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getSearchInfoData(map));
        request.getData();
    }

    /**
     * A null context is ignored. clsId and clsName become the extras that onCreate reads back.
     */
    public static void startAddStu(Context context, int clsId, String clsName){
        if(context == null){
            return;
        }
        Intent intent = new Intent(context, AddStuActivity.class);
        intent.putExtra("clsId", clsId);
        intent.putExtra("clsName", clsName);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    protected String setToolbarTitle() {
        return "添加学生";
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        // UI work is posted with runOnUiThread so views change on the main thread, whatever thread
        // delivers the callback. Each search builds a new adapter, which replaces the previous
        // results.
        if(data instanceof SearchInfoData){
            runOnUiThread(() -> {
                StuInfoAdapter adapter = new StuInfoAdapter(ClsStuResultModel.parseModel((SearchInfoData) data),
                        model -> {
                    // The row's model carries the raw search bean. Its mid and id, plus clsId as
                    // teamid, form the add request. Every tap sends a fresh request, so tapping
                    // the same student twice sends two.
                    SearchInfoData.ResultBean bean = (SearchInfoData.ResultBean) model.getData();
                    addRequest = new HttpRequest<>(this);
                            Map<String, Object> map = new HashMap<>();
                            map.put("mId", bean.getMid());
                            map.put("teamid", clsId);
                            map.put("userids", bean.getId());
                            map.put("messageId", 0);
                            map.put("token", TempData.TOKEN);
                            map.put("messageId", 0);
                    addRequest = new HttpRequest<>(this);
                    addRequest.setCall(ApiClient.Companion.getInstance().service.getAddStuData(map));
                    addRequest.getData();
                });
                recyclerView1.setAdapter(adapter);
            });
        }
        if(data instanceof AddStuData){
            // The add reply's result flag picks between the success toast and the failure toast.
            if(((AddStuData) data).isResult()){
                runOnUiThread(() -> ToastUtils.showTextToas(this, "添加成功"));
            }else {
                runOnUiThread(() -> ToastUtils.showTextToas(this, "添加失败"));
            }
        }
    }

    @Override
    public void onRequestFail() {
        ToastUtils.showTextToas(this, "请求失败");
    }

    @Override
    public void onRequestParamsError(Object data) {
        // Only add requests report parameter errors here. A search that fails this way shows
        // nothing, and the token and sign handlers below follow the same rule.
        if(data instanceof AddStuData){
            runOnUiThread(() -> ToastUtils.showTextToas(this, "添加失败:参数错误"));
        }
    }

    @Override
    public void onRequestTokenError(Object data) {
        if(data instanceof AddStuData){
            runOnUiThread(() -> ToastUtils.showTextToas(this, "添加失败:token错误"));
        }
    }

    @Override
    public void onRequestSignError(Object data) {
        if(data instanceof AddStuData){
            runOnUiThread(() -> ToastUtils.showTextToas(this, "添加失败:签名错误"));
        }
    }

    @Override
    public void onRequestServiceError(Object data) {
        // The two checks are independent. A result that is both AddStuData and IBaseData shows two
        // toasts, the second with the server's own message.
        if(data instanceof AddStuData){
            runOnUiThread(() -> ToastUtils.showTextToas(this, "添加失败:服务器请求错误"));
        }
        if(data instanceof IBaseData){
            runOnUiThread(() -> ToastUtils.showTextToas(this, ((IBaseData) data).getMessage()));
        }
    }
}
