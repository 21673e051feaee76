/*
 * Holds a list of ClassMessage entries, each with the sender's head image and name, the text and
 * the creation time, all Strings read through getters. Nothing here sorts the list, so it keeps
 * the order in which it was received.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of team/getTeamMessageById read by the student: the class messages, oldest first.
 */
public class StudentClassMessageData implements IBaseData {

    public int code;
    public String message;
    public List<ClassMessage> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<ClassMessage> getResult() {
        return result;
    }

    public static class ClassMessage {
        /**
         * Spelled headimg, whereas other types here use headPortrait for a user's picture.
         */
        private String headimg;
        private String userName;
        private String content;
        private String createTime;

        public String getHeadimg() {
            return headimg;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
