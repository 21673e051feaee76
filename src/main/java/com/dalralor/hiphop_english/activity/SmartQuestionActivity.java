/*
 * Lets the user pick a school stage and a textbook from lists loaded from the server, a question
 * mode from three tags and a question count from four tags or a typed number, then opens the
 * matching question screen. onCreate requests the stage list. Its response fills selView, takes
 * the first stage as pId and calls requestProject, whose response fills sel1View and takes the
 * first textbook as id. Both requests report to the same onRequestSuccess, which tells them apart
 * by response type. The start button does nothing while id, pId or the count is 0.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.view.SmartQuestionSelView;
import com.dalralor.hiphop_english.activity.view.TagView;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.SmartQStuLevelData;
import com.dalralor.hiphop_english.data.SmartQStuProjectData;
import com.dalralor.hiphop_english.model.SmartQuestionSelModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 智能题库入口页
 */
public class SmartQuestionActivity extends BaseActivity implements View.OnClickListener, HttpRequest.HttpCallback {

    /**
     * selView holds the stage list and sel1View the textbook list; onRequestSuccess fills each one
     * when its response arrives.
     */
    SmartQuestionSelView selView;
    SmartQuestionSelView sel1View;
    View btnView;

    /**
     * Mode tags; changeMode keeps exactly one of them selected, and getMode reads the number
     * stored in the selected tag.
     */
    TagView view1;
    TagView view2;
    TagView view3;

    /**
     * Count tags; setTag rewrites their text and tag values whenever the mode changes.
     */
    TagView view50;
    TagView view100;
    TagView view200;
    TagView view300;
    TextView noticeView;

    /**
     * A non-blank entry here overrides whichever count tag is selected.
     */
    EditText editText;

    /**
     * Both requests use this activity as their callback, so every response goes through
     * onRequestSuccess.
     */
    HttpRequest<SmartQStuProjectData> projectRequest;
    HttpRequest<SmartQStuLevelData> request;

    /**
     * id comes from the textbook response and pId from the stage response; 0 means no choice yet
     * and blocks the start button.
     */
    int id = 0;
    int pId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_smart_question_home);

        selView = (SmartQuestionSelView) findViewById(R.id.sel1);
        sel1View = (SmartQuestionSelView) findViewById(R.id.sel2);
        btnView = findViewById(R.id.start_test);
        view1 = (TagView) findViewById(R.id.view1);
        view2 = (TagView) findViewById(R.id.view2);
        view3 = (TagView) findViewById(R.id.view3);

        view50 = (TagView) findViewById(R.id.v50);
        view100 = (TagView) findViewById(R.id.v100);
        view200 = (TagView) findViewById(R.id.v200);
        view300 = (TagView) findViewById(R.id.v300);

        // Starts with the first mode tag and the first count tag selected.
        view1.setSel(true);
        view50.setSel(true);

        setRightText("提交记录");

        editText = (EditText) findViewById(R.id.edit_input);
        selView.setContent("年级");
        sel1View.setContent("教材");

        noticeView = (TextView) findViewById(R.id.notice);

        ViewUtils.setViewClickListener(btnView, this);
        ViewUtils.setViewClickListener(view1, this);
        ViewUtils.setViewClickListener(view2, this);
        ViewUtils.setViewClickListener(view3, this);
        ViewUtils.setViewClickListener(view50, this);
        ViewUtils.setViewClickListener(view100, this);
        ViewUtils.setViewClickListener(view200, this);
        ViewUtils.setViewClickListener(view300, this);

        setRightTextListener(v -> CommitHistoryAct.startAct(SmartQuestionActivity.this));

        // Only the stage list is requested here; the textbook request is sent from the stage
        // response handler.
        request = new HttpRequest<>(this);
        projectRequest = new HttpRequest<>(this);
        Map<String, Object> params = new HashMap<>();
        params.put("token", TempData.TOKEN);
        request.setCall(ApiClient.Companion.getInstance().service.getSmartQStuLevelData(params));
        request.getData();
    }

    /**
     * Returns the tag value of the first selected mode tag, or 0 if none is selected. The tag must
     * be a String holding an integer, or Integer.valueOf throws.
     */
    public int getMode() {
        if (view1.isSel) return getType(view1);

        if (view2.isSel) return getType(view2);

        if (view3.isSel) return getType(view3);

        return 0;
    }

    public int getNum() {
        // Typed text wins over the tags. For example "30" gives 30 whatever tag is selected, while
        // "abc" or a value beyond int range gives 0, which makes onClick ignore the start tap.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            try {
                return Integer.valueOf(editText.getText().toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (view50.isSel) return getType(view50);

        if (view100.isSel) return getType(view100);

        if (view200.isSel) return getType(view200);

        if (view300.isSel) return getType(view300);

        // Fallback when the field is blank and no count tag is selected.
        return 50;
    }

    /**
     * Keeps each count tag's text and tag equal, so getType returns the number the user sees. For
     * example, in mode 1 with view100 selected, getNum returns 2 rather than 100.
     */
    public void setTag() {
        if (getMode() == 0) {
            view50.setText("50");
            view50.setTag("50");
            view100.setText("100");
            view100.setTag("100");
            view200.setText("200");
            view200.setTag("200");
            view300.setText("300");
            view300.setTag("300");
        } else {
            view50.setText("1");
            view50.setTag("1");
            view100.setText("2");
            view100.setTag("2");
            view200.setText("3");
            view200.setTag("3");
            view300.setText("4");
            view300.setTag("4");
        }
    }

    /**
     * Parses the view's tag as an integer; a null or non-numeric tag throws.
     */
    public int getType(TagView tagView) {
        return Integer.valueOf((String) tagView.getTag());
    }

    public void changeMode(boolean sel1, boolean sel2, boolean sel3) {
        view1.setSel(sel1);
        view2.setSel(sel2);
        view3.setSel(sel3);
    }

    public void changeNum(boolean sel1, boolean sel2, boolean sel3, boolean sel4) {
        view50.setSel(sel1);
        view100.setSel(sel2);
        view200.setSel(sel3);
        view300.setSel(sel4);
    }

    @Override
    protected String setToolbarTitle() {
        return "智能题库";
    }

    @Override
    public void onClick(View v) {
        if (btnView == v) {
            // Both a stage and a textbook must be chosen and the count must be non-zero before any
            // question screen opens.
            if (id == 0 || getNum() == 0 || pId == 0) {
                return;
            }
            // Each mode value opens a different screen with the same arguments; a mode other than
            // 0, 1 or 2 opens nothing.
            if (getMode() == 0) {
                SingleQuestionActivity.startQuestion(SmartQuestionActivity.this, id, getMode(), getNum(), pId);
            } else if (getMode() == 1) {
                ReadingComprehensionActivity.startQuestion(SmartQuestionActivity.this, id, getMode(), getNum(), pId);
            } else if (getMode() == 2) {
                ClozeTestQuestionActivity.startQuestion(SmartQuestionActivity.this, id, getMode(), getNum(), pId);
            }
        } else if (view1 == v) {
            changeMode(true, false, false);
            // setTag must run after changeMode because it reads getMode. The selected count tag is
            // kept; only its value changes.
            setTag();
        } else if (view2 == v) {
            changeMode(false, true, false);
            setTag();
        } else if (view3 == v) {
            changeMode(false, false, true);
            setTag();
        } else if (view50 == v) {changeNum(true, false, false, false);
        } else if (view100 == v) {changeNum(false, true, false, false);
        } else if (view200 == v) {changeNum(false, false, true, false);
        } else if (view300 == v) {changeNum(false, false, false, true);
        }
    }

    /**
     * A null context is ignored.
     */
    public static void startSmartWork(Context context) {
        if (context == null) return;

        Intent intent = new Intent(context, SmartQuestionActivity.class);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    public void onRequestSuccess(Object responseObject, Response originResponse) {
        // Stage list response: each result becomes a selection entry titled by its teaching name,
        // and the entry keeps the original bean in data.
        if (responseObject instanceof SmartQStuLevelData) {
            final List<SmartQStuLevelData.ResultBean> result = ((SmartQStuLevelData) responseObject).getResult();
            List<SmartQuestionSelModel.SelModel> models = new ArrayList<>();
            for (SmartQStuLevelData.ResultBean resultBean : result) {
                SmartQuestionSelModel.SelModel selModel = new SmartQuestionSelModel.SelModel();
                selModel.data = resultBean;
                selModel.title = resultBean.getTeachingName();
                models.add(selModel);
            }
            // The models are built on the calling thread, while all view changes are posted to the
            // UI thread.
            ThreadUtils.runOnUiThread(() -> {
                try {
                    SmartQuestionSelModel model2 = new SmartQuestionSelModel();
                    model2.data = models;
                    model2.title = "选择测试学段";
                    selView.init(model2, 1);
                    selView.setListener(selModel -> {
                        if (selModel.data instanceof SmartQStuLevelData.ResultBean) {
                            pId = ((SmartQStuLevelData.ResultBean) selModel.data).getId();
                            // Clears the textbook choice so the start button stays blocked until
                            // the new stage's textbook list arrives.
                            id = 0;
                            requestProject(pId);

                        }
                    });
                    if (!ListUtils.isEmpty(models)) {
                        // Preselects the first stage and loads its textbooks; with an empty list
                        // pId stays 0.
                        pId = ((SmartQStuLevelData.ResultBean) models.get(0).data).getId();
                        requestProject(pId);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } else if (responseObject instanceof SmartQStuProjectData) {
            // Textbook list response for the stage last passed to requestProject.
            final List<SmartQStuProjectData.ResultBean> result = ((SmartQStuProjectData) responseObject).getResult();
            List<SmartQuestionSelModel.SelModel> models = new ArrayList<>();
            for (SmartQStuProjectData.ResultBean resultBean : result) {
                SmartQuestionSelModel.SelModel selModel = new SmartQuestionSelModel.SelModel();
                selModel.data = resultBean;
                selModel.title = resultBean.getTeachingName();
                models.add(selModel);
            }
            ThreadUtils.runOnUiThread(() -> {
                try {
                    SmartQuestionSelModel model2 = new SmartQuestionSelModel();
                    model2.data = models;
                    model2.title = "选择测试教材";
                    sel1View.init(model2);
                    sel1View.setListener(selModel -> {
                        if (selModel.data instanceof SmartQStuProjectData.ResultBean) {
                            id = ((SmartQStuProjectData.ResultBean) selModel.data).getId();

                        }
                    });
                    if (!ListUtils.isEmpty(models)) {
                        // Defaults to the first textbook. With an empty list, id keeps its value,
                        // which is 0 after a stage change.
                        id = ((SmartQStuProjectData.ResultBean) models.get(0).data).getId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Reuses projectRequest with a new call each time. If the stage changes quickly, several
     * responses may arrive, and each one replaces the textbook list and id.
     */
    private void requestProject(int p) {

        Map<String, Object> params = new HashMap<>();
        params.put("token", TempData.TOKEN);
        params.put("id", p);
        projectRequest.setCall(ApiClient.Companion.getInstance().service.getSmartQStuProjectData(params));
        projectRequest.getData();
    }


    /**
     * Failures are not handled, so the lists and the id and pId values stay as they were.
     */
    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestServiceError(Object responseObject) {

    }

    @Override
    public void onRequestParamsError(Object responseObject) {

    }

    @Override
    public void onRequestSignError(Object responseObject) {

    }

    @Override
    public void onRequestTokenError(Object responseObject) {

    }
}
