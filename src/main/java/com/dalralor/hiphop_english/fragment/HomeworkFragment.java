/*
 * Lists one class's homework and opens either the page for doing it or the page showing its
 * result. The first list comes from the ClassHomework passed in the constructor. When a
 * SubmitHomeWork event arrives over EventBus, it refetches every class for the student and takes
 * the class at fragmentPosition to refresh the adapter. The host must be an
 * IntelligentHomeworkActivity, because onAttach casts to it. Taps come back from HomeworkAdapter
 * through onItemClick, which picks the target page by whether the homework has a fraction.
 */
package com.dalralor.hiphop_english.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.DoIntelligentHomeworkActivity;
import com.dalralor.hiphop_english.activity.studentact.IntelligentHomeworkActivity;
import com.dalralor.hiphop_english.activity.studentact.IntelligentHomeworkDetailActivity;
import com.dalralor.hiphop_english.adapter.HomeworkAdapter;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.events.SubmitHomeWork;
import com.dalralor.hiphop_english.model.ObjExtras;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.widget.DeviderItemDecoration;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Implements HomeworkAdapter.OnItemClick, so the adapter hands each tapped item back to
 * onItemClick.
 */
public class HomeworkFragment extends BaseFragment implements ITabFragment, HomeworkAdapter.OnItemClick {

    private static final String TAG = "HomeworkFragment";

    @BindView(R.id.rv)
    RecyclerView rv;
    private HomeworkAdapter mHomeworkAdapter;
    /**
     * Filled by the cast in onAttach; a host of any other type throws ClassCastException there.
     */
    private IntelligentHomeworkActivity mActivity;
    private List<StudentClassHomeworkData.HomeworkInfo> myTaskDataList;
    /**
     * Stays -1 with the first two constructors, and a refresh only applies when it is 0 or more.
     */
    private int fragmentPosition = -1;
    /**
     * This tab's class as given at construction; a refresh does not replace it, so onItemClick
     * keeps using this class's id.
     */
    private StudentClassHomeworkData.ClassHomework classHomeworkData;

    public HomeworkFragment() {
    }

    public HomeworkFragment(StudentClassHomeworkData.ClassHomework data) {
        this.classHomeworkData = data;
    }

    public HomeworkFragment(StudentClassHomeworkData.ClassHomework homeworkData, int fragmentPosition) {
        this.classHomeworkData = homeworkData;
        this.fragmentPosition = fragmentPosition;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set when BaseFragment's onCreate
        // runs.
        setNeedEventBusInit();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (IntelligentHomeworkActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpData();
    }

    private void setUpData() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DeviderItemDecoration(getContext().getResources().getDrawable(R.drawable.drawable_list_divider)));

        // With no class data no adapter is set; with class data but a null task list, setAdapter
        // receives null and mHomeworkAdapter stays null until a refresh creates it.
        if (classHomeworkData != null){
            myTaskDataList = classHomeworkData.getMyTaskDataList();
            if (myTaskDataList != null){
                mHomeworkAdapter = new HomeworkAdapter(myTaskDataList,this);
            }
            rv.setAdapter(mHomeworkAdapter);
        }
    }


    /**
     * ThreadMode.MAIN makes EventBus deliver the event on the main thread, so showLoading runs
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUiEvent(SubmitHomeWork event) {
        Log.d(TAG, "onRefreshUiEvent: ");
        showLoading();
        // Requests every class the student is in, not just this tab's; setClassHomeworkData then
        // picks this tab's entry by position.
        getStudentTeamsDataFromServer();
    }

    /**
     * 从服务器获取学生所在班级的Data数据
     */
    private void getStudentTeamsDataFromServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", TempData.ID);
        map.put("token", TempData.TOKEN);
        // Every callback, success or any kind of error, calls hideLoading, so the indicator shown
        // in onRefreshUiEvent never stays up after a response.
        HttpRequest request = new HttpRequest<StudentClassHomeworkData>(new HttpRequest.HttpCallback<StudentClassHomeworkData>() {
            @Override
            public void onRequestSuccess(StudentClassHomeworkData data, Response r) {
                Log.d(TAG, "刷新列表成功！！");
                hideLoading();
                setClassHomeworkData(data);
            }

            @Override
            public void onRequestFail() {
                hideLoading();
            }

            @Override
            public void onRequestTokenError(StudentClassHomeworkData data) {
                hideLoading();
            }

            @Override
            public void onRequestSignError(StudentClassHomeworkData data) {
                hideLoading();
            }

            @Override
            public void onRequestParamsError(StudentClassHomeworkData data) {
                hideLoading();
            }

            @Override
            public void onRequestServiceError(StudentClassHomeworkData data) {
                hideLoading();
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getStudentTeamsData(map));
        request.getData();
    }

    /**
     * Example: with fragmentPosition 1 and three classes it uses classes.get(1); with one class,
     * or a position of -1, nothing changes.
     */
    private void setClassHomeworkData(StudentClassHomeworkData data) {
        List<StudentClassHomeworkData.ClassHomework> classes = data.getResult();
        if (classes == null) return;
        // fragmentPosition stays -1 when no position was given
        if (fragmentPosition >= 0 && classes.size() > fragmentPosition){
            StudentClassHomeworkData.ClassHomework classHomework = classes.get(fragmentPosition);
            // Reading the task list and changing the adapter both run inside
            // ThreadUtils.runOnUiThread.
            ThreadUtils.runOnUiThread(() -> {
                List<StudentClassHomeworkData.HomeworkInfo> taskList = classHomework.getMyTaskDataList();
                // The adapter is null only when the first data had no task list; it is then
                // created here, or left null again if the fresh list is also null.
                if (mHomeworkAdapter == null) {
                    if (taskList != null) {
                        mHomeworkAdapter = new HomeworkAdapter(taskList, this);
                        rv.setAdapter(mHomeworkAdapter);
                    }
                } else {
                    mHomeworkAdapter.setNewData(taskList);
                }
            });
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homework;
    }

    /**
     * The class id is written into the item before it is passed on, so the opened page receives it
     * as the team id.
     */
    @Override
    public void onItemClick(StudentClassHomeworkData.HomeworkInfo homeworkInfo) {
        homeworkInfo.setTeamId(classHomeworkData.getId());

        // A null or empty fraction opens DoIntelligentHomeworkActivity; any other value, for
        // example "80", opens IntelligentHomeworkDetailActivity.
        if (homeworkInfo.getFraction() == null || "".equals(homeworkInfo.getFraction())){
            // Both pages receive the item under the same key, "key_intent_homework_info".
            startPage(DoIntelligentHomeworkActivity.class, new ObjExtras("key_intent_homework_info",homeworkInfo));
        }else{
            startPage(IntelligentHomeworkDetailActivity.class,new ObjExtras("key_intent_homework_info",homeworkInfo));
        }
    }
}
