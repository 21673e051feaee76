package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of task/getTaskStudentListByStudentId as declared by getStuTaskDetialListData;
 * nothing reads result, so any JSON value is accepted.
 */
public class StuTaskDetialListData implements IBaseData {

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
