/*
 * Holds the reply about subject access for a student: code and message carry the status, and each
 * entry pairs a subject id with an isAuthorize flag kept as an int.
 */
package com.dalralor.hiphop_english.data;

import java.util.List;

/**
 * Reply of teacher/getSubjectAuthorizeListByStudentId: which subjects a student may open.
 */
public class HipHopAuthorData implements IBaseData {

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
     * isAuthorize 1 means the subject is granted.
     */
    public static class ResultBean {
        private int id;
        private int isAuthorize;

        public int getId() {
            return id;
        }

        public int getIsAuthorize() {
            return isAuthorize;
        }
    }
}
