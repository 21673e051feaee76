/*
 * Returns the numeric id of a class just created, wrapped in ResultBean next to the IBaseData code
 * and message. teamId is an int, the same kind of value as the class ids in AllClsData and
 * MyClsData.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of team/insertTeam: the id of the new class.
 */
public class AddClsData implements IBaseData {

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
        private int teamId;

        public int getTeamId() {
            return teamId;
        }
    }
}
