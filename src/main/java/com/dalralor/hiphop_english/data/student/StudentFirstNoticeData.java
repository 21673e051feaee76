/*
 * Wraps one FirstNotice object with title, content and creation time Strings. getResult passes it
 * through without a null check, so the caller handles the empty case.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of currency/getFirstSystemMessage: the latest notice, or null.
 */
public class StudentFirstNoticeData implements IBaseData {

    public int code;
    public String message;
    public FirstNotice result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public FirstNotice getResult() {
        return result;
    }

    public static class FirstNotice {
        private String title;
        private String content;
        /**
         * Returned as received, because nothing here parses or formats the time.
         */
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
