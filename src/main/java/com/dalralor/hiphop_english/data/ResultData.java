package com.dalralor.hiphop_english.data;

/**
 * Reply whose result nobody reads (wordbank/updateStudyPlanById, task/insertTaskStudent);
 * any JSON value is accepted.
 */
public class ResultData implements IBaseData {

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
