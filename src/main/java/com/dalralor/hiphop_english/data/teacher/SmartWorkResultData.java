/*
 * Holds a teacher's homework list filtered by class and month: code and message for IBaseData, and
 * homework rows. The rows have the same five fields as SmartResultData's rows, but the two row
 * types are distinct and can't be swapped.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of task/getTaskListByYearAndId: homework of a teacher, by class and month.
 */
public class SmartWorkResultData implements IBaseData {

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

    /**
     * One homework row; teamId ties it to its class, while id belongs to the homework itself.
     */
    public static class ResultBean {
        private String updateTime;
        private String title;
        private String teamName;
        private int teamId;
        private int id;

        public String getUpdateTime() {
            return updateTime;
        }

        public String getTitle() {
            return title;
        }

        public String getTeamName() {
            return teamName;
        }

        public int getTeamId() {
            return teamId;
        }

        public int getId() {
            return id;
        }
    }
}
