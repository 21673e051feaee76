/*
 * Returns a list of ResultBean entries, each an int id and a teachingName string, read through
 * getters only. The entries have the same shape as SmartQStuProjectData's, but the two are
 * separate types.
 */
package com.dalralor.hiphop_english.data;

import java.util.List;

/**
 * Reply of itembank/getTestStage: the school levels of the question bank.
 */
public class SmartQStuLevelData implements IBaseData {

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
        private int id;
        private String teachingName;

        public int getId() {
            return id;
        }

        public String getTeachingName() {
            return teachingName;
        }
    }
}
