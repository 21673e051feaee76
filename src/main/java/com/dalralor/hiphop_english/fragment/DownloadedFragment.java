/*
 * Lists finished downloads in a two-column grid. When the view is created, and whenever the
 * fragment is shown again after being hidden, the completed entries are read afresh from the
 * downloader's database. A new DowndedAdapter is then built over them and also given the
 * RecyclerView.
 */
package com.dalralor.hiphop_english.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.DowndedAdapter;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.stay4it.downloader.db.DBController;
import com.stay4it.downloader.entities.DownloadEntry;

import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends BaseFragment implements ITabFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    public DowndedAdapter adapter;
    public List<DownloadEntry> mDownloadEntries;

    public DownloadedFragment() {
        // Starts as an empty list so the field is non-null before the view exists. initAdapter
        // replaces it with the query result.
        mDownloadEntries = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initAdapter();
    }

    private void initAdapter() {
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mDownloadEntries = DBController.getInstance(getActivity()).queryCompleted();
        adapter = new DowndedAdapter(mDownloadEntries, rv);
        rv.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when the fragment is shown or hidden without being recreated, so
        // reloading here brings in entries that completed in the meantime.
        if (!hidden) {
            initAdapter();
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }
}
