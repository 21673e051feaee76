package com.dalralor.hiphop_english.data;

/**
 * Reply of getCodeByPhone when the caller checks the code itself. code is the status like
 * every reply; result carries the SMS code that was sent, as text (getResult()).
 */
public class CodeData implements IBaseData {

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

    public String getResult() {
        return result;
    }
}
