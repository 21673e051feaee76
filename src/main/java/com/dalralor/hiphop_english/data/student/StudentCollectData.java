/*
 * Unlike the other replies, it has no nested bean. result is a list of StudentCCollectionModel
 * from the model package, so that class defines the shape of each collected course.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;
import com.dalralor.hiphop_english.model.StudentCCollectionModel;

import java.util.List;

/**
 * Reply of student/getCollectById: the collected courses.
 */
public class StudentCollectData implements IBaseData {

    public int code;
    public String message;
    public List<StudentCCollectionModel> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<StudentCCollectionModel> getResult() {
        return result;
    }
}
