package com.dalralor.hiphop_english.data;

/**
 * Reply of member/selectWXQQBindById for QQ (isQQWX 0): result is true when bound.
 */
public class CheckBindData implements IBaseData {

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
