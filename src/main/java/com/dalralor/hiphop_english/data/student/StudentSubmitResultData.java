/*
 * Holds a submit response: code and message through IBaseData, plus a boolean result flag.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

public class StudentSubmitResultData implements IBaseData {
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
}
