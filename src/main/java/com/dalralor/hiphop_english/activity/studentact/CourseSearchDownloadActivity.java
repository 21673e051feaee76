/*
 * Lists the sections of one course category for offline caching. It fetches the category's
 * sections from the server, keeps those not yet known to the download manager whose isFree value
 * is 2, and shows them with per-item selection. onCreate obtains the DownloadManager before
 * starting the request, because the success callback calls isCache for every section. The list
 * mDatas is shared: the success callback fills it, the select-all handlers flip each section's
 * selected flag in it, and startCache reads those flags to queue DownloadEntry tasks keyed by
 * section id.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.adapter.CourseSearchDownloadAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.data.student.StudentCourseSectionData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DialogUtils;
import com.dalralor.hiphop_english.utils.NetWorkUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.entities.DownloadEntry;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseSearchDownloadActivity extends BaseActivity {

    /**
     * Log tag, used only for the permission result in checkPermissions.
     */
    public static final String TAG = "CourseDownloadActivity";
    @BindView(R.id.rv)
    RecyclerView rv;
    private CourseSearchDownloadAdapter adapter;
    @BindView(R.id.all_select)
    TextView allSelect;
    @BindView(R.id.start_cache)
    TextView startCache;

    private StudenCourseCategoryData.CourseCategory mCourseCategory;
    /**
     * Starts empty and is never reassigned, so it is never null; filtered sections are appended
     * here and the adapter is built over it.
     */
    private List<StudentCourseSectionData.CourseSection> mDatas = new ArrayList<>();
    private DownloadManager mDownloadManager;
    @BindView(R.id.right_txt)
    TextView right_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search_download);
        ButterKnife.bind(this);
        // Shows the right-hand text, which onViewClicked routes to MyDownloadActivity.
        right_txt.setVisibility(View.VISIBLE);
        right_txt.setText("缓存管理");
        // The permission request runs asynchronously and its result is only logged, so the section
        // request below starts whether or not storage access is granted.
        checkPermissions();
        //初始化下载器
        mDownloadManager = DownloadManager.getInstance(this);
        // The caller must put a CourseCategory under this key; getSubjectByNameFromServer reads
        // its id right away.
        mCourseCategory = (StudenCourseCategoryData.CourseCategory) getIntent()
                .getSerializableExtra("key_intent_student_course_model");
        getSubjectByNameFromServer();
    }

    private void checkPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> Log.w(TAG, granted ? "权限已申请" : "权限申请失败"));
    }

    @Override
    protected String setToolbarTitle() {
        return "";
    }

    @OnClick({ R.id.all_select, R.id.start_cache, R.id.right_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_txt:
                startPage(MyDownloadActivity.class);
                break;
            case R.id.all_select:
                // The toggle state lives in the label text. When it reads the select-all label,
                // the tap selects every section and switches the label to the cancel text;
                // otherwise it clears every selection and switches back.
                if ("全选".equals(allSelect.getText().toString().trim())) {
                    allSelect.setText("取消全选");
                    setAllSelected();
                } else {
                    allSelect.setText("全选");
                    setAllUnSelected();
                }
                break;
            case R.id.start_cache:
                // Off Wi-Fi the user must confirm first; cancelling does nothing and leaves
                // selections as they are.
                if (!NetWorkUtils.isWifiConnected(this)) {
                    DialogUtils.showNormalNoticeDialog(this, "当前非WIFI，是否继续缓存", "继续", "取消",
                            new IDialogClickListener() {
                                @Override
                                public void onSureAction() {
                                    startCache();
                                }

                                @Override
                                public void onCancelAction() {

                                }
                            });
                } else {
                    startCache();
                }
                break;
        }
    }

    /**
     * Holds the latest section request; each call to getSubjectByNameFromServer replaces it.
     */
    HttpRequest request;

    /**
     * 根据科目ID获取章节列表
     */
    private void getSubjectByNameFromServer() {
        // Request parameters are the category id as subjectId, plus the user id and token from
        // TempData.
        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", mCourseCategory.getId());
        map.put("userId", TempData.ID);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentCourseSectionData>() {
            @Override
            public void onRequestSuccess(StudentCourseSectionData response, Response rawRespons) {
                // A null or empty result leaves mDatas empty and attaches no adapter, so the list
                // stays blank and the select-all handlers only relabel the button.
                if (response.result != null && response.result.size() > 0) {
                    for (StudentCourseSectionData.CourseSection courseSection : response.result) {
                        boolean isCa = isCache(courseSection);
                        // Sections already known to the download manager, or with any isFree other
                        // than 2, are dropped. For example, results with isFree 2, 1, 2 where the
                        // first is already cached leave only the third in mDatas.
                        if (!isCa && courseSection.getIsFree() == 2) {
                            mDatas.add(courseSection);
                        }
                    }
                    setCourseSectioinToView();
                }
            }

            @Override
            public void onRequestTokenError(StudentCourseSectionData response) {
                ToastUtils.showTextToas(CourseSearchDownloadActivity.this, response.message);
            }

            @Override
            public void onRequestSignError(StudentCourseSectionData response) {
                ToastUtils.showTextToas(CourseSearchDownloadActivity.this, response.message);

            }

            @Override
            public void onRequestParamsError(StudentCourseSectionData response) {
                ToastUtils.showTextToas(CourseSearchDownloadActivity.this, response.message);

            }

            @Override
            public void onRequestServiceError(StudentCourseSectionData response) {
                ToastUtils.showTextToas(CourseSearchDownloadActivity.this, response.message);

            }

            @Override
            public void onRequestFail() {

            }
        });
        // The call must be set before getData starts it.
        request.setCall(ApiClient.Companion.getInstance().service.getSublistBySubId(map));
        request.getData();
    }

    private void setCourseSectioinToView() {
        if (mDatas != null) {
            // Builds a fresh layout manager and adapter each time it runs, after mDatas has been
            // filled.
            rv.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CourseSearchDownloadAdapter(mDatas);
            rv.setAdapter(adapter);
        }
    }

    /**
     * Sets the flag on every section, then refills mDatas with the same objects in the same order
     * and redraws; before the adapter exists only the flags change.
     */
    private void setAllSelected() {
        List<StudentCourseSectionData.CourseSection> list = new ArrayList<>();
        for (StudentCourseSectionData.CourseSection courseSection : mDatas) {
            courseSection.setSelected(true);
            list.add(courseSection);
        }
        mDatas.clear();
        mDatas.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setAllUnSelected() {
        List<StudentCourseSectionData.CourseSection> list = new ArrayList<>();
        for (StudentCourseSectionData.CourseSection courseSection : mDatas) {
            courseSection.setSelected(false);
            list.add(courseSection);
        }
        mDatas.clear();
        mDatas.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only sections whose selected flag is set are queued; with none selected the user gets a
     * toast and nothing is added.
     */
    private void startCache() {
        List<StudentCourseSectionData.CourseSection> selectedVideos = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (StudentCourseSectionData.CourseSection courseSection : mDatas) {
                if (courseSection.isSelected()) {
                    selectedVideos.add(courseSection);
                }
            }
        }
        if (selectedVideos.size() > 0) {
            for (StudentCourseSectionData.CourseSection data : selectedVideos) {
                // Each entry is keyed by the section id and named by its title; the video and
                // cover paths are appended to fixed media host prefixes.
                String url = "http://media.example:8585/" + data.getVideo();
                DownloadEntry entry = new DownloadEntry(url);
                entry.id = data.getId();
                entry.name = data.getTitle();
                entry.imgUrl = "http://media.example:8888/" + data.getCover();
                //只添加尚未存在的下载任务
                DownloadEntry curentry = mDownloadManager.queryDownloadEntry(entry.id);
                if (curentry == null) {
                    mDownloadManager.add(entry);
                }
            }
        } else {
            ToastUtils.showTextToas(this, "未选中需要缓存的章节");
        }
    }

    /**
     * Looks up the manager by the section id, the id startCache gives each entry.
     */
    private boolean isCache(StudentCourseSectionData.CourseSection data) {
        return mDownloadManager.containsDownloadEntry(data.getId());
    }

}
