/*
 * Response whose result holds a single int field, isRight, alongside the usual code and message.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

public class StudentInsertMyWordBankResult implements IBaseData {

    public int code;
    public String message;
    public Result result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }


    public static class Result {
        /**
         * A primitive int, so it reads 0 when it is never set.
         */
        public int isRight;
    }
}
