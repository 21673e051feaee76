/*
 * Carries a user's course orders as a list of Order entries next to the IBaseData code and
 * message. Every Order field is plain text, including the price and the time, so any sorting or
 * sums need parsing first.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of student/getOrderById: the course orders of a user.
 */
public class StudentOrderData implements IBaseData {

    public int code;
    public String message;
    public List<Order> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<Order> getResult() {
        return result;
    }

    /**
     * id is the id of the ordered subject.
     */
    public static class Order {
        private String id;
        private String cover;
        private String title;
        /**
         * The amount is text as received and is not converted to a number here.
         */
        private String money;
        private String tradeNo;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
