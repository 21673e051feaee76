/*
 * Describes one course and the user's relation to it: result pairs a SubjectDetail with the isBuy
 * flag. transformCourseCategory turns the detail into the CourseCategory form, turning the numeric
 * id and price into text, so the course screen can take a course fetched on its own.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of subject/getSubjectById: a course and whether the user bought it.
 */
public class StudentSubjectDetailData implements IBaseData {

    public int code;
    public String message;
    public SubjectDetailResult result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public SubjectDetailResult getResult() {
        return result;
    }

    /**
     * isBuy 1: bought.
     */
    public static class SubjectDetailResult {
        private SubjectDetail subject;
        private int isBuy;

        public SubjectDetail getSubject() {
            return subject;
        }

        public int getIsBuy() {
            return isBuy;
        }
    }

    public static class SubjectDetail {
        private int id;
        private double amt;
        private String title;
        /**
         * The view count is kept as text and passed through to the category unchanged.
         */
        private String pv;
        private String details;
        /**
         * The cover has no getter; it is read only through transformCourseCategory.
         */
        private String cover;
        private int isCollect;

        public int getId() {
            return id;
        }

        public double getAmt() {
            return amt;
        }

        public String getTitle() {
            return title;
        }

        public String getPv() {
            return pv;
        }

        public String getDetails() {
            return details;
        }

        /** 1: the user has collected the course. */
        public int getIsCollect() {
            return isCollect;
        }

        /**
         * The course as the course screen takes it; buy and collect state stay unset, so that screen
         * asks for them.
         */
        public StudenCourseCategoryData.CourseCategory transformCourseCategory() {
            // The id and price become strings here. For example, id 12 becomes "12" and amt 30
            // becomes "30.0", because String.valueOf on a double always writes a decimal part.
            StudenCourseCategoryData.CourseCategory category = new StudenCourseCategoryData.CourseCategory();
            category.setId(String.valueOf(id));
            category.setTitle(title);
            category.setCover(cover);
            category.setAmt(String.valueOf(amt));
            category.setPv(pv);
            category.setDetails(details);
            return category;
        }
    }
}
