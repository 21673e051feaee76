/*
 * Nests one DubbingDetailResult that holds a count string and a DubbingDetail with an id, title,
 * introduction, cover, video and lyric URL. DubbingDetail is the only part with setters and is
 * Serializable. Other code also builds one by hand: StudentDubbingDetailData.DubbingDetail.parse
 * copies a work's template fields into a fresh instance of it. A detail can therefore come either
 * from this reply or from that copy.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;

/**
 * Reply of dubbing/getDubbingDetail: one dubbing template and how often it was dubbed.
 */
public class StudenDubbingDetailData implements IBaseData {

    public int code;
    public String message;
    public DubbingDetailResult result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public DubbingDetailResult getResult() {
        return result;
    }

    /**
     * list holds a single template, despite its name.
     */
    public static class DubbingDetailResult {
        /**
         * Held as a String, and getCount returns it without parsing.
         */
        private String count;
        private DubbingDetail list;

        public String getCount() {
            return count;
        }

        public DubbingDetail getList() {
            return list;
        }
    }

    /**
     * The public setters let a copy be assembled field by field. parse sets all six, so a copy
     * matches one built from the reply.
     */
    public static class DubbingDetail implements Serializable {
        private String id;
        private String title;
        private String introduce;
        private String cover;
        private String video;
        /**
         * lrcUrl is the last field that parse sets. A field added here also needs a setter call
         * there, or copies leave it null.
         */
        private String lrcUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getLrcUrl() {
            return lrcUrl;
        }

        public void setLrcUrl(String lrcUrl) {
            this.lrcUrl = lrcUrl;
        }
    }
}
