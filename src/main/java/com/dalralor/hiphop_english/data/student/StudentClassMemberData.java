/*
 * Holds a list of ClassMember entries, each only a portrait string and a name. The entries carry
 * no ids, so this reply alone cannot tie a member back to a user.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of team/getTeamStudentById read by the student: the classmates.
 */
public class StudentClassMemberData implements IBaseData {

    public int code;
    public String message;
    /**
     * getResult returns this list itself, which may be null.
     */
    public List<ClassMember> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<ClassMember> getResult() {
        return result;
    }

    public static class ClassMember {
        private String headPortrait;
        private String name;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getName() {
            return name;
        }
    }
}
