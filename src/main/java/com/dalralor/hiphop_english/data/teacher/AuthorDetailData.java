/*
 * Gives a teacher's licence counts as three ints inside ResultBean. The counts are taken from the
 * reply as they are, and nothing here checks the sum stated in the class comment.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of teacher/getAuthorizeById: the teacher's licence counts.
 */
public class AuthorDetailData implements IBaseData {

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

    /**
     * authorize = consume + surplus.
     */
    public static class ResultBean {
        private int authorize;
        private int consume;
        /**
         * For example, authorize 10 with consume 3 leaves surplus 7.
         */
        private int surplus;

        public int getAuthorize() {
            return authorize;
        }

        public int getConsume() {
            return consume;
        }

        public int getSurplus() {
            return surplus;
        }
    }
}
