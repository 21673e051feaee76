/*
 * Lets a user search classes by name and ask to join one. Pressing the search view sends the
 * trimmed input and the stored token through one HttpRequest, and a successful AllClsData reply
 * fills the list. Tapping a list row sends a join request with the row's id, the stored user id
 * and the token through a second HttpRequest. Both requests report to this activity, so
 * onRequestSuccess tells the replies apart by their data type. Every reply handler does its UI
 * work inside runOnUiThread.
 */
package com.dalralor.hiphop_english;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.adapter.SClsAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.IBaseData;
import com.dalralor.hiphop_english.data.QuestionCommitData;
import com.dalralor.hiphop_english.data.teacher.AllClsData;
import com.dalralor.hiphop_english.model.AllClsModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;

import retrofit2.Response;

public class SearchClsAct extends BaseActivity implements View.OnClickListener, HttpRequest.HttpCallback, SClsAdapter.Listener {

  EditText editText;
  //搜索
  View searchView;
  RecyclerView recyclerView;

  /**
   * Carries the class search; setCall replaces its call on each search, so the same object is
   * reused.
   */
  HttpRequest<AllClsData> request;
  /**
   * Carries the join request that onItemSel starts; its reply reaches onRequestSuccess as
   * QuestionCommitData.
   */
  HttpRequest<QuestionCommitData> request1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_my_cls);

    editText = (EditText) findViewById(R.id.edit_input);
    searchView = findViewById(R.id.search_btn);

    recyclerView = (RecyclerView)findViewById(R.id.rv);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    request = new HttpRequest<>(this);
    request1 = new HttpRequest<>(this);

    // Only the search view gets this listener, so onClick has no other view to handle.
    ViewUtils.setViewClickListener(searchView, this);
  }

  /**
   * A null context makes this return without starting anything.
   */
  public static void startAct(Context context) {
    if (context == null)
      return;
    Intent intent = new Intent(context, SearchClsAct.class);
    IntentUtils.startActivity(context, intent);
  }

  @Override
  protected String setToolbarTitle() {
    return "搜索班级";
  }
  @Override
  public void onClick(View v) {
    if (v == searchView) {
      // Empty or whitespace-only input sends nothing; for example "   " trims to "" and returns
      // here.
      if (TextUtils.isEmpty(editText.getText().toString().trim())) {
        return;
      }
      request(editText.getText().toString().trim());
    }
  }

  /**
   * The server receives the class name under the key "teamname", with the token from TempData.
   */
  private void request(String clsName) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("teamname", clsName);
    map.put("token", TempData.TOKEN);

    request.setCall(ApiClient.Companion.getInstance().service.getAllClsData1(map));
    request.getData();
  }



  @Override
  public void onRequestSuccess(Object data, Response response) {
    if (data instanceof AllClsData) {
      ThreadUtils.runOnUiThread(() -> {
        AllClsData allClsData = (AllClsData)data;
        // Each search builds a new adapter that replaces the previous list. Passing this as the
        // listener routes row taps to onItemSel.
        SClsAdapter adapter = new SClsAdapter(AllClsModel.parseModel(allClsData), this);
        recyclerView.setAdapter(adapter);
      });
    } else if (data instanceof QuestionCommitData) {
      runOnUiThread(()->{
        QuestionCommitData commitData = (QuestionCommitData)data;
        // A toast appears only when the result flag is true; a false result shows nothing.
        if (commitData.isResult()) {
          ToastUtils.showTextToas(this, commitData.getMessage());
        }
      });
    }
  }

  @Override
  public void onRequestTokenError(Object data) {
    // Each of the four error handlers toasts the server message only when the payload implements
    // IBaseData; any other payload is ignored.
    if (data instanceof IBaseData){
      runOnUiThread(()->{ToastUtils.showTextToas(this, ((IBaseData)data).getMessage());});
    }
  }

  @Override
  public void onRequestSignError(Object data) {
    if (data instanceof IBaseData){
      runOnUiThread(()->{ToastUtils.showTextToas(this, ((IBaseData)data).getMessage());});
    }
  }

  @Override
  public void onRequestParamsError(Object data) {
    if (data instanceof IBaseData){
      runOnUiThread(()->{ToastUtils.showTextToas(this, ((IBaseData)data).getMessage());});
    }
  }

  @Override
  public void onRequestServiceError(Object data) {
    if (data instanceof IBaseData){
      runOnUiThread(()->{ToastUtils.showTextToas(this, ((IBaseData)data).getMessage());});
    }
  }

  @Override
  public void onRequestFail() {

  }

  @Override
  public void onItemSel(AllClsModel model) {
    // Joins the tapped class by sending its id with the current user id and token.
    AllClsData.ResultBean data = model.getData();
    HashMap<String, Object> map = new HashMap<>();
    map.put("teamId", data.getId());
    map.put("userId", TempData.ID);
    map.put("token", TempData.TOKEN);
    request1.setCall(ApiClient.Companion.getInstance().service.getJoinClsData(map));
    request1.getData();
  }
}
