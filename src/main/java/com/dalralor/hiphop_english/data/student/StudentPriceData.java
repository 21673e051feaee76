/*
 * Wraps one points balance: result holds a Price whose only field is the balance as text,
 * alongside the IBaseData code and message.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of student/getPriceById: the points balance, or null.
 */
public class StudentPriceData implements IBaseData {

    public int code;
    public String message;
    public Price result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public Price getResult() {
        return result;
    }

    public static class Price {
        /**
         * Text, not a number, so it must be parsed before comparing it with a product price.
         */
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
