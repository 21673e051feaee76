/*
 * Response whose result is a list of CourseCategory items, the same item type used by
 * StudenCourseCategoryData.
 */
package com.dalralor.hiphop_english.data;

import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;

import java.util.List;

public class StudentCateGoryResultData implements IBaseData {
    /**
     * Private with no setter, so only direct field writes can fill it.
     */
    private int code;
    public String message;
    public List<StudenCourseCategoryData.CourseCategory> result;


    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
