package com.dalralor.hiphop_english.model;

/**
 * Student found when creating a class, shown with the add button.
 */
public class ClsAddResultModel {
    private String name;
    private String phone;

    public ClsAddResultModel(String name, String phone) {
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
