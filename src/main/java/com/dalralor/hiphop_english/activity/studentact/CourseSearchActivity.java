/*
 * Lets a student search courses by title and keeps a history of past search terms in shared
 * preferences as a JSON list. On start it loads that history and shows it in a two-column grid,
 * hiding the panel when there is none. Tapping the search icon with valid text appends the term to
 * the stored history, redraws it, and sends a title query whose result list fills a second
 * two-column grid. The clear button overwrites the stored history and redraws the panel.
 * setSearchRecords is the only place mRecords is assigned, and it rereads preferences each time,
 * so the stored value decides what is shown.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.CourseSearchHistoryAdapter;
import com.dalralor.hiphop_english.adapter.CourseSearchResultAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.CourseSearchRecord;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.JsonParser;
import com.dalralor.hiphop_english.utils.PrefsAccessor;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.evdatix.music.net.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 课程搜索
 */
public class CourseSearchActivity extends BaseActivity {
    @BindView(R.id.edi_search)
    EditText edi_search;
    @BindView(R.id.mSearchRecordPanel)
    LinearLayout mSearchRecordPanel;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    @BindView(R.id.rv_search_result)
    RecyclerView rv_search_result;
    @BindView(R.id.mResultLabel)
    TextView mResultLabel;
    /**
     * Replaced on every setSearchRecords call, so entries added here without being saved are lost
     * on the next reload.
     */
    private List<CourseSearchRecord> mRecords;
    private CourseSearchHistoryAdapter mRecordAdapter;
    private CourseSearchResultAdapter mCourseSearchResultAdapter;
    HttpRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        ButterKnife.bind(this);
        setUpView();
        setUpData();
    }


    @Override
    protected String setToolbarTitle() {
        return "";
    }

    /**
     * 存储搜索记录
     */
    private void cacheSearchRecord(String record) {
        if (TextUtils.isValidate(record)) {
            // Reloading before appending makes the new record join what is stored now. Searching
            // the same term twice stores it twice.
            setSearchRecords();
            // Each record carries its time in the yyyy-MM-dd HH:mm:ss pattern.
            mRecords.add(new CourseSearchRecord(record, DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")));
            String json = JsonParser.serializeToJson(mRecords);
            // The whole list is rewritten under one key, and setRecordViews then rebuilds the
            // history grid from it.
            PrefsAccessor.getInstance(this).saveString("key_prefsaccessor_course_search_record", json);
            setRecordViews();
        }
    }

    /**
     * 获取搜索纪录
     */
    private void setSearchRecords() {
        String searchRecords = PrefsAccessor.getInstance(this).getString("key_prefsaccessor_course_search_record", "");
        if (TextUtils.isValidate(searchRecords)) {
            // The TypeToken keeps the List<CourseSearchRecord> element type for Gson, which a
            // plain List.class would lose.
            Type type = new TypeToken<List<CourseSearchRecord>>() {
            }.getType();
            mRecords = JsonParser.deserializeFromJson(searchRecords, type);
        } else {
            // When the stored string fails isValidate, an empty list is used instead of null, so
            // cacheSearchRecord can add to it.
            mRecords = new ArrayList<>();
        }
    }

    private void setUpView() {
        edi_search.setHint("输入课程名称进行搜索");

    }

    private void setUpData() {
        setSearchRecords();
        setRecordViews();
    }

    /**
     * 设置搜索历史纪录的View
     */
    private void setRecordViews() {
        // A null or empty list hides the whole history panel. Otherwise a new layout manager and
        // adapter replace the previous ones.
        if (mRecords != null && mRecords.size() > 0) {
            mSearchRecordPanel.setVisibility(View.VISIBLE);
            rv_search_history.setLayoutManager(new GridLayoutManager(this, 2));
            mRecordAdapter = new CourseSearchHistoryAdapter(mRecords,this);
            rv_search_history.setAdapter(mRecordAdapter);
        }else {
            mSearchRecordPanel.setVisibility(View.GONE);
        }
    }

    @OnClick(value = {R.id.mClearRecord, R.id.img_search})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                // The text is trimmed before both the validity check and the stored record.
                String content = edi_search.getText().toString().trim();
                if (TextUtils.isValidate(content)) {
                    // The term is stored in history before the request is sent, whatever the
                    // server returns.
                    cacheSearchRecord(content);
                    getSubjectByNameFromServer(content);
                } else {
                    ToastUtils.showTextToas(this, "请输入课程名称进行搜索");
                }
                break;
            case R.id.mClearRecord:
                // Clearing goes through setSearchRecords and setRecordViews, the same path used at
                // startup, so the panel reflects the value just written.
                PrefsAccessor.getInstance(this).saveString("key_prefsaccessor_course_search_record", "");
                setSearchRecords();
                setRecordViews();
                break;
        }
    }

    public void getSubjectByNameFromServer(String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("title", title);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudenCourseCategoryData>() {
            @Override
            public void onRequestSuccess(StudenCourseCategoryData obj, Response origin) {
                // The result is posted to the UI thread because setSubjectView changes views.
                ThreadUtils.runOnUiThread(() -> setSubjectView(obj.getResult()));
            }

            @Override
            public void onRequestTokenError(StudenCourseCategoryData error) {
                ToastUtils.showTextToas(CourseSearchActivity.this, error.message);
            }

            @Override
            public void onRequestSignError(StudenCourseCategoryData base) {
                ToastUtils.showTextToas(CourseSearchActivity.this, base.message);
            }

            @Override
            public void onRequestParamsError(StudenCourseCategoryData base) {
                ToastUtils.showTextToas(CourseSearchActivity.this, base.message);
            }

            @Override
            public void onRequestServiceError(StudenCourseCategoryData base) {
                ToastUtils.showTextToas(CourseSearchActivity.this, base.message);

            }

            @Override
            public void onRequestFail() {

            }
        });
        // The Retrofit call built from the token and title map is attached before getData() is
        // invoked.
        request.setCall(ApiClient.Companion.getInstance().service.getSubjectByName(map));
        request.getData();
    }

    private void setSubjectView(List<StudenCourseCategoryData.CourseCategory> result) {
        // A null result leaves the previous results and label as they were. An empty list still
        // shows the label over an empty grid.
        if (result != null) {
            mResultLabel.setVisibility(View.VISIBLE);
            rv_search_result.setLayoutManager(new GridLayoutManager(this, 2));
            mCourseSearchResultAdapter = new CourseSearchResultAdapter(result);
            rv_search_result.setAdapter(mCourseSearchResultAdapter);
        }
    }
}
