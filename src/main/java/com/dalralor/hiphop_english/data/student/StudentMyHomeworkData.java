package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of task/getTaskDetailById as declared by getStudentMyHomeworkData;
 * nothing reads result, so any JSON value is accepted.
 */
public class StudentMyHomeworkData implements IBaseData {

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
