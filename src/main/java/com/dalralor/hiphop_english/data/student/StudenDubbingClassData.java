/*
 * Holds a list of DubbingClass entries, each an int id and a title. DubbingClass is not
 * Serializable, unlike DubbingMatter in a tab's template list.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of dubbing/getDubbingClass: the dubbing tabs.
 */
public class StudenDubbingClassData implements IBaseData {

    public int code;
    public String message;
    public List<DubbingClass> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<DubbingClass> getResult() {
        return result;
    }

    public static class DubbingClass {
        /**
         * An int, so an id that is never filled in stays 0.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
