package com.dalralor.hiphop_english.data;

/**
 * Reply of member/selectWXQQBindById for WeChat (isQQWX 1): result is true when bound.
 */
public class CheckBindData1 implements IBaseData {

    public int code;
    public String message;
    public boolean result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }
}
