package com.dalralor.hiphop_english.data;

/**
 * Reply of subject/getSublistBySubId as declared by getHipHopDetailListData;
 * nothing reads result, so any JSON value is accepted.
 */
public class HipHopDetailListData implements IBaseData {

    public int code;
    public String message;
    public Object result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
