/*
 * Holds one leave-message row; the three strings are set once by the constructor and only read
 * back, with time kept exactly as the caller formatted it.
 */
package com.dalralor.hiphop_english.model;

/**
 * Leave-message row: who wrote what, and when.
 */
public class LeaveMessageModel {
    private String name;
    private String content;
    private String time;

    public LeaveMessageModel(String name, String content, String time) {
        this.name = name;
        this.content = content;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
