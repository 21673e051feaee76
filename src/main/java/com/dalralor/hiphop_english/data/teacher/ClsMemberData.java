/*
 * Lists the students of a class as ResultBean entries with a picture, name, phone, last update
 * time and the student's id. studentId is the only numeric field and the only one that identifies
 * a student.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of team/getTeamStudentById read by the teacher: the students of a class.
 */
public class ClsMemberData implements IBaseData {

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

    public static class ResultBean {
        private String headPortrait;
        private String name;
        /**
         * The phone number is text, so leading zeros and separators stay exactly as the reply gave
         * them.
         */
        private String phone;
        private String updateTime;
        private int studentId;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getStudentId() {
            return studentId;
        }
    }
}
