/*
 * Holds the reply listing a user's submitted question sets. code and message carry the status, and
 * each entry keeps its update time, parent and own class names, the numbers of right and wrong
 * answers, and a question type.
 */
package com.dalralor.hiphop_english.data;

import java.util.List;

/**
 * Reply of itembank/getMyQuestionByUserId: the question sets a user submitted.
 */
public class CommitHistoryData implements IBaseData {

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
     * type: 0 single choice, 1 reading comprehension, 2 cloze.
     */
    public static class ResultBean {
        /**
         * updateTime is kept as the server's text and is not parsed into a date.
         */
        private String updateTime;
        private String parentClassName;
        private String className;
        private int rightNum;
        private int errorNum;
        private int type;

        public String getUpdateTime() {
            return updateTime;
        }

        public String getParentClassName() {
            return parentClassName;
        }

        public String getClassName() {
            return className;
        }

        public int getRightNum() {
            return rightNum;
        }

        public int getErrorNum() {
            return errorNum;
        }

        public int getType() {
            return type;
        }
    }
}
