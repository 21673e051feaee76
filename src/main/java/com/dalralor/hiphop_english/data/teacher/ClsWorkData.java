/*
 * Lists the homework given to a class. Each ResultBean holds the homework's own id, the id of its
 * class, its title and the time of its last update.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of team/getTeamTaskById: the homework of a class.
 */
public class ClsWorkData implements IBaseData {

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
        private String updateTime;
        private String title;
        /**
         * Each entry repeats the id of its class, so an entry can be traced back to its class
         * without the request.
         */
        private int teamId;
        private int id;

        public String getUpdateTime() {
            return updateTime;
        }

        public String getTitle() {
            return title;
        }

        public int getTeamId() {
            return teamId;
        }

        public int getId() {
            return id;
        }
    }
}
