/*
 * Lists the announcements of a class as ResultBean entries with a title, content, time and the
 * teacher's name. All fields are text, and the list keeps the order of the reply.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of team/getTeamNoticeById read by the teacher: the class announcements.
 */
public class ClsAnnounceData implements IBaseData {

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
        private String title;
        private String content;
        private String createTime;
        /**
         * The teacher's name is the only author field; there is no teacher id to link back to a
         * member.
         */
        private String teacherName;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
