/*
 * Holds a student search reply: code and message for the shared IBaseData checks, plus a list of
 * matching students. Getters hand back the decoded fields unchanged.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of team/getMemberByName: the students found by name or phone.
 */
public class SearchInfoData implements IBaseData {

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
     * One matched student. The fields are private, with no setters or constructor, so only
     * reflection-based decoding fills them. Any left unset stay 0 or null.
     */
    public static class ResultBean {
        private int id;
        private String mid;
        private String name;
        private String phone;

        public int getId() {
            return id;
        }

        public String getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
