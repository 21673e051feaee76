/*
 * Holds a list of CategoryTag entries, each an id, a name and an icon string. CategoryTag
 * implements Serializable while the outer reply does not, so single tags, not the whole reply, can
 * go through Java serialization.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of subject/getCategoryList: the course categories.
 */
public class StudenCourseCategoryTagData implements IBaseData {

    public int code;
    public String message;
    public List<CategoryTag> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<CategoryTag> getResult() {
        return result;
    }

    public static class CategoryTag implements Serializable {
        /**
         * The id is a String here, unlike the int ids in other replies.
         */
        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
