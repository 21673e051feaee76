/*
 * Holds per-student results for one homework: code and message for IBaseData, and one row per
 * student. Each row has an avatar URL, name, fraction, update time and student id.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of task/getTaskStudentListById: each student's result for a homework.
 */
public class WorkResultDetailData implements IBaseData {

    public int code;
    public String message;
    public List<ResultBean> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * fraction is null while the student has not done it.
     */
    public static class ResultBean {
        private String headImg;
        private String studentName;
        /**
         * Kept as a string, not a number, so any numeric use must test it for null and then parse
         * it.
         */
        private String fraction;
        private String updateTime;
        /**
         * An int, so it reads as 0 if the reply lacks it.
         */
        private int studentId;

        public String getHeadImg() {
            return headImg;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getFraction() {
            return fraction;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getStudentId() {
            return studentId;
        }
    }
}
