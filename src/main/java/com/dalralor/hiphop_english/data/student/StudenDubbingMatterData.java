/*
 * Holds a list of DubbingMatter entries, each an id, cover and title string. DubbingMatter
 * implements Serializable, so an entry can be passed on by Java serialization. It has no setters
 * and holds only the fields the reply gives it.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of dubbing/getDubbingList: the templates of one tab.
 */
public class StudenDubbingMatterData implements IBaseData {

    public int code;
    public String message;
    public List<DubbingMatter> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<DubbingMatter> getResult() {
        return result;
    }

    public static class DubbingMatter implements Serializable {
        private String id;
        private String cover;
        private String title;

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
