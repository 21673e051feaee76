/*
 * Holds a list of CreditsExchange entries, each with the first image of the item, its price and
 * the time, all as Strings.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of student/getExchangeById: what the user exchanged points for.
 */
public class StudentCreditsExchangeData implements IBaseData {

    public int code;
    public String message;
    public List<CreditsExchange> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<CreditsExchange> getResult() {
        return result;
    }

    public static class CreditsExchange {
        private String shopFirstImg;
        /**
         * The price is a String, so it is shown as received and must be parsed before any sum.
         */
        private String price;
        private String createTime;

        public String getShopFirstImg() {
            return shopFirstImg;
        }

        public String getPrice() {
            return price;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
