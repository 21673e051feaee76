/*
 * Lists the messages posted in a class as ResultBean entries: the poster's head image and name,
 * the text and the time of the last update, all kept as text.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of team/getTeamMessageById read by the teacher: the class messages.
 */
public class ClsCommentData implements IBaseData {

    public int code;
    public String message;
    public List<ResultBean> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The key is spelled headimg, unlike headPortrait in ClsMemberData, so the two beans are
         * not interchangeable.
         */
        private String headimg;
        private String userName;
        private String content;
        /**
         * Only an update time is given; there is no separate creation time.
         */
        private String updateTime;

        public String getHeadimg() {
            return headimg;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
