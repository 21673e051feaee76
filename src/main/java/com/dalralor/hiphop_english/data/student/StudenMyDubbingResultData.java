/*
 * Lists the user's works as MyDubbing entries with an id, cover and title. Each entry can be
 * converted into StudenPushDubbingData.PushDubbing, so code that takes that type can open it.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of dubbing/getDubbingByUserId: the user's own dubbings.
 */
public class StudenMyDubbingResultData implements IBaseData {

    public int code;
    public String message;
    public List<MyDubbing> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<MyDubbing> getResult() {
        return result;
    }

    public static class MyDubbing {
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

        /**
         * The same work as a PushDubbing, so it opens in the dubbing detail screen.
         */
        public StudenPushDubbingData.PushDubbing parsePushDubbing() {
            // Only id, cover and title are copied. The new PushDubbing's headPortrait and name
            // stay null because PushDubbing has no setters for them, so anything showing the
            // author cannot rely on them.
            StudenPushDubbingData.PushDubbing pushDubbing = new StudenPushDubbingData.PushDubbing();
            pushDubbing.setId(id);
            pushDubbing.setCover(cover);
            pushDubbing.setTitle(title);
            return pushDubbing;
        }
    }
}
