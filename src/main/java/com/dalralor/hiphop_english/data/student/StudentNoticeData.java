/*
 * Response whose result is a list of StudentNoticeModel items, with code and message exposed
 * through IBaseData.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;
import com.dalralor.hiphop_english.model.StudentNoticeModel;

import java.util.List;

public class StudentNoticeData implements IBaseData {

    public int code;
    public String message;
    public List<StudentNoticeModel> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
