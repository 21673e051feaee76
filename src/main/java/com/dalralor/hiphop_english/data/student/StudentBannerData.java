/*
 * Response carrying banner records whose images and links arrive as single '@'-joined strings.
 * parseBanners splits them into BannerModel pairs and stores them in banners, which stays null
 * until that method runs with valid input.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;
import com.dalralor.hiphop_english.model.BannerModel;
import com.dalralor.hiphop_english.utils.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudentBannerData implements IBaseData {

    public int code;
    public String message;
    public List<BannerResult> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "StudentBannerData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    public static class BannerResult implements Serializable {
        private String id;
        private String imgs;
        private String types;
        private String urls;
        /**
         * Derived from imgs and urls by parseBanners, and left out of toString.
         */
        private List<BannerModel> banners;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getUrls() {
            return urls;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }

        public List<BannerModel> getBanners() {
            return banners;
        }

        @Override
        public String toString() {
            return "BannerResult{" +
                    "id='" + id + '\'' +
                    ", imgs='" + imgs + '\'' +
                    ", types='" + types + '\'' +
                    ", urls='" + urls + '\'' +
                    '}';
        }

        /**
         * Pairs the i-th image with the i-th url. Extra urls are dropped, and images beyond the
         * url count get a null url. For imgs "a@b@c" and urls "x@y" the result is (a,x), (b,y),
         * (c,null). If either string lacks '@', the list is created but left empty, so a single
         * image with no separator produces no banner. If either string fails TextUtils.isValidate,
         * the previous banners value is kept.
         */
        public void parseBanners() {
            if (TextUtils.isValidate(imgs) && TextUtils.isValidate(urls)) {
                banners = new ArrayList<>();
                if (imgs.contains("@") && urls.contains("@")) {
                    // String.split drops trailing empty pieces, so "a@b@" gives two images, not
                    // three.
                    String[] imgsarray = imgs.split("@");
                    String[] urlsarray = urls.split("@");
                    for (int i = 0; i < imgsarray.length; i++) {
                        if (i < urlsarray.length) {
                            banners.add(new BannerModel(imgsarray[i], urlsarray[i]));
                        }else{
                            banners.add(new BannerModel(imgsarray[i], null));
                        }
                    }
                }
            }
        }
    }

}
