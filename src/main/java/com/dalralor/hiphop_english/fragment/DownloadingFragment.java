/*
 * Lists unfinished downloads and keeps them in step with the download manager. When the view is
 * created, it loads the incomplete entries from the database into a DowndingAdapter and acts as
 * that adapter's listener, so pause, resume and delete taps are forwarded to the manager. A
 * DataWatcher registered with the manager swaps in each updated entry and drops entries that have
 * completed. The watcher is added when the view is created and on resume, and removed on pause.
 */
package com.dalralor.hiphop_english.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.DowndingAdapter;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.db.DBController;
import com.stay4it.downloader.entities.DownloadEntry;
import com.stay4it.downloader.notify.DataWatcher;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends BaseFragment implements ITabFragment, DowndingAdapter.DownloadListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    private DownloadManager mDownloadManager;
    private List<DownloadEntry> mDownloadEntries;

    public DownloadingFragment() {
        mDownloadEntries = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mDownloadManager = DownloadManager.getInstance(getActivity());
        initAdapter();
        mDownloadManager.addObserver(watcher);
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDownloadEntries = DBController.getInstance(getActivity()).queryUnCompleted();
        adapter = new DowndingAdapter(mDownloadEntries, this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the current list when the page returns.
        adapter.notifyDataSetChanged();
        mDownloadManager.addObserver(watcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        mDownloadManager.removeObserver(watcher);
    }

    private DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DownloadEntry downloadEntry) {
            // Matching relies on DownloadEntry equality, and entries not in the list are ignored.
            // The old copy is removed and the new one is put back at the same index unless its
            // status is completed, so a finished download leaves this list.
            int index = mDownloadEntries.indexOf(downloadEntry);
            if (index != -1) {
                mDownloadEntries.remove(index);
                if (downloadEntry.status != DownloadEntry.DownloadStatus.completed) {
                    mDownloadEntries.add(index, downloadEntry);
                }
                adapter.notifyDataSetChanged();
            }
            Log.e("download", downloadEntry.toString());
        }
    };

    private DowndingAdapter adapter;

    @Override
    public void onPause(DownloadEntry data) {
        mDownloadManager.pause(data);
    }

    /**
     * If called before the view is created, the manager is still null and nothing happens.
     */
    public void pauseAll() {
        if (mDownloadManager != null) {
            mDownloadManager.pauseAll();
        }
    }

    @Override
    public void onResume(DownloadEntry data) {
        mDownloadManager.resume(data);
    }

    @Override
    public void onDelete(DownloadEntry data) {
        // The manager is asked to delete the entry by id first, and then the entry is removed from
        // the local list. An entry that is not in the list leaves the view unchanged.
        mDownloadManager.deleteDownloadEntry(true, data.id);
        int index = mDownloadEntries.indexOf(data);
        if (index != -1) {
            mDownloadEntries.remove(index);
            adapter.notifyDataSetChanged();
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
