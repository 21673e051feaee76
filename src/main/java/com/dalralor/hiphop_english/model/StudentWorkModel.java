package com.dalralor.hiphop_english.model;

/**
 * Homework row of the student work list; status 1 means still to do.
 */
public class StudentWorkModel {
    private String time;
    private String title;
    private int status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
