package com.dalralor.hiphop_english.model;

/**
 * One banner picture: img is a relative image path and url the page it opens (may be null).
 */
public class BannerModel {
    public String img;
    public String url;

    public BannerModel(String img, String url) {
        this.img = img;
        this.url = url;
    }
}
