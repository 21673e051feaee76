package com.dalralor.hiphop_english.data;

/**
 * Reply of resetPwd when the password is changed from the profile: result is true on success.
 */
public class ResetData implements IBaseData {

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
