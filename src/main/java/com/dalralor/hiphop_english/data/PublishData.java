package com.dalralor.hiphop_english.data;

/**
 * Reply of currency/insertSuggestion: result is true when the feedback was stored.
 */
public class PublishData implements IBaseData {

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
