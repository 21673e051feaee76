/*
 * Response holding a code, a message and a single boolean result, with code and message exposed
 * through IBaseData.
 */
package com.dalralor.hiphop_english.data;

public class MechanismData implements IBaseData {

    public int code;
    public String message;
    public boolean result;

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
