/*
 * Holds the subject list reply: code and message carry the status, and each entry gives a
 * subject's id, title and categoryId as the server sent them.
 */
package com.dalralor.hiphop_english.data;

import java.util.List;

/**
 * Reply of subject/getHipHopSubjectList: the HIPHOP subjects.
 */
public class HipHopData implements IBaseData {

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
        private int id;
        private String title;
        private int categoryId;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getCategoryId() {
            return categoryId;
        }
    }
}
