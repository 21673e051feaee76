// Stand-in for the stay4it downloader (not served by any registry here): where downloads and share pictures are stored.
package com.stay4it.downloader;

import android.content.Context;

import java.io.File;

/**
 * Download settings. The folders sit in the app's own storage; DownloadManager.getInstance sets
 * them from the context.
 */
public class DownloadConfig {
    private static final DownloadConfig sConfig = new DownloadConfig();

    private static final int MAX_DOWNLOAD_TASKS = 3;
    private static final int CONNECT_TIMEOUT_MS = 15000;

    private File mDownloadDir;
    private File mPngDir;

    private DownloadConfig() {
    }

    public static DownloadConfig getConfig() {
        return sConfig;
    }

    synchronized void init(Context context) {
        File base = context.getFilesDir();
        mDownloadDir = new File(base, "download");
        mPngDir = new File(base, "download_png");
    }

    public int getMaxDownloadTasks() {
        return MAX_DOWNLOAD_TASKS;
    }

    public int getConnectTimeout() {
        return CONNECT_TIMEOUT_MS;
    }

    /**
     * The file a url downloads to. The name keeps the url's last segment, prefixed with the url's
     * hash so that two urls ending alike do not share a file.
     */
    public File getDownloadFile(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(dir(mDownloadDir), Integer.toHexString(url.hashCode()) + "_" + name);
    }

    /**
     * A picture file made by the app itself, such as a share picture.
     */
    public File getDownloadPngFile(String fileName) {
        return new File(dir(mPngDir), fileName);
    }

    private static File dir(File dir) {
        if (dir == null) {
            throw new IllegalStateException("DownloadManager.getInstance(Context) was not called");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
