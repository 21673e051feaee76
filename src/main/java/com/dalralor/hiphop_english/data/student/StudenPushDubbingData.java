/*
 * Holds a list of PushDubbing entries with an id, cover, author portrait, title and author name.
 * PushDubbing is Serializable and has setters for id, cover and title only.
 * MyDubbing.parsePushDubbing uses those setters to build one from a user's own work.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of dubbing/getPushDubbing: recommended dubbings by users.
 */
public class StudenPushDubbingData implements IBaseData {

    public int code;
    public String message;
    public List<PushDubbing> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<PushDubbing> getResult() {
        return result;
    }

    public static class PushDubbing implements Serializable {
        private String id;
        private String cover;
        /**
         * headPortrait and name come only from a reply, since they have no setters. On a
         * hand-built copy both read as null.
         */
        private String headPortrait;
        private String title;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }
    }
}
