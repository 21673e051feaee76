/*
 * Response carrying one StudyPlan, a serializable bean whose fields are all strings, including the
 * daily word count. The outer result is reachable as a public field and through getResult and
 * setResult. toString prints the plan through StudyPlan.toString.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;

public class StudenStudyPlanData implements IBaseData {
    public int code;
    public String message;
    public StudyPlan result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public StudyPlan getResult() {
        return result;
    }

    /**
     * Replaces the plan reference held in the public result field.
     */
    public void setResult(StudyPlan result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "StudenStudyPlanData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    public static class StudyPlan implements Serializable {
        private String id;
        //        课程类别id
        private String wordClassId;
        //        用户id
        private String userId;
        //        每天学习的单词数量
        private String wordNum;
        /**
         * Stored as a string like the other fields, with no meaning or format imposed here.
         */
        private String dayNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWordClassId() {
            return wordClassId;
        }

        public void setWordClassId(String wordClassId) {
            this.wordClassId = wordClassId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns the raw string. A caller wanting a number must parse it and handle null or
         * non-numeric text.
         */
        public String getWordNum() {
            return wordNum;
        }

        public void setWordNum(String wordNum) {
            this.wordNum = wordNum;
        }

        public String getDayNum() {
            return dayNum;
        }

        public void setDayNum(String dayNum) {
            this.dayNum = dayNum;
        }

        @Override
        public String toString() {
            // Prints all five fields in declaration order.
            return "StudyPlan{" +
                    "id='" + id + '\'' +
                    ", wordClassId='" + wordClassId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", wordNum='" + wordNum + '\'' +
                    ", dayNum='" + dayNum + '\'' +
                    '}';
        }
    }
}
