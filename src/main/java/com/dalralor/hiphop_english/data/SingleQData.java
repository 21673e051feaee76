/*
 * Models a flat list of single-choice questions, each with its text, the right answer's index and
 * its options as index and text pairs. The question shape matches the nested question of
 * ReadingComprehensionData, but it sits directly in result with no passage around it.
 */
package com.dalralor.hiphop_english.data;

import java.util.List;

/**
 * Reply of itembank/getMonopolyById for type 0: single-choice questions.
 */
public class SingleQData implements IBaseData {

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
        private String question;
        /**
         * Kept as a String, the same type as answerIndex, and returned without parsing.
         */
        private String rightIndex;
        private List<MonopolyAnswerDataListBean> monopolyAnswerDataList;

        public String getQuestion() {
            return question;
        }

        public String getRightIndex() {
            return rightIndex;
        }

        public List<MonopolyAnswerDataListBean> getMonopolyAnswerDataList() {
            return monopolyAnswerDataList;
        }

        public static class MonopolyAnswerDataListBean {
            private String answerIndex;
            private String answerContent;

            public String getAnswerIndex() {
                return answerIndex;
            }

            public String getAnswerContent() {
                return answerContent;
            }
        }
    }
}
