/*
 * Wraps the homework a student reads aloud: the IBaseData code and message, then a list of
 * MyHomework entries. Each entry has a title and its sentences as TalStatement items, the same
 * type whose TalWord entries carry word scores in the homework detail reply.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of task/getTaskDetailById as declared by getStudentMyHomeworkData: the homework with the
 * sentences a student reads aloud.
 */
public class StudentMyHomeworkData implements IBaseData {
    public int code;
    public String message;
    public List<MyHomework> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<MyHomework> getResult() {
        return result;
    }

    public static class MyHomework {
        private String title;
        private List<TalStatement> teamTaskDataList;

        public String getTitle() {
            return title;
        }

        public List<TalStatement> getTeamTaskDataList() {
            return teamTaskDataList;
        }
    }
}
