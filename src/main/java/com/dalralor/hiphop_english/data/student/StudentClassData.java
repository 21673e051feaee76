package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of student/getTeamById: the classes a student is in.
 */
public class StudentClassData implements IBaseData {

    public int code;
    public String message;
    public List<ClassInfo> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<ClassInfo> getResult() {
        return result;
    }

    /**
     * total is the member count, filled in by the client.
     */
    public static class ClassInfo implements Serializable {
        private int teamId;
        private String teamName;
        public String total;

        public int getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }
    }
}
