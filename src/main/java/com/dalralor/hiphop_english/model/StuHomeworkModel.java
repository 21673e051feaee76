/*
 * Holds a homework entry's publication date, name and status as plain strings, with fixed defaults
 * that the no-argument constructor keeps.
 */
package com.dalralor.hiphop_english.model;

import java.util.Arrays;
import java.util.List;

public class StuHomeworkModel {
    private String pubdate = "2019-8-26";
    private String homeworkName = "语法课后练习";
    /**
     * The status is free text, and nothing in this class restricts its form; getPreData puts a
     * number here.
     */
    private String homeworkStatus = "待完成";

    public StuHomeworkModel() {
    }

    public StuHomeworkModel(String pubdate, String homeworkName, String homeworkStatus) {
        this.pubdate = pubdate;
        this.homeworkName = homeworkName;
        this.homeworkStatus = homeworkStatus;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public String getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(String homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    /**
     * Two sample entries: one keeps every default, the other has a different name and its status
     * set to "100".
     */
    public static List<StuHomeworkModel> getPreData() {
        return Arrays.asList(
                new StuHomeworkModel(),
                new StuHomeworkModel("2019-8-26","数学课后练习","100")
        );
    }
}
