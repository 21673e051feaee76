/*
 * Holds the lesson list reply for one subject: code and message carry the status, and each entry
 * keeps its own id, the subId it belongs to, its cover, title, detail and video length.
 */
package com.dalralor.hiphop_english.data;

import java.util.List;

/**
 * Reply of subject/getSublistBySubId read as HIPHOP lessons. The list is sorted in place by callers.
 */
public class HipHopItemData implements IBaseData {

    public int code;
    public String message;
    /**
     * getResult hands out this same list object, so a caller's in-place sort changes the order
     * stored in this reply.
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

    public static class ResultBean {
        private int id;
        private int subId;
        private String cover;
        private String title;
        private String detail;
        /**
         * videoTime is text, so any ordering or arithmetic on it has to parse it first.
         */
        private String videoTime;

        public int getId() {
            return id;
        }

        public int getSubId() {
            return subId;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getVideoTime() {
            return videoTime;
        }
    }
}
