/*
 * Lists the items of the points shop as Product entries, next to the IBaseData code and message.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of student/getPriceShopList: what the points shop offers.
 */
public class StudentProductData implements IBaseData {

    public int code;
    public String message;
    public List<Product> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<Product> getResult() {
        return result;
    }

    /**
     * Serializable, so a single Product can be handed on as one object through Java serialization;
     * the wrapper class is not.
     */
    public static class Product implements Serializable {
        private String id;
        private String shopFirstImg;
        /**
         * The cost in points is text, so parse it before checking it against the balance from
         * StudentPriceData.
         */
        private String price;
        private String name;

        public String getId() {
            return id;
        }

        public String getShopFirstImg() {
            return shopFirstImg;
        }

        public String getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }
    }
}
