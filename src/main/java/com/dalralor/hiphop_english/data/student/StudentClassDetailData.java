/*
 * Nests a ClassDetailResult that holds an int member total and a list of ClassDetail entries. Each
 * entry has cover, class name, teacher name and creation time strings. The class info is a list
 * even for a single class, so a reader has to pick an element and cope with an empty or null list.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of team/getTeamDetailById read by the student: the member count and the class.
 */
public class StudentClassDetailData implements IBaseData {

    public int code;
    public String message;
    public ClassDetailResult result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ClassDetailResult getResult() {
        return result;
    }

    public static class ClassDetailResult {
        /**
         * An int, so a total that is never filled in reads as 0.
         */
        private int total;
        private List<ClassDetail> team;

        public int getTotal() {
            return total;
        }

        public List<ClassDetail> getTeam() {
            return team;
        }
    }

    public static class ClassDetail {
        private String cover;
        private String teamName;
        private String teacherName;
        private String createTime;

        public String getCover() {
            return cover;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
