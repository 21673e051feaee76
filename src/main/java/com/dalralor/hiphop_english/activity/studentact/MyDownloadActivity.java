/*
 * Hosts two download tabs, one for entries still downloading and one for finished entries, and
 * switches between them with add, show and hide fragment transactions. The right-hand toolbar text
 * acts as a state flag: its current label picks what a tap does, which is pause all, enter edit
 * mode or cancel editing. The isCaching flag decides which label a tab switch shows. In edit mode,
 * a bottom bar with a select-all check box and a delete button works on the downloaded fragment's
 * entry list and adapter, which this activity reads and changes directly. An event bus subscriber
 * keeps the select-all box in step with the selections on each item.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.events.SelectAllCheck;
import com.dalralor.hiphop_english.fragment.DownloadedFragment;
import com.dalralor.hiphop_english.fragment.DownloadingFragment;
import com.dalralor.hiphop_english.fragment.ITabFragment;
import com.dalralor.hiphop_english.manager.VideoControlManager;
import com.dalralor.hiphop_english.widget.TabLayout;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.entities.DownloadEntry;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDownloadActivity extends BaseActivity implements TabLayout.OnTabClickListener {
    @Override
    protected String setToolbarTitle() {
        return "";
    }

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.select_all_bottom_line)
    LinearLayout mSelectAll;
    @BindView(R.id.delete)
    TextView mDelete;
    private DownloadManager downloadManager;
    /**
     * Fragment currently shown. The tab callback hides it before showing or adding the next
     * fragment, and then replaces it.
     */
    public ITabFragment fragment;
    @BindView(R.id.select_all)
    CheckBox selectAllButton;
    /**
     * Flipped on every tab-selection callback and in onTabClick. Starts true, so the first read in
     * the tab callback gives the pause-all label.
     */
    private boolean isCaching = true;
    DownloadingFragment downloadingFragment;
    DownloadedFragment downloadedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate. allSelectEvent only receives SelectAllCheck events if the
        // activity is registered with the event bus.
        enableEventBusInit();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        ButterKnife.bind(this);
        downloadManager = DownloadManager.getInstance(this);
        // initView uses the bound views and downloadManager, so it runs after both are set.
        initView();
    }

    private void initView() {
        // Both fragments are created once and passed as the tab instances. The click listeners
        // below always act on these same objects, whichever fragment the tag lookup later returns.
        downloadingFragment = new DownloadingFragment();
        downloadedFragment = new DownloadedFragment();
        // Copies the check box state into the selection flag of every downloaded entry, then
        // redraws. With an empty list, only the redraw happens.
        selectAllButton.setOnClickListener(v -> {
            for (DownloadEntry item : downloadedFragment.mDownloadEntries) {
                item.isDeletedSel = selectAllButton.isChecked();
            }
            downloadedFragment.adapter.notifyDataSetChanged();
            Log.e("选中", selectAllButton.isChecked() + "");
        });
        // When select-all is checked, each entry is deleted from the download manager, the adapter
        // gets an empty list and the backing list is cleared. Otherwise an iterator removes only
        // the flagged entries, so the list is not changed under a for-each. Either way the bar
        // closes and the label resets to edit.
        mDelete.setOnClickListener(v -> {
            if (selectAllButton.isChecked()) {
                for (DownloadEntry item : downloadedFragment.mDownloadEntries) {
                    downloadManager.deleteDownloadEntry(true, item.id);
                    downloadedFragment.adapter.setNewData(new ArrayList<>());
                }
                downloadedFragment.mDownloadEntries.clear();
            } else {
                Iterator<DownloadEntry> iterator = downloadedFragment.mDownloadEntries.iterator();
                while (iterator.hasNext()) {
                    DownloadEntry item = iterator.next();
                    if (item.isDeletedSel) {
                        downloadManager.deleteDownloadEntry(true, item.id);
                        iterator.remove();
                        downloadedFragment.adapter.notifyDataSetChanged();
                    }
                }
            }
            hideBottomLine();
        });
        ArrayList<TabLayout.Tab> tabs = new ArrayList<>();
        // Tab labels double as fragment tags for the findFragmentByTag lookup below.
        tabs.add(new TabLayout.Tab(0, "缓存中", downloadingFragment));
        tabs.add(new TabLayout.Tab(0, "已缓存", downloadedFragment));
        mTabLayout.setUpData(tabs, tab -> {
            try {
                // The lookup finds a fragment only if it was added earlier under the same label.
                // So the first visit adds the fragment and later visits only show it.
                ITabFragment fragment = (ITabFragment) getSupportFragmentManager().findFragmentByTag(tab.label);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (fragment == null) {
                    if (tab.fragment == null) {
                        // Reflective creation runs only when a tab carries no instance. Its two
                        // checked exceptions are caught below and printed, which leaves
                        // this.fragment unchanged.
                        fragment = tab.targetFragmentClz.newInstance();
                    } else {
                        fragment = tab.fragment;
                    }
                    transaction.add(R.id.framelayout, fragment.getFragment(), tab.label);
                    // Hiding the previous fragment keeps only one visible in the shared container.
                    // On the first selection there is nothing to hide.
                    if (this.fragment != null) {
                        transaction.hide(this.fragment.getFragment());
                    }
                    transaction.commit();
                } else {
                    transaction.show(fragment.getFragment());
                    if (this.fragment != null) {
                        transaction.hide(this.fragment.getFragment());
                    }
                    transaction.commit();
                }
                this.fragment = fragment;
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Reads isCaching before flipping it, so from true the pause-all label is set and the
            // flag becomes false.
            if (isCaching) {
                setRightText("全部暂停");
            } else {
                setRightText("编辑");
            }
            isCaching = !isCaching;
        });
        // The view's current text is the state. "编辑" shows the bar and switches to "取消". "取消"
        // leaves edit mode, clears all flags, rebinds, unchecks select-all and returns to "编辑".
        // "全部暂停" pauses the downloading fragment. Any other text does nothing.
        setRightTextListener(view -> {
            if (getRightView() == null) {
                return;
            }
            String menuText = getRightView().getText().toString();
            Log.e("右菜单文本", menuText);
            switch (menuText) {
                case "编辑":
                    downloadedFragment.adapter.setIsEdit(true);
                    showBottomLine();
                    // Posting defers the label change until after this click handler returns.
                    getRightView().post(() -> {
                        setRightText("取消");
                    });
                    break;
                case "取消":
                    downloadedFragment.adapter.setIsEdit(false);
                    for (DownloadEntry item : downloadedFragment.mDownloadEntries) {
                        item.isDeletedSel = false;
                    }
                    downloadedFragment.adapter.setNewData(downloadedFragment.mDownloadEntries);
                    selectAllButton.setChecked(false);
                    hideBottomLine();
                    getRightView().post(() -> {
                        setRightText("编辑");
                    });
                    break;
                case "全部暂停":
                    downloadingFragment.pauseAll();
                    break;
            }
        });
        // Ends by setting the pause-all label, so the downloading tab and its pause action are the
        // starting state whatever the tab callback set.
        mTabLayout.setCurrentTab(0);
        setRightText("全部暂停");
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls destroy on the instance VideoControlManager.newInstance returns, after the base
        // teardown.
        VideoControlManager.newInstance().destroy();

    }

    @Override
    public void onTabClick(TabLayout.Tab tab) {
        // Flips isCaching before reading it, the opposite order from the tab callback in initView.
        // From the same starting value, the two pick different labels.
        isCaching = !isCaching;
        if (isCaching) {
            setRightText("全部暂停");
        } else {
            setRightText("编辑");
        }
    }

    /**
     * Also resets the label to edit, which is how both delete and cancel return to the non-edit
     * state.
     */
    public void hideBottomLine() {
        mSelectAll.setVisibility(View.GONE);
        setRightText("编辑");
    }

    public void showBottomLine() {
        mSelectAll.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread because it changes the check box. The first unflagged entry unchecks
     * select-all and stops the loop. If every entry is flagged, or the list is empty, the box ends
     * up checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allSelectEvent(SelectAllCheck event) {
        for (DownloadEntry item : downloadedFragment.mDownloadEntries) {
            if (item.isDeletedSel == false) {
                selectAllButton.setChecked(false);
                return;
            }
        }
        selectAllButton.setChecked(true);
    }

}
