/*
 * Holds a homework's content: code and message for IBaseData, then result rows. Each row has a
 * title, an id and a list of sentence entries whose single field is content.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of task/getTaskDetailById: a homework and its sentences.
 */
public class WorkResultContentData implements IBaseData {

    public int code;
    public String message;
    /**
     * Declared as a list although one homework is asked for, so readers pick elements themselves
     * and must handle zero entries.
     */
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
        private int id;
        private List<TeamTaskDataListBean> teamTaskDataList;

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public List<TeamTaskDataListBean> getTeamTaskDataList() {
            return teamTaskDataList;
        }

        public static class TeamTaskDataListBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
