/*
 * Holds a response whose result is a single plain String; code and message are exposed through
 * IBaseData.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * 生成支付宝订单
 */
public class ZhifubaoResultData implements IBaseData {

    public int code;
    public String message;
    public String result;


    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
