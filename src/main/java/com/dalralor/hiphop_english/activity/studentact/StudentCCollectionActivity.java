/*
 * Shows the signed-in student's course favourites in a list and lets them remove some. On start it
 * fetches the list with the stored user id and token. Each successful fetch replaces mCollects,
 * rebuilds the adapter and returns the screen to view mode. The right label enters edit mode,
 * which reveals a bottom bar whose buttons either toggle every item's choice or delete the chosen
 * ones. Back, from either the back view or the system key, leaves edit mode first and only
 * finishes from view mode. A successful delete triggers a fresh fetch rather than removing items
 * locally.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.StudentCCollectionAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentCollectData;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
import com.dalralor.hiphop_english.model.StudentCCollectionModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class StudentCCollectionActivity extends BaseActivity {
    /**
     * Holds the most recent network request; each fetch or delete replaces it.
     */
    HttpRequest request;
    @BindView(R.id.mRightLabel)
    TextView mRightLabel;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_all_choose)
    Button btnAllChoose;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.ll)
    LinearLayout mBottonLayout;
    /**
     * Backing list for the adapter. It starts empty, so edit, select-all and delete only show a
     * toast until the first fetch succeeds. Each fetch result replaces it wholesale.
     */
    private List<StudentCCollectionModel> mCollects = new ArrayList<>();
    private StudentCCollectionAdapter adapter;
    /**
     * Records whether the all-choose button last selected everything. Individual item taps do not
     * update it, so after select-all and unticking one item, the next press clears every choice.
     */
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_course_collection);
        ButterKnife.bind(this);
        setUpView();
    }

    /**
     * The title and right-label text are fixed; the list itself arrives asynchronously from
     * getCollectByIdFromServer.
     */
    private void setUpView() {
        mTitle.setText("课程收藏");
        mRightLabel.setText("编辑");
        mRightLabel.setVisibility(View.VISIBLE);
        getCollectByIdFromServer();
    }

    /**
     * Clicks arrive through the ButterKnife binding. Branches that touch the adapter either check
     * first that there are favourites, or are reachable only through state set after such a check,
     * because adapter stays null until the first fetch.
     */
    @OnClick({R.id.mBack, R.id.mRightLabel, R.id.btn_all_choose, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_all_choose:
                // Acts as a toggle. With isSelectAll false and three items, a press marks all
                // three and sets the flag; the next press clears all three and resets it.
                if (isSelectAll) {
                    addAllChoose(false);
                }
                else {
                    if(mCollects != null && mCollects.size()>0)
                    {
                        addAllChoose(true);
                    }
                    else
                    {
                        ToastUtils.showTextToas(this, "暂无课程收藏");
                    }
                }
                break;
            case R.id.btn_delete:
                // This only checks that the list is non-empty; delChoose separately checks that at
                // least one item is chosen.
                if(mCollects != null && mCollects.size()>0) {
                    delChoose();
                }
                else
                {
                    ToastUtils.showTextToas(this, "暂无课程收藏");
                }
                break;
            case R.id.mBack:
                onRollBack();
                break;
            case R.id.mRightLabel:
                // Entering edit mode resets the select-all toggle, tells the adapter to show its
                // choice controls, and swaps the right label for the bottom bar; onRollBack
                // reverses exactly these steps.
                if(mCollects != null && mCollects.size()>0) {
                    isSelectAll = false;
                    adapter.setCanEdit(true);
                    mRightLabel.setVisibility(View.GONE);
                    mBottonLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    ToastUtils.showTextToas(this, "暂无课程收藏");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onRollBack();
    }

    /**
     * Right-label visibility doubles as the edit-mode flag. Visible means view mode, so the screen
     * closes; hidden means edit mode, so only edit mode is left. Item choices are not cleared on
     * leaving edit mode.
     */
    private void onRollBack() {
        if (mRightLabel.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            isSelectAll = false;
            adapter.setCanEdit(false);
            mRightLabel.setVisibility(View.VISIBLE);
            mBottonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches favourites for TempData.ID with TempData.TOKEN. Only the success path switches to
     * the UI thread via ThreadUtils before touching views; the error callbacks toast the server's
     * message directly.
     */
    private void getCollectByIdFromServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", TempData.ID);
        params.put("token", TempData.TOKEN);
        request = new HttpRequest<StudentCollectData>(new HttpRequest.HttpCallback<StudentCollectData>() {
            @Override
            public void onRequestSuccess(StudentCollectData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    // mCollects becomes the server's list object itself, and the new adapter is
                    // then built on it.
                    mCollects = data.result;
                    setCollectDataToViews();
                });
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudentCollectData data) {
                ToastUtils.showTextToas(StudentCCollectionActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentCollectData data) {
                ToastUtils.showTextToas(StudentCCollectionActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentCollectData data) {
                ToastUtils.showTextToas(StudentCCollectionActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentCollectData data) {
                ToastUtils.showTextToas(StudentCCollectionActivity.this, data.message);
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getCollectById(params));
        request.getData();
    }

    /**
     * Sends the chosen subject ids, recomputed from the current choices, together with the user id
     * and token. On success the server message is toasted either way, and only a true result
     * reloads the list, which also drops back to view mode.
     */
    private void deleteCollectById() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", TempData.ID);
        params.put("token", TempData.TOKEN);
        request = new HttpRequest<StudentSubmitResultData>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(StudentSubmitResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtils.showTextToas(StudentCCollectionActivity.this, data.message);
                    if (data.result) {
                        getCollectByIdFromServer();
                    }
                });
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(StudentCCollectionActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(StudentCCollectionActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(StudentCCollectionActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(StudentCCollectionActivity.this, data.message);
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.deleteCollectById(getSubjectIds(), params));
        request.getData();
    }

    /**
     * Collects the subId of every chosen item and parses each to int; for example, chosen subIds
     * "12" and "7" give {12, 7}. With nothing chosen it returns null rather than an empty array,
     * which delChoose relies on. Integer.parseInt throws NumberFormatException for a subId that is
     * not a decimal integer.
     */
    private int[] getSubjectIds() {
        List<String> ids = new ArrayList<>();
        for (StudentCCollectionModel collection : mCollects) {
            if (collection.isChoose()) {
                ids.add(collection.getSubId());
            }
        }
        int[] idsForInt = null;
        if (ids.size() > 0) {
            idsForInt = new int[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                idsForInt[i] = Integer.parseInt(ids.get(i));
            }
        }
        return idsForInt;
    }

    /**
     * Runs after each successful fetch. It forces view mode, then installs a new layout manager
     * and adapter over mCollects, so earlier edit state is discarded.
     */
    private void setCollectDataToViews() {
        mRightLabel.setVisibility(View.VISIBLE);
        mBottonLayout.setVisibility(View.GONE);
        rv.setLayoutManager(new LinearLayoutManager(StudentCCollectionActivity.this));
        adapter = new StudentCCollectionAdapter(mCollects);
        rv.setAdapter(adapter);
        // The cast expects the RecyclerView's default DefaultItemAnimator. Turning off change
        // animations stops a row from cross-fading each time it is re-bound after a tap.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) rv.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StudentCCollectionModel collection = mCollects.get(position);
                collection.setChoose(!collection.isChoose());
                mCollects.set(position, collection);
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Sets every item's chosen flag, then refills mCollects in place with the same objects so the
     * list instance the adapter was built on is kept, and re-binds all rows.
     */
    private void addAllChoose(boolean isChooseAll) {
        this.isSelectAll = isChooseAll;
        List<StudentCCollectionModel> list = new ArrayList<>();
        for (StudentCCollectionModel bean : mCollects) {
            bean.setChoose(isChooseAll);
            list.add(bean);
        }
        mCollects.clear();
        mCollects.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null id array means nothing is chosen, so the user is asked to pick a course instead of an
     * empty delete being sent.
     */
    private void delChoose() {
        int[] ids = getSubjectIds();
        if (ids == null) {
            ToastUtils.showTextToas(StudentCCollectionActivity.this, "请选中取消收藏的课程");
        } else {
            isSelectAll = false;
            deleteCollectById();
        }
    }

    /**
     * Applies the transparent status bar as a side effect and reports to BaseActivity that this
     * screen has no toolbar; the title views used here come from this activity's own layout.
     */
    @Override
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }
}
