/*
 * Holds a response whose result is kept as a raw Gson JsonObject, so its fields are read by key,
 * not through typed getters.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;
import com.google.gson.JsonObject;

/**
 * 微信登录的返回数据
 */
public class WeiXinResultData implements IBaseData {

    public int code;
    public String message;

    public JsonObject result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
