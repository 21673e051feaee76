/*
 * Holds an institution's staff list: code and message for IBaseData, and one row per staff member
 * with id, name, phone and an integer adminLevel.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of teacher/getMemberByMId: the staff of an institution.
 */
public class TecListData implements IBaseData {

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
     * Staff row whose private fields have no setters, so only reflection-based decoding fills
     * them; a missing adminLevel reads as 0.
     */
    public static class ResultBean {
        private int id;
        private String name;
        private String phone;
        private int adminLevel;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getAdminLevel() {
            return adminLevel;
        }
    }
}
