/*
 * Lists classes as ResultBean entries, each with an id, class name, teacher name and cover. The
 * same shape serves both the full list and a search by name. The entries have the same fields as
 * MyClsData.ResultBean but are a separate type.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of team/getTeamList and team/getTeamByName: classes of the institution.
 */
public class AllClsData implements IBaseData {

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
         * An int class id, the same kind of value as AddClsData's teamId.
         */
        private int id;
        private String teamName;
        private String teacherName;
        private String cover;

        public int getId() {
            return id;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCover() {
            return cover;
        }
    }
}
