package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of team/insertTeamStudent: result is true when the student was added.
 */
public class AddStuData implements IBaseData {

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
