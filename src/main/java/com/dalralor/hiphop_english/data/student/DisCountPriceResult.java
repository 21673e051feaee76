package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of subject/getDisCountPrice: the discount of a coupon code, or null when the code is wrong.
 */
public class DisCountPriceResult implements IBaseData {

    public int code;
    public String message;
    public DisCountPrice result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public DisCountPrice getResult() {
        return result;
    }

    public static class DisCountPrice {
        private double discountPrice;

        public double getDiscountPrice() {
            return discountPrice;
        }
    }
}
