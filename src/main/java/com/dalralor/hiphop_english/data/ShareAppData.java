/*
 * Carries one ResultBean rather than a list: a big title, a small title and an address string,
 * each exposed through a getter, with no setter and no parsing.
 */
package com.dalralor.hiphop_english.data;

/**
 * Reply of currency/shareApp: the texts and link used to share the app.
 */
public class ShareAppData implements IBaseData {

    public int code;
    public String message;
    /**
     * Nothing in this class checks it for null, so callers of getResult must handle a missing
     * object.
     */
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
        private String bigTitle;
        private String smallTitle;
        private String address;

        public String getBigTitle() {
            return bigTitle;
        }

        public String getSmallTitle() {
            return smallTitle;
        }

        public String getAddress() {
            return address;
        }
    }
}
