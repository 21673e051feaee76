/*
 * A test screen that queues sample downloads through the DownloadManager and logs every update the
 * manager reports. Each of the four download buttons builds an entry for a fixed URL, calls
 * deleteDownloadEntry with that entry's id, and then adds the entry. The watcher is attached only
 * between onResume and onPause, so updates that arrive while the screen is paused are not logged.
 * Tapping the progress text opens the home page instead of downloading.
 */
package com.dalralor.hiphop_english.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.entities.DownloadEntry;
import com.stay4it.downloader.notify.DataWatcher;

public class DownloadTestActivity extends BaseActivity {

    @BindView(R.id.progress)
    TextView progress;

    private DownloadManager mDownloadManager;
    private DownloadEntry entry;
    /**
     * Receives each DownloadEntry change while it is registered. It logs the entry's toString at
     * error level under the "download" tag, whatever the status is.
     */
    private DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DownloadEntry data) {
            switch (data.status) {
                case completed:
                    break;
            }
            Log.e("download", data.toString());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_test);
        ButterKnife.bind(this);
        // This must be set before onResume runs, because onResume calls addObserver on it.
        mDownloadManager = DownloadManager.getInstance(this);
    }

    @OnClick({R.id.progress, R.id.mDownload1, R.id.mDownload2, R.id.mDownload3, R.id.mDownload4})
    public void click(View view) {
        switch (view.getId()) {
            // All four download cases use the same order: build the entry, delete by its id, then
            // add. Only this first case passes false to the delete call.
            case R.id.mDownload1:
                final DownloadEntry entity = new DownloadEntry("http://shouji.360tpcdn.com/150720/789cd3f2facef6b27004d9f813599463/com.mfw.roadbook_147.apk");
                entity.name = "旅游攻略";
                // Only this entry sets isCache to 1. The other three keep whatever value
                // DownloadEntry gives the field by default.
                entity.isCache = 1;
                // This button passes false and adds the entry afterwards.
                mDownloadManager.deleteDownloadEntry(false, entity.id);
                mDownloadManager.add(entity);
                break;

            case R.id.mDownload2:
                final DownloadEntry entity2 = new DownloadEntry("http://shouji.360tpcdn.com/150807/42ac3ad85a189125701e69ccff36ad7a/com.eg.android.AlipayGphone_78.apk");
                entity2.name = "支付宝";
                mDownloadManager.deleteDownloadEntry(true, entity2.id);
                mDownloadManager.add(entity2);

                break;
            case R.id.mDownload3:
                final DownloadEntry entity3 = new DownloadEntry("http://shouji.360tpcdn.com/150706/5a9bec48b764a892df801424278a4285/com.mt.mtxx.mtxx_434.apk");
                entity3.name = "阿里旅行";
                mDownloadManager.deleteDownloadEntry(true, entity3.id);
                mDownloadManager.add(entity3);

                break;
            case R.id.mDownload4:
                final DownloadEntry entity4 = new DownloadEntry("http://shouji.360tpcdn.com/150813/9e775b5afb66feb960941cd8879af0b8/com.sankuai.meituan_291.apk");
                entity4.name = "360流量卫士";
                mDownloadManager.deleteDownloadEntry(true, entity4.id);
                mDownloadManager.add(entity4);


                break;
            case R.id.progress:
                // The progress view also acts as a navigation button. The binding class routes its
                // click to this method like the download buttons.
                startPage(HomePageActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is added here and removed in onPause, so the manager holds the watcher only
        // while this screen is in the foreground.
        mDownloadManager.addObserver(watcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDownloadManager.removeObserver(watcher);
    }
}
