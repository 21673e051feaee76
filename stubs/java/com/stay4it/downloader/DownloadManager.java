// Stand-in for the stay4it downloader (not served by any registry here): downloads files over HTTP on worker threads.
package com.stay4it.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stay4it.downloader.db.DBController;
import com.stay4it.downloader.entities.DownloadEntry;
import com.stay4it.downloader.entities.DownloadEntry.DownloadStatus;
import com.stay4it.downloader.notify.DataWatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads entries into DownloadConfig's folder, a few at a time, and records them through
 * DBController. Observers hear of every change on the main thread. Entries left running when the
 * process ended come back paused.
 */
public class DownloadManager {
    private static final long NOTIFY_INTERVAL_MS = 500;

    private static DownloadManager sInstance;

    private final Context mAppContext;
    private final DBController mDb;
    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<DataWatcher> mObservers = new CopyOnWriteArraySet<>();
    private final Map<String, DownloadEntry> mEntries = new LinkedHashMap<>();
    private final Map<String, DownloadTask> mTasks = new HashMap<>();
    /** One lock per file, so a cancelled task is done writing before the next one starts. */
    private final Map<String, Object> mFileLocks = new ConcurrentHashMap<>();

    private DownloadManager(Context context) {
        mAppContext = context;
        DownloadConfig.getConfig().init(context);
        mDb = DBController.getInstance(context);
        mExecutor = Executors.newFixedThreadPool(DownloadConfig.getConfig().getMaxDownloadTasks(), r -> {
            Thread thread = new Thread(r, "download");
            thread.setDaemon(true);
            return thread;
        });
        for (DownloadEntry entry : mDb.queryAll()) {
            if (entry.status == DownloadStatus.waiting || entry.status == DownloadStatus.downloading) {
                entry.status = DownloadStatus.paused;
                mDb.newOrUpdate(entry);
            }
            mEntries.put(entry.id, entry);
        }
    }

    /** One manager per application. */
    public static synchronized DownloadManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != app) {
            sInstance = new DownloadManager(app);
        }
        return sInstance;
    }

    /**
     * Starts the entry from the first byte. An entry whose id is already downloading is left as
     * it is.
     */
    public synchronized void add(DownloadEntry entry) {
        if (mTasks.containsKey(entry.id)) {
            return;
        }
        entry.currentLength = 0;
        entry.totalLength = 0;
        start(entry, false);
    }

    public synchronized void pause(DownloadEntry entry) {
        DownloadTask task = mTasks.get(entry.id);
        if (task != null) {
            task.stop(DownloadStatus.paused);
        }
    }

    public synchronized void pauseAll() {
        for (DownloadTask task : mTasks.values().toArray(new DownloadTask[0])) {
            task.stop(DownloadStatus.paused);
        }
    }

    /**
     * Goes on from the bytes already on disk.
     */
    public synchronized void resume(DownloadEntry entry) {
        if (mTasks.containsKey(entry.id)) {
            return;
        }
        DownloadEntry known = mEntries.get(entry.id);
        start(known != null ? known : entry, true);
    }

    /**
     * Stops the entry's download and forgets it; forceDelete also removes its file.
     */
    public synchronized void deleteDownloadEntry(boolean forceDelete, String id) {
        DownloadTask task = mTasks.get(id);
        if (task != null) {
            task.stop(DownloadStatus.cancelled);
        }
        DownloadEntry entry = mEntries.remove(id);
        mDb.deleteById(id);
        if (forceDelete && entry != null) {
            entry.getDownloadFile().delete();
        }
    }

    public synchronized DownloadEntry queryDownloadEntry(String id) {
        return mEntries.get(id);
    }

    public synchronized boolean containsDownloadEntry(String id) {
        return mEntries.containsKey(id);
    }

    public void addObserver(DataWatcher watcher) {
        mObservers.add(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        mObservers.remove(watcher);
    }

    private void start(DownloadEntry entry, boolean resume) {
        entry.status = DownloadStatus.waiting;
        mEntries.put(entry.id, entry);
        mDb.newOrUpdate(entry);
        DownloadTask task = new DownloadTask(entry, resume);
        mTasks.put(entry.id, task);
        task.future = mExecutor.submit(task);
        notifyObservers(entry);
    }

    /** Records the entry unless it was deleted meanwhile, then tells the observers. */
    private void update(DownloadEntry entry) {
        synchronized (this) {
            if (mEntries.get(entry.id) == entry) {
                mDb.newOrUpdate(entry);
            }
        }
        notifyObservers(entry);
    }

    private synchronized void finish(DownloadTask task) {
        if (mTasks.get(task.entry.id) == task) {
            mTasks.remove(task.entry.id);
        }
    }

    /** Observers get the entry as it is now, so that each change is heard once even if the next one comes first. */
    private void notifyObservers(DownloadEntry entry) {
        DownloadEntry now = new DownloadEntry();
        now.id = entry.id;
        now.name = entry.name;
        now.url = entry.url;
        now.imgUrl = entry.imgUrl;
        now.isCache = entry.isCache;
        now.currentLength = entry.currentLength;
        now.totalLength = entry.totalLength;
        now.isDeletedSel = entry.isDeletedSel;
        now.status = entry.status;
        mMainHandler.post(() -> {
            for (DataWatcher watcher : mObservers) {
                watcher.notifyUpdate(now);
            }
        });
    }

    private class DownloadTask implements Runnable {
        final DownloadEntry entry;
        final boolean resume;
        Future<?> future;
        private volatile DownloadStatus stopStatus;

        DownloadTask(DownloadEntry entry, boolean resume) {
            this.entry = entry;
            this.resume = resume;
        }

        /**
         * Called with the manager locked. The id is free for a new task at once; a task that has
         * not begun ends at once, a running one at its next read.
         */
        void stop(DownloadStatus status) {
            stopStatus = status;
            finish(this);
            if (future != null && future.cancel(false)) {
                entry.status = status;
                update(entry);
            }
        }

        @Override
        public void run() {
            File file = entry.getDownloadFile();
            Object lock = mFileLocks.computeIfAbsent(file.getAbsolutePath(), k -> new Object());
            synchronized (lock) {
                try {
                    download(file);
                } catch (IOException e) {
                    entry.status = DownloadStatus.error;
                }
                if (stopStatus != null && entry.status != DownloadStatus.completed) {
                    entry.status = stopStatus;
                }
                finish(this);
                update(entry);
            }
        }

        private void download(File file) throws IOException {
            if (stopStatus != null) {
                return;
            }
            entry.status = DownloadStatus.downloading;
            update(entry);
            long start = resume && file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(entry.url).openConnection();
            conn.setConnectTimeout(DownloadConfig.getConfig().getConnectTimeout());
            conn.setReadTimeout(DownloadConfig.getConfig().getConnectTimeout());
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            try {
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    start = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    entry.status = DownloadStatus.error;
                    return;
                }
                long length = conn.getContentLengthLong();
                entry.currentLength = start;
                entry.totalLength = length >= 0 ? start + length : 0;
                file.getParentFile().mkdirs();
                byte[] buffer = new byte[8192];
                long lastNotify = System.currentTimeMillis();
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(file, start > 0)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (stopStatus != null) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        entry.currentLength += n;
                        if (System.currentTimeMillis() - lastNotify >= NOTIFY_INTERVAL_MS) {
                            lastNotify = System.currentTimeMillis();
                            update(entry);
                        }
                    }
                }
                if (entry.totalLength == 0) {
                    entry.totalLength = entry.currentLength;
                }
                entry.status = entry.currentLength == entry.totalLength
                        ? DownloadStatus.completed : DownloadStatus.error;
            } finally {
                conn.disconnect();
            }
        }
    }
}
