/*
 * Plain holder for content to share: an optional bitmap, a file path, a URL, a title and a
 * description.
 */
package com.dalralor.hiphop_english.data;

import android.graphics.Bitmap;

public class ShareData {
    /**
     * Stays 0 when the five-argument constructor is used; only the six-argument constructor sets
     * it.
     */
    public int shareType = 0;
    public Bitmap bitmap;
    public String filePath;
    public String url;
    public String title;
    public String description;

    public ShareData(Bitmap bitmap, String filePath, String url, String title, String description) {
        this.bitmap = bitmap;
        this.filePath = filePath;
        this.url = url;
        this.title = title;
        this.description = description;
    }

    public ShareData(Bitmap bitmap, String filePath, String url, String title, String description,int shareType) {
        this.bitmap = bitmap;
        this.filePath = filePath;
        this.url = url;
        this.title = title;
        this.description = description;
        this.shareType = shareType;
    }
}
