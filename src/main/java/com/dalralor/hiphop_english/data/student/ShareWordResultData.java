/*
 * Wraps one ShareWord object with a name, a word count, a day count and a QR code path, all held
 * as Strings and read through getters.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of currency/getShareByUserId: what the word-study share picture shows.
 */
public class ShareWordResultData implements IBaseData {

    public int code;
    public String message;
    public ShareWord result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ShareWord getResult() {
        return result;
    }

    /**
     * QRCode is a relative image path.
     */
    public static class ShareWord {
        private String name;
        /**
         * The counts are Strings, not ints, so a caller doing arithmetic must parse them, because
         * the getters return them unchanged.
         */
        private String wordNum;
        private String days;
        private String QRCode;

        public String getName() {
            return name;
        }

        public String getWordNum() {
            return wordNum;
        }

        public String getDays() {
            return days;
        }

        public String getQRCode() {
            return QRCode;
        }
    }
}
