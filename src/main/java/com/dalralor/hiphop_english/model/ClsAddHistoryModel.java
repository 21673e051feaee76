package com.dalralor.hiphop_english.model;

/**
 * Earlier added student, shown without the add button.
 */
public class ClsAddHistoryModel {
    private String name;
    private String phone;

    public ClsAddHistoryModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
