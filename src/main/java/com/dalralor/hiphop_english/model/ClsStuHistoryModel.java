package com.dalralor.hiphop_english.model;

/**
 * Earlier searched student, shown with the add button.
 */
public class ClsStuHistoryModel {
    private String name;
    private String phone;

    public ClsStuHistoryModel(String name, String phone) {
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
