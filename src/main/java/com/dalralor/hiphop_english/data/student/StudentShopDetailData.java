/*
 * Carries one shop item: its name, price, description and images. The images arrive as one joined
 * string and become a list only after parseImgs runs, so getShopImgs returns null until that call.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of student/getShopDetailById: one shop item.
 */
public class StudentShopDetailData implements IBaseData {

    public int code;
    public String message;
    public ShopDetail result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ShopDetail getResult() {
        return result;
    }

    /**
     * shopImg holds the relative image paths joined by "@"; parseImgs splits it into shopImgs.
     */
    public static class ShopDetail {
        private String name;
        private String price;
        private String shopDetail;
        private String shopImg;
        /**
         * Never set from the reply; only parseImgs fills it.
         */
        private transient List<String> shopImgs;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getShopDetail() {
            return shopDetail;
        }

        public List<String> getShopImgs() {
            return shopImgs;
        }

        public void parseImgs() {
            shopImgs = new ArrayList<>();
            if (shopImg != null) {
                for (String img : shopImg.split("@")) {
                    if (!img.isEmpty()) {
                        shopImgs.add(img);
                    }
                }
            }
        }
    }
}
