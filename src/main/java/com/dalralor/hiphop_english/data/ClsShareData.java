/*
 * Holds the class share reply: code and message carry the status, and result holds the share
 * address with a big and a small title, or null when nothing came back.
 */
package com.dalralor.hiphop_english.data;

/**
 * Reply of team/shareTeamById: the share link of a class, or null.
 */
public class ClsShareData implements IBaseData {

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
        private String address;
        private String bigTitle;
        private String smallTitle;

        public String getAddress() {
            return address;
        }

        public String getBigTitle() {
            return bigTitle;
        }

        public String getSmallTitle() {
            return smallTitle;
        }
    }
}
