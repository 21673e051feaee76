/*
 * Holds a list of CourseSection entries with an id, cover, title, video and free flag from the
 * reply. Each entry also has a selected flag that only the client changes, through setSelected.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of subject/getSublistBySubId: the sections of a course.
 */
public class StudentCourseSectionData implements IBaseData {

    public int code;
    public String message;
    public List<CourseSection> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<CourseSection> getResult() {
        return result;
    }

    /**
     * isFree 1 is a free section. selected is the download tick, kept on the client only.
     */
    public static class CourseSection {
        private String id;
        private String cover;
        private String title;
        private String video;
        private int isFree;
        /**
         * transient keeps selected out of Java serialization and out of JSON mappers that skip
         * transient fields, so the reply never sets it and it starts false.
         */
        private transient boolean selected;

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo() {
            return video;
        }

        public int getIsFree() {
            return isFree;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
