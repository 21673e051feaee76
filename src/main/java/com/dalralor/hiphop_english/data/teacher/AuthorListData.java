/*
 * Lists the grants a teacher made, one ResultBean per grant. Each entry holds the receiver's name
 * and phone, the granted module and the time, all as text.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of teacher/getAuthorizeListById: the grants a teacher made.
 */
public class AuthorListData implements IBaseData {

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
     * product is the name of the granted module.
     */
    public static class ResultBean {
        private String name;
        private String phone;
        private String product;
        /**
         * The time is kept as text, so its format and the order of entries come from the reply.
         */
        private String createTime;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProduct() {
            return product;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
