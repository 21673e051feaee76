// Stand-in for the stay4it downloader (not served by any registry here): one download, its progress and status.
package com.stay4it.downloader.entities;

import com.stay4it.downloader.DownloadConfig;

import java.io.File;

/**
 * A download. The id starts as the url and callers may set another; entries are equal when their
 * ids are equal.
 */
public class DownloadEntry {
    public String id;
    public String name;
    public String url;
    public String imgUrl;
    /** 1 for files the app fetches for itself; those stay out of the completed and uncompleted lists. */
    public int isCache;
    /** Marked for deletion in the downloaded list; not stored. */
    public boolean isDeletedSel;
    public volatile long currentLength;
    public volatile long totalLength;
    public volatile DownloadStatus status = DownloadStatus.idle;

    public DownloadEntry() {
    }

    public DownloadEntry(String url) {
        this.url = url;
        this.id = url;
        this.name = url.substring(url.lastIndexOf('/') + 1);
    }

    public File getDownloadFile() {
        return DownloadConfig.getConfig().getDownloadFile(url);
    }

    public enum DownloadStatus {
        idle, waiting, downloading, paused, cancelled, completed, error
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadEntry)) return false;
        String otherId = ((DownloadEntry) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadEntry{id=" + id + ", name=" + name + ", url=" + url + ", status=" + status
                + ", " + currentLength + "/" + totalLength + "}";
    }
}
