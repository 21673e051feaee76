/*
 * Lets a teacher choose a work template and publish its text to a class. On creation it requests
 * the template modules and, when no class id was passed, the teacher's class list. The first
 * template's detail text is loaded into contentView automatically. A bottom dialog with two wheels
 * picks a type and a template, stores their indexes and reloads the detail. Publishing sends the
 * chosen template's title with the displayed text. Every response arrives in onRequestSuccess,
 * which dispatches on the result's class, and every error callback re-enables the publish button.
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
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.activity.view.SmartQuestionSelView;
import com.dalralor.hiphop_english.activity.view.WheelView;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.MyClsData;
import com.dalralor.hiphop_english.data.teacher.PublishWorkData;
import com.dalralor.hiphop_english.data.teacher.WorkModuleData;
import com.dalralor.hiphop_english.data.teacher.WorkModuleDetailData;
import com.dalralor.hiphop_english.events.PublishTemp;
import com.dalralor.hiphop_english.model.SmartQuestionSelModel;
import com.dalralor.hiphop_english.model.WheelModel;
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

import retrofit2.Response;

public class WorkModelActivity extends BaseActivity implements HttpRequest.HttpCallback {
  /**
   * Template modules from the first request. It is null until that response arrives, and
   * showTimeDialog and publish do nothing while it is null.
   */
  WorkModuleData data = null;
  HttpRequest<WorkModuleData> moduleRequest;
  HttpRequest<WorkModuleDetailData> detailRequest;
  CommonDialog articleDialog;
  View chooseView;
  TextView contentView;
  /**
   * leftPosition indexes a type in data.getResult() and rightPosition a template within that
   * type's list. Both start at 0, matching the template that is auto-loaded when the module
   * response arrives.
   */
  private int rightPosition = 0;
  private int leftPosition = 0;
  /**
   * Class id to publish to: the clsId extra, else 0 until the class list loads. publish() does
   * nothing while it is 0.
   */
  int id = 0;
  SmartQuestionSelView selView;

  /**
   * A clsId other than 0 publishes to that class, with the selector hidden.
   */
  public static void startWorkModel(Context context, int clsId) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, WorkModelActivity.class);
    intent.putExtra("clsId", clsId);
    IntentUtils.startActivity(context, intent);
  }

  @Override
  protected String setToolbarTitle() {
    return "";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    enableEventBusInit();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_smart_work_model);
    chooseView = findViewById(R.id.choose);
    contentView = (TextView) findViewById(R.id.content);
    selView = (SmartQuestionSelView) findViewById(R.id.sel);
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("token", TempData.TOKEN);
    moduleRequest = new HttpRequest<>(this);
    moduleRequest.setCall(ApiClient.Companion.getInstance().service.getWorkModuleData(params));
    moduleRequest.getData();

    id = getIntent().getIntExtra("clsId", 0);
    // With no class passed, the class list is fetched so the selector can supply id. Otherwise id
    // already holds the target class.
    if (id == 0) {
    Map<String, Object> params2 = new HashMap<String, Object>();
    params2.put("teacherid", TempData.ID);
    params2.put("token", TempData.TOKEN);
    clsRequest = new HttpRequest<>(this);
    clsRequest.setCall(ApiClient.Companion.getInstance().service.getMyClsData(params2));
    clsRequest.getData();
    } else {
      selView.setVisibility(View.GONE);
    }

    // The button is disabled before publishing so repeated taps do not send duplicates. It is
    // enabled again when nothing is sent, when a request fails, or by a PublishWorkData response.
    ViewUtils.setViewClickListener(findViewById(R.id.publish_btn), v -> {
      findViewById(R.id.publish_btn).setEnabled(false);
      // publishRequest is reset so that afterwards it shows whether publish() really sent a
      // request. If publish() returned early, no callback will re-enable the button, so it is
      // re-enabled here.
      publishRequest = null;
      publish();
      if (publishRequest == null) {
        enablePublishBtn();
      }
    });

    ViewUtils.setViewClickListener(chooseView, v -> {
      try {
        showTimeDialog();
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * Returns silently when modules are missing or empty. It shows a toast only when the first type
   * has no templates, since only index 0 is checked.
   */
  public void showTimeDialog() {
    if (data == null) {
      return;
    }
    if (ListUtils.isEmpty(data.getResult())) {
      return;
    }
    List<WorkModuleData.ResultBean> modelList = data.getResult();
    if (ListUtils.isEmpty(modelList.get(0).getTplDataList())) {
      ToastUtils.showTextToas(this, "暂时没有模板");
      return;
    }
    // A dialog left from an earlier call is dismissed before a new one is built, so only one is
    // showing at a time.
    if (articleDialog != null) {
      articleDialog.dismiss();
    }
    Logger.i("fuck", "1");
    articleDialog = CommonDialog.createADialog(this, R.layout.dialog_publish_jobs);
    if (articleDialog == null) {
      return;
    }
    Logger.i("fuck", "11");
    Dialog dialog = articleDialog.getDialog();
    if (dialog == null) {
      return;
    }
    Logger.i("fuck", "1111");

    final Window window = dialog.getWindow();//得到对话框的窗口
    WindowManager.LayoutParams wl = window.getAttributes();
    if (wl == null) {
      return;
    }
    Logger.i("fuck", "11111");
    //设置窗口显示位置
    wl.y = getWindowManager().getDefaultDisplay().getHeight();
    //设置窗口宽度为屏幕宽度
    wl.width = getWindowManager().getDefaultDisplay().getWidth();

    window.setAttributes(wl);
    final View view = articleDialog.getView();
    if (view == null) {
      return;
    }
    Logger.i("fuck", "111111");
    WheelView typeView = (WheelView) view.findViewById(R.id.type_wv);
    WheelView titleView = (WheelView) view.findViewById(R.id.title_wv);
    Logger.i("fuck", "111111" + (titleView == null) + " " + (typeView == null));

    if (typeView == null || titleView == null) {
      return;
    }

    // Final so the type listener can clear and refill this same list, then hand it back to the
    // title wheel.
    final List<WheelModel> wheel = new ArrayList<>();


    List<WheelModel> typeWheel = new ArrayList<>();
    for (WorkModuleData.ResultBean typeModel : data.getResult()) {
      WheelModel model = new WheelModel();
      model.setContent(typeModel.getTitle());
      typeWheel.add(model);
    }
    // The title wheel starts with the templates of the last confirmed type, which is type 0 before
    // any confirmation.
    List<WorkModuleData.ResultBean.TplDataListBean> left = data.getResult().get(leftPosition).getTplDataList();
    for (WorkModuleData.ResultBean.TplDataListBean titleModel : left) {
      WheelModel model = new WheelModel();
      model.setContent(titleModel.getTitle());
      wheel.add(model);
    }


    typeView.setWheelData(typeWheel);

    titleView.setWheelData(wheel);
    Logger.i("fuck", "111111111");
    // Changing the type rebuilds the title wheel from that type's templates. A type with no
    // templates leaves the title wheel empty, which onSureAction then reports with a toast.
    typeView.setOnWheelSelectListener(pos -> {
      wheel.clear();
      for (WorkModuleData.ResultBean.TplDataListBean titleModel : data.getResult().get(pos).getTplDataList()) {
        WheelModel model = new WheelModel();
        model.setContent(titleModel.getTitle());
        wheel.add(model);
      }
      titleView.setWheelData(wheel);
    });
    dialog.setCancelable(true);
    articleDialog.setDialogClickListener(new IDialogClickListener() {
      @Override
      public void onSureAction() {
        Logger.i("fuck", typeView.getCurrentItem() + " " + titleView.getCurrentItem());
        // Both wheel positions index the lists the wheels were filled from. For example, type 1
        // and title 2 select data.getResult().get(1).getTplDataList().get(2).
        int type = typeView.getCurrentItem();
        int title = titleView.getCurrentItem();
        // Positions are saved only when the confirmed type has templates, so publish() keeps the
        // last valid template otherwise.
        List<WorkModuleData.ResultBean.TplDataListBean> list = data.getResult().get(type).getTplDataList();
        if (list.size() > 0) {
          leftPosition = type;
          rightPosition = title;
          // Fetches the chosen template's detail, and its response replaces the text in
          // contentView.
          request(list.get(rightPosition).getId());
        } else {
          ToastUtils.showTextToas(WorkModelActivity.this, "没有对应的作业");
        }
      }

      @Override
      public void onCancelAction() {

      }
    });
    articleDialog.show();
  }


  HttpRequest<MyClsData> clsRequest;

  @Override
  public void onRequestSuccess(Object result, Response response) {
    if (result instanceof WorkModuleData) {
      WorkModuleData tmpData = (WorkModuleData) result;
      // data is stored before the emptiness checks, so an empty module response still replaces
      // data. showTimeDialog and publish check it again themselves.
      data = tmpData;
      if (ListUtils.isEmpty(tmpData.getResult())) {
        return;
      }
      if (ListUtils.isEmpty(tmpData.getResult().get(0).getTplDataList())) {
        return;
      }


      // Loads the first template of the first type, matching leftPosition and rightPosition both
      // being 0.
      request(tmpData.getResult().get(0).getTplDataList().get(0).getId());
    } else if (result instanceof WorkModuleDetailData) {
      runOnUiThread(() -> {
        WorkModuleDetailData tmpData = (WorkModuleDetailData) result;
        if (tmpData.getResult() != null) {
          ViewUtils.setText(contentView, tmpData.getResult().getContent());
        }
      });

    }
    // Each class becomes a selector entry titled with its team name, carrying its ResultBean for
    // the listener to read back.
    if (result instanceof MyClsData) {
      MyClsData tmpData = (MyClsData) result;
      List<MyClsData.ResultBean> list = tmpData.getResult();
      List<SmartQuestionSelModel.SelModel> selModelList = new ArrayList<>();
      for (MyClsData.ResultBean resultBean : list) {
        SmartQuestionSelModel.SelModel selModel = new SmartQuestionSelModel.SelModel();
        selModel.data = resultBean;
        selModel.title = resultBean.getTeamName();
        selModelList.add(selModel);
      }
      ThreadUtils.runOnUiThread(() -> {
        try {
          SmartQuestionSelModel model = new SmartQuestionSelModel();
          model.data = selModelList;
          selView.init(model);
          selView.setListener(model1 -> {
            if (model1.data instanceof MyClsData.ResultBean) {
              // Selecting a class changes the target of the next publish.
              id = ((MyClsData.ResultBean) model1.data).getId();
            }
          });
          // Defaults to the first class, so publishing works without an explicit selection. An
          // empty class list leaves id at 0, and publish then sends nothing.
          if (!ListUtils.isEmpty(selModelList)) {
            id = ((MyClsData.ResultBean) selModelList.get(0).data).getId();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      });

    } else if (result instanceof PublishWorkData) {
      PublishWorkData tmpData = (PublishWorkData) result;
      if (tmpData.isResult()) {
        runOnUiThread(() -> {
          EventBus.getDefault().post(new PublishTemp());
          findViewById(R.id.publish_btn).setEnabled(true);
          ToastUtils.showTextToas(this, "发布成功");

          finish();
        });
      } else {
        runOnUiThread(() -> {
          findViewById(R.id.publish_btn).setEnabled(true);
          ToastUtils.showTextToas(this, tmpData.getMessage());
        });

      }
    }
  }

  HttpRequest<PublishWorkData> publishRequest;


  /**
   * Each call builds a new detail request and overwrites detailRequest. The response is handled by
   * the WorkModuleDetailData branch of onRequestSuccess.
   */
  public void request(int id) {
    Map<String, Object> params2 = new HashMap<String, Object>();
    params2.put("token", TempData.TOKEN);
    params2.put("id", id);
    detailRequest = new HttpRequest<>(this);
    detailRequest.setCall(ApiClient.Companion.getInstance().service.getWorkModuleDetailData(params2));
    detailRequest.getData();

  }

  @Override
  public void onRequestServiceError(Object result) {
    // Any failed request re-enables the publish button, whichever request it was.
    enablePublishBtn();
  }

  private void enablePublishBtn() {
    // Posted with runOnUiThread so it can be called from the request callbacks as well as from the
    // click handler.
    runOnUiThread(() -> findViewById(R.id.publish_btn).setEnabled(true));
  }

  @Override
  public void onRequestParamsError(Object result) {
    enablePublishBtn();
  }

  @Override
  public void onRequestTokenError(Object result) {
    enablePublishBtn();
  }

  @Override
  public void onRequestSignError(Object result) {
    enablePublishBtn();
  }

  @Override
  public void onRequestFail() {
    enablePublishBtn();
  }

  /**
   * Sends nothing and returns when there is no class id, no module data or blank content. The
   * click handler detects this because publishRequest stays null.
   */
  public void publish() {
    try {
      if (this.id == 0) {
        return;
      }
      if (data == null) {
        return;
      }
      if (ListUtils.isEmpty(data.getResult())) {
        return;
      }
      if (TextUtils.isEmpty(contentView.getText().toString().trim())) {
        return;
      }

      HashMap<String, Object> params = new HashMap<String, Object>();
      params.put("teamId", id);
      params.put("teacherId", TempData.ID);
      List<WorkModuleData.ResultBean> list = data.getResult();
      // The title comes from the template at the stored positions, not from the wheels' current
      // positions, so an unconfirmed dialog choice is ignored.
      params.put("title", list.get(leftPosition).getTplDataList().get(rightPosition).getTitle());
      // The article is the displayed detail text, trimmed, exactly as checked for blankness above.
      params.put("article", contentView.getText().toString().trim());
      params.put("token", TempData.TOKEN);
      publishRequest = new HttpRequest<>(this);
      publishRequest.setCall(ApiClient.Companion.getInstance().service.getPublishWorkData(params));
      publishRequest.getData();
    } catch (Exception e) {
      e.printStackTrace();
      // An exception while building the request means no response will come, so the button is
      // re-enabled here.
      enablePublishBtn();
    }

  }


  @Subscribe
  public void busEvent(PublishTemp temp) {

  }
}
