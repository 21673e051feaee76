/*
 * Response whose result is a list of StudentStartStudyWordData.WordContent items, with code and
 * message exposed through IBaseData.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

public class StudentReviewWordData implements IBaseData {

    public int code;
    public String message;
    public List<StudentStartStudyWordData.WordContent> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
