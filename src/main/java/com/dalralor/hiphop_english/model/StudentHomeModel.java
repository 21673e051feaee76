package com.dalralor.hiphop_english.model;

/**
 * Home menu entry: a name and the drawable resource id of its icon.
 */
public class StudentHomeModel {
    private String name;
    private int iconId;

    public StudentHomeModel(String name, int iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }
}
