/*
 * Wraps one HomeWorkNotice that carries only a title string. getResult returns it with no null
 * check, so the caller handles a reply without homework.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of currency/getTaskByUserId: the latest homework, or null.
 */
public class StudentHomeWorkNoticeData implements IBaseData {

    public int code;
    public String message;
    public HomeWorkNotice result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public HomeWorkNotice getResult() {
        return result;
    }

    public static class HomeWorkNotice {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
