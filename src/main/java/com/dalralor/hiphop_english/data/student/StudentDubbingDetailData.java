/*
 * Holds a list of DubbingDetail entries, each a user's work with its template and dubbed videos,
 * author, praise count and flag, introduction, cover and lyric URL. isPraise is the only field
 * with a setter, so the client can change the praised state locally while every other field stays
 * as received. parse turns an entry into the template type of StudenDubbingDetailData.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of dubbing/getDubbingDetailByWork: a user's dubbing and the ranking of dubbings
 * of the same template, in rank order.
 */
public class StudentDubbingDetailData implements IBaseData {

    public int code;
    public String message;
    public List<DubbingDetail> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<DubbingDetail> getResult() {
        return result;
    }

    /**
     * video is the template video and myVideo the dubbed one. isPraise 1: the user praised it.
     */
    public static class DubbingDetail {
        private String id;
        private int userId;
        private String video;
        private String myVideo;
        private String title;
        private String headPortrait;
        private String name;
        /**
         * praise is the count. setIsPraise does not change it, so a caller that flips isPraise
         * must adjust any shown count itself.
         */
        private int praise;
        private int isPraise;
        private String introduce;
        private String cover;
        private String lrcUrl;

        public String getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getVideo() {
            return video;
        }

        public String getMyVideo() {
            return myVideo;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getName() {
            return name;
        }

        public int getPraise() {
            return praise;
        }

        public int getIsPraise() {
            return isPraise;
        }

        /**
         * Sets only the flag, and nothing here checks that the value is 0 or 1.
         */
        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getCover() {
            return cover;
        }

        public String getLrcUrl() {
            return lrcUrl;
        }

        /**
         * The template this work was dubbed on, to dub it again.
         */
        public StudenDubbingDetailData.DubbingDetail parse() {
            // Copies six fields and uses video rather than myVideo, so the copy points at the
            // template video. userId, myVideo, headPortrait, name, praise and isPraise are left
            // out because the template type has no such fields.
            StudenDubbingDetailData.DubbingDetail detail = new StudenDubbingDetailData.DubbingDetail();
            detail.setId(id);
            detail.setTitle(title);
            detail.setIntroduce(introduce);
            detail.setCover(cover);
            detail.setVideo(video);
            detail.setLrcUrl(lrcUrl);
            return detail;
        }
    }
}
