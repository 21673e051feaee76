/*
 * Holds the grant reply for one student: code and message for IBaseData, and a single result
 * object, not a list. That object names the student and lists the granted module types.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of teacher/getAuthorizeListByStudentId: the modules granted to a student, or null.
 */
public class StuAuthorModuleData implements IBaseData {

    public int code;
    public String message;
    /**
     * Check getResult for null before calling its getters, since the reply may carry no student.
     */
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
         * Unlike the int ids in this package's other student and staff rows, this id is a string.
         */
        private String id;
        private String name;
        private String phone;
        private List<AuthOrizeDataListBean> authOrizeDataList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public List<AuthOrizeDataListBean> getAuthOrizeDataList() {
            return authOrizeDataList;
        }

        /**
         * 0 word challenge, 1 game, 2 intelligent voice, 3 smart question bank.
         */
        public static class AuthOrizeDataListBean {
            private int type;

            public int getType() {
                return type;
            }
        }
    }
}
