/*
 * Shows one class's page: the header details (cover, name, teacher, member count, creation date),
 * a discussion message list, and four buttons that open related screens. The host must be a
 * MyClassActivity. onAttach casts it, and onViewCreated takes the current class from it before
 * either fetch reads mClassInfo. The header is fetched once per view creation, while the messages
 * are fetched on every resume and the list then scrolls to its last item. Both fetches send the
 * team id and TempData token, show any server error message as a toast, and post successful UI
 * work through ThreadUtils.runOnUiThread.
 */
package com.dalralor.hiphop_english.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.ClassStudentActivity;
import com.dalralor.hiphop_english.activity.studentact.IntelligentHomeworkActivity;
import com.dalralor.hiphop_english.activity.studentact.LeaveMessageActivity;
import com.dalralor.hiphop_english.activity.studentact.MyClassActivity;
import com.dalralor.hiphop_english.activity.studentact.StudentNoticeActivity;
import com.dalralor.hiphop_english.adapter.ClassDiscussAdapter;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.dalralor.hiphop_english.data.student.StudentClassData;
import com.dalralor.hiphop_english.data.student.StudentClassDetailData;
import com.dalralor.hiphop_english.data.student.StudentClassMessageData;
import com.dalralor.hiphop_english.model.ObjExtras;
import com.dalralor.hiphop_english.model.StringExtras;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.widget.DeviderItemDecoration;
import com.evdatix.music.net.ApiClient;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ClasssFragment extends BaseFragment implements ITabFragment {
    /**
     * Set in onAttach. The cast throws ClassCastException if the host is any other activity.
     */
    private MyClassActivity mActivity;
    /**
     * Taken from the activity. setClassInfo writes the member total into it, and every button
     * passes it on to the screen it opens.
     */
    private StudentClassData.ClassInfo mClassInfo;
    @BindView(R.id.mClassIcon)
    ImageView mClassIcon;
    @BindView(R.id.mClassName)
    TextView mClassName;
    @BindView(R.id.mTeachName)
    TextView mTeachName;
    @BindView(R.id.mClassTotal)
    TextView mClassTotal;
    @BindView(R.id.mCreateTime)
    TextView mCreateTime;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The last loaded message list, which scrollBottom uses for its size. It is null until the
     * first load.
     */
    List<StudentClassMessageData.ClassMessage> messages;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MyClassActivity) context;
    }

    /**
     * Does nothing if the list view is not bound or no messages are loaded. With 12 messages it
     * scrolls to position 11.
     */
    public void scrollBottom() {
        if (rv == null) return;
        if (messages == null || messages.size() <= 0) return;
        rv.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Has to run before setUpData, because both fetches read the team id from mClassInfo.
        mClassInfo = mActivity.getCurPageData();
        setUpData();
    }

    private void setUpData() {
        getTeamDetailByIdServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the messages whenever the page comes back to the front.
        getTeamMessageByIdFromServer();
    }

    /**
     * Shared by both fetches. Each fetch overwrites it and uses it only right after assigning it.
     */
    HttpRequest request;

    private void getTeamDetailByIdServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", mClassInfo.getTeamId());
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<StudentClassDetailData>(new HttpRequest.HttpCallback<StudentClassDetailData>() {
            @Override
            public void onRequestSuccess(StudentClassDetailData data, Response response) {
                // setClassInfo touches views, so it is posted to the UI thread.
                ThreadUtils.runOnUiThread(() -> setClassInfo(data.result));
            }

            @Override
            public void onRequestTokenError(StudentClassDetailData data) {
                ToastUtils.showTextToas(mActivity, data.message);
            }

            @Override
            public void onRequestSignError(StudentClassDetailData data) {
                ToastUtils.showTextToas(mActivity, data.message);
            }

            @Override
            public void onRequestParamsError(StudentClassDetailData data) {
                ToastUtils.showTextToas(mActivity, data.message);
            }

            @Override
            public void onRequestServiceError(StudentClassDetailData data) {
                ToastUtils.showTextToas(mActivity, data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getTeamDetailById(map));
        request.getData();
    }

    /**
     * Stores the total as a string in mClassInfo (25 becomes "25") so that later screens receive
     * the updated count. It then fills the header from the first team entry only. A null or empty
     * team list leaves the header views untouched.
     */
    private void setClassInfo(StudentClassDetailData.ClassDetailResult result) {
        int total = result.getTotal();
        mClassInfo.total = total + "";
        List<StudentClassDetailData.ClassDetail> team = result.getTeam();
        if (team != null && team.size() > 0) {
            StudentClassDetailData.ClassDetail detail = team.get(0);
            // The cover value is a path appended to a fixed image server prefix.
            ImageLoadUtils.loadImg(mActivity, "http://img.example:8888/" + detail.getCover(), mClassIcon);
            mClassName.setText(TextUtils.nav(detail.getTeamName()));
            mTeachName.setText(TextUtils.nav(detail.getTeacherName()));
            mClassTotal.setText(total + "");
            // A valid timestamp in yyyy-MM-dd HH:mm:ss form is cut down to its date part, and if
            // parsing returns null the view keeps its old text. A null or invalid value takes the
            // else branch and is shown through TextUtils.nav unchanged.
            if (detail.getCreateTime() != null && TextUtils.isValidate(detail.getCreateTime())) {
                Date formatDate = DateUtil.getFormatDate(detail.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                if (formatDate != null)
                    mCreateTime.setText(TextUtils.nav(DateUtil.formatDate(formatDate, "yyyy-MM-dd")));
            } else {
                mCreateTime.setText(TextUtils.nav(detail.getCreateTime()));
            }
        }
    }

    private void getTeamMessageByIdFromServer() {
        Map<String, Object> map = new HashMap<>();
        // This endpoint takes the key in lowercase, unlike the detail request.
        map.put("teamid", mClassInfo.getTeamId());
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<StudentClassMessageData>(new HttpRequest.HttpCallback<StudentClassMessageData>() {
            @Override
            public void onRequestSuccess(StudentClassMessageData data, Response response) {
                // Both steps run on the UI thread in this order, so the scroll sees the list that
                // was just set.
                ThreadUtils.runOnUiThread(() -> {
                    setClassMessageResult(data.result);
                    scrollBottom();
                });
            }

            @Override
            public void onRequestTokenError(StudentClassMessageData data) {
                ToastUtils.showTextToas(mActivity, data.message);
            }

            @Override
            public void onRequestSignError(StudentClassMessageData data) {
                ToastUtils.showTextToas(mActivity, data.message);
            }

            @Override
            public void onRequestParamsError(StudentClassMessageData data) {
                ToastUtils.showTextToas(mActivity, data.message);
            }

            @Override
            public void onRequestServiceError(StudentClassMessageData data) {
                ToastUtils.showTextToas(mActivity, data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getTeamMessageById(map));
        request.getData();
    }

    /**
     * Stores the list even when it is empty, so scrollBottom then stops early. Only a non-empty
     * list rebuilds the layout manager and adapter.
     */
    private void setClassMessageResult(List<StudentClassMessageData.ClassMessage> result) {
        this.messages = result;
        if (result != null && result.size() > 0) {
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Adds the divider only once. Without this check, each resume would stack another
            // divider on the list.
            if (rv.getItemDecorationCount() == 0)
                rv.addItemDecoration(new DeviderItemDecoration(getResources().getDrawable(R.drawable.drawable_list_divider)));
            ClassDiscussAdapter adapter = new ClassDiscussAdapter(result);
            rv.setAdapter(adapter);
        }
    }

    /**
     * One handler for four buttons, told apart by view id. All pass the class info; homework also
     * passes a page name.
     */
    @OnClick({R.id.mLeaveMessage, R.id.mMember, R.id.mNotice, R.id.mHomework})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.mLeaveMessage:
                // Moves the current list to its last item before the message screen opens.
                scrollBottom();
                startPage(LeaveMessageActivity.class, new ObjExtras("key_intent_class_message", mClassInfo));
                break;
            case R.id.mMember:
                startPage(ClassStudentActivity.class, new ObjExtras("key_intent_class_message", mClassInfo));
                break;
            case R.id.mNotice:
                startPage(StudentNoticeActivity.class, new ObjExtras("key_intent_class_message", mClassInfo));
                break;
            case R.id.mHomework:
                // Homework is the only target that also receives a fixed page-name string,
                // together with the class under the shared key.
                startPage(IntelligentHomeworkActivity.class, new StringExtras("key_intent_student_homework_page_name", "班级作业"),
                        new ObjExtras("key_intent_class_message", mClassInfo));
                break;
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }
}
