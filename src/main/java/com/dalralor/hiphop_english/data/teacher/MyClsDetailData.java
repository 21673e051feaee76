/*
 * Describes a class in two parts. ResultBean.total is the member count, and team is a list of
 * TeamBean entries with the class id, cover, name and creation time. team is a list even for a
 * single class, so reading one class means taking an entry from it, which fails on an empty list.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of team/getTeamDetailById read by the teacher: the member count and the class.
 */
public class MyClsDetailData implements IBaseData {

    public int code;
    public String message;
    public ResultBean result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The member count comes from the reply; it is not the size of team.
         */
        private int total;
        private List<TeamBean> team;

        public int getTotal() {
            return total;
        }

        public List<TeamBean> getTeam() {
            return team;
        }

        public static class TeamBean {
            private int id;
            private String cover;
            private String teamName;
            private String createTime;

            public int getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }

            public String getTeamName() {
                return teamName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
