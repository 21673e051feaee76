/*
 * Adapts banner records into rows that hold an image plus an untyped payload. parse and
 * parseCourseBannerToHomeBanner both copy each BannerModel's img and url, with the url stored as
 * data. A null or empty input list yields an empty list, never null. getPreData builds three rows
 * that keep the default image and carry the integers 1 to 3 as data.
 */
package com.dalralor.hiphop_english.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeBannerModel {
    /**
     * Default image kept by the constructors that take no image, including the ones getPreData
     * calls.
     */
    private String img = "http://pic.51yuansu.com/pic3/cover/02/86/87/5a78191fe9743_610.jpg";
    private Object data;

    public HomeBannerModel() {
    }

    public HomeBannerModel(Object data) {
        this.data = data;
    }

    public HomeBannerModel(String img,Object data) {
        this.img = img;
        this.data = data;
    }


    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }


    public static List<HomeBannerModel> getPreData() {
        // Autoboxing passes 1, 2 and 3 as Integer data; the returned list is fixed-size.
        return Arrays.asList(new HomeBannerModel(1), new HomeBannerModel(2), new HomeBannerModel(3));
    }

    public static List<HomeBannerModel> parse(List<BannerModel> bannerModelList) {
        List<HomeBannerModel> homeBannerModel = new ArrayList<>();
        if (bannerModelList != null && bannerModelList.size() > 0) {
            for (BannerModel bannerModel : bannerModelList) {
                homeBannerModel.add(new HomeBannerModel(bannerModel.img, bannerModel.url));
            }
        }
        return homeBannerModel;
    }

    /**
     * Performs the same mapping as parse, one row per banner in input order.
     */
    public static List<HomeBannerModel> parseCourseBannerToHomeBanner(List<BannerModel> bannerModelList){
        List<HomeBannerModel> homeBannerModel = new ArrayList<>();
        if(bannerModelList != null && bannerModelList.size() > 0) {
            for (BannerModel bannerModel : bannerModelList) {
                homeBannerModel.add(new HomeBannerModel(bannerModel.img, bannerModel.url));
            }
        }
        return homeBannerModel;
    }
}
