/*
 * Holds a list reply as three public fields, code, message and result, which the IBaseData getters
 * and getResult return unchanged. Each ResultBean describes one notice with its ids, texts and
 * integer flags, all private and read-only through getters.
 */
package com.dalralor.hiphop_english.data;

import java.util.List;

/**
 * Reply of currency/getSystemMessage: the notices of a user.
 */
public class NoticeData implements IBaseData {

    public int code;
    public String message;
    /**
     * getResult hands back this same list rather than a copy, so every caller shares it, and it
     * may be null when nothing filled it.
     */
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
     * A join request has isStuTea 1 and the asking student in stuId.
     */
    public static class ResultBean {
        private int id;
        private String title;
        private String content;
        private String createTime;
        /**
         * Flags are kept as ints rather than booleans, so callers compare them with numbers, such
         * as the 1 in isStuTea that marks a join request.
         */
        private int isIgnore;
        private int isSuccess;
        private int isStuTea;
        private int stuId;
        private int teamId;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsIgnore() {
            return isIgnore;
        }

        public int getIsSuccess() {
            return isSuccess;
        }

        public int getIsStuTea() {
            return isStuTea;
        }

        public int getStuId() {
            return stuId;
        }

        public int getTeamId() {
            return teamId;
        }
    }
}
