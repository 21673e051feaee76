/*
 * Shows the section list of one course category, using the category and a shared video player
 * passed to the constructor. The title is set once the view exists, and each resume asks the
 * server for the category's sections, sending the category id with the user id and token from
 * TempData. On success the list goes to a new CatalogueAdapter along with the player and the
 * current bought flag. Each server error reply shows its message as a toast, and a plain failure
 * does nothing. The host can change the bought flag at any time through isBought.
 */
package com.dalralor.hiphop_english.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.CatalogueAdapter;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.data.student.StudentCourseSectionData;
import com.dalralor.hiphop_english.media.SampleCoverVideo;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.evdatix.music.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CatalogueFragment extends BaseFragment implements ITabFragment {
    /**
     * Replaced by a new request on every fetch.
     */
    HttpRequest request;
    /**
     * Null when the no-argument constructor is used, in which case the title and the fetch are
     * both skipped.
     */
    private StudenCourseCategoryData.CourseCategory mCategory;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mSubjectName)
    TextView mSubjectName;
    private SampleCoverVideo mVideoView;

    /**
     * Both arguments live only in fields, so an instance made through the no-argument constructor
     * has neither a category nor a player.
     */
    public CatalogueFragment(StudenCourseCategoryData.CourseCategory mCategory, SampleCoverVideo mVideoView) {
        this.mCategory = mCategory;
        this.mVideoView = mVideoView;
    }

    public CatalogueFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCategory != null) mSubjectName.setText(mCategory.getTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to the page fetches again and
        // rebuilds the adapter.
        getSubjectByNameFromServer();
    }

    private CatalogueAdapter adapter;

    /**
     * A null or empty list leaves any earlier adapter in place. A non-empty list replaces both the
     * layout manager and the adapter, and the new adapter starts from isBought as it stands now.
     */
    private void setCourseSectionToView(List<StudentCourseSectionData.CourseSection> result) {
        if (result != null && result.size() > 0) {
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new CatalogueAdapter(result, mVideoView, isBought);
            rv.setAdapter(adapter);
        }
    }

    private void getSubjectByNameFromServer() {
        // Without a category there is no subject id to ask for, so nothing is sent.
        if (mCategory == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", mCategory.getId());
        map.put("userId", TempData.ID);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<StudentCourseSectionData>(new HttpRequest.HttpCallback<StudentCourseSectionData>() {
            @Override
            public void onRequestSuccess(StudentCourseSectionData data, Response response) {
                setCourseSectionToView(data.getResult());
            }

            @Override
            public void onRequestTokenError(StudentCourseSectionData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestSignError(StudentCourseSectionData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestParamsError(StudentCourseSectionData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestServiceError(StudentCourseSectionData data) {
                ToastUtils.showTextToas(getActivity(), data.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The call has to be set before getData runs it and dispatches the reply to the callback
        // above.
        request.setCall(ApiClient.Companion.getInstance().service.getSublistBySubId(map));
        request.getData();
    }

    /**
     * Starts false. setCourseSectionToView reads it when it builds an adapter, so a value set
     * before data arrives still takes effect.
     */
    private boolean isBought = false;

    /**
     * Stores the flag and pushes it to the live adapter. If no adapter exists yet, the stored
     * value is used once one is built.
     */
    public void isBought(boolean isBought) {
        this.isBought = isBought;
        if (adapter != null) {
            adapter.isBuy(this.isBought);
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_catalogue;
    }
}
