/*
 * Holds the reply for a student's scored homework: code and message report the outcome through
 * IBaseData, and result carries the homework entries. A reader walks three levels: result, then
 * each HomeworkDetail's taskStudentDataList of StatementInfo sentences, then each sentence's
 * taskStudentDetailDataList of TalStatement.TalWord entries.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of task/getTaskStudentDetailById: a student's scored homework.
 */
public class StudentHomeworkDetailData implements IBaseData {

    public int code;
    public String message;
    /**
     * Declared as a concrete ArrayList, unlike the List fields of the nested classes.
     */
    public ArrayList<HomeworkDetail> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public static class HomeworkDetail {
        private List<StatementInfo> taskStudentDataList;
        /**
         * The score is kept as text, so it must be parsed before any arithmetic or comparison.
         */
        private String fraction;
        private String createTime;
        private String name;

        public List<StatementInfo> getTaskStudentDataList() {
            return taskStudentDataList;
        }

        public String getFraction() {
            return fraction;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One read sentence: the score of each word, the sentence score and the full URL of the recording.
     */
    public static class StatementInfo {
        private List<TalStatement.TalWord> taskStudentDetailDataList;
        private String fraction;
        private String audio;

        public List<TalStatement.TalWord> getTaskStudentDetailDataList() {
            return taskStudentDetailDataList;
        }

        public String getFraction() {
            return fraction;
        }

        public String getAudio() {
            return audio;
        }
    }
}
