// Stand-in for the stay4it downloader (not served by any registry here): observer of download changes.
package com.stay4it.downloader.notify;

import com.stay4it.downloader.entities.DownloadEntry;

/**
 * Registered with DownloadManager.addObserver; called on the main thread each time an entry's
 * status or progress changes.
 */
public abstract class DataWatcher {
    public abstract void notifyUpdate(DownloadEntry entry);
}
