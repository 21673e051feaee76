package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;

/**
 * One collected course as the server sends it in StudentCollectData; choose is the tick of the
 * edit mode and stays on the client.
 */
public class StudentCCollectionModel {
    private String subId;
    private String title;
    private String cover;
    private transient boolean choose;

    public String getSubId() {
        return subId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * The course to open; its buy and collect state stay unset, so the course screen asks for them.
     */
    public StudenCourseCategoryData.CourseCategory parseCategory() {
        StudenCourseCategoryData.CourseCategory category = new StudenCourseCategoryData.CourseCategory();
        category.setId(subId);
        category.setTitle(title);
        category.setCover(cover);
        return category;
    }
}
