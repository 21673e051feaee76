/*
 * Holds the reply for one lesson: code and message carry the status, and result holds the video
 * and cover addresses, the title and the detail text, or null when no lesson came back.
 */
package com.dalralor.hiphop_english.data;

/**
 * Reply of subject/getSubListById: one lesson, or null.
 */
public class HipHopDetailData implements IBaseData {

    public int code;
    public String message;
    public ResultBean result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * video is kept as text; nothing here checks or fetches it.
         */
        private String video;
        private String cover;
        private String title;
        private String detail;

        public String getVideo() {
            return video;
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
    }
}
