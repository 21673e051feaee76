package com.dalralor.hiphop_english.model;

/**
 * One class announcement as the server sends it in StudentNoticeData.
 */
public class StudentNoticeModel {
    private String title;
    private String content;
    private String createTime;
    private String teacherName;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
