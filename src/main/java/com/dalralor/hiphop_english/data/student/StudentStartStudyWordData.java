/*
 * Holds the response to starting a word study session: a status code and message, exposed through
 * IBaseData, plus a result tree. The result holds a count string and a list of words, and each
 * word carries its own list of image questions. Each nested type is a Serializable holder with
 * getters and setters, so the whole tree can be passed on as one object. Each toString prints its
 * nested lists through their elements' own toString, so one call on the result shows every word
 * and question.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;
import java.util.List;

public class StudentStartStudyWordData implements IBaseData {

    public int code;
    public String message;

    /**
     * Stays null unless something assigns it, and getResult hands it back as is, so callers must
     * check for null before walking the word list.
     */
    public WordStudyContent result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public WordStudyContent getResult() {
        return result;
    }

    /**
     * adminCount is kept as a String rather than a number, so any arithmetic on it needs explicit
     * parsing.
     */
    public static class WordStudyContent implements Serializable {

        private String adminCount;
        /**
         * The list is returned and stored by reference, and its order is kept as given; it may be
         * null when never set.
         */
        private List<WordContent> list;

        public String getAdminCount() {
            return adminCount;
        }

        public void setAdminCount(String adminCount) {
            this.adminCount = adminCount;
        }

        public List<WordContent> getList() {
            return list;
        }

        public void setList(List<WordContent> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "WordStudyContent{" +
                    "adminCount='" + adminCount + '\'' +
                    ", list=" + list +
                    '}';
        }
    }

    /**
     * One word to study, with its text, an audio reference and the questions attached to that
     * word.
     */
    public static class WordContent implements Serializable {

        private String id;
        private String english;
        private String audio;
        /**
         * Each WordQuestion here belongs to this word only; the list may be null if never set.
         */
        private List<WordQuestion> wordQuestionDataList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEnglish() {
            return english;
        }

        public void setEnglish(String english) {
            this.english = english;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public List<WordQuestion> getWordQuestionDataList() {
            return wordQuestionDataList;
        }

        public void setWordQuestionDataList(List<WordQuestion> wordQuestionDataList) {
            this.wordQuestionDataList = wordQuestionDataList;
        }

        @Override
        public String toString() {
            return "WordContent{" +
                    "id='" + id + '\'' +
                    ", english='" + english + '\'' +
                    ", audio='" + audio + '\'' +
                    ", wordQuestionDataList=" + wordQuestionDataList +
                    '}';
        }
    }

    /**
     * imgIndex is a String, so comparing or ordering it as a number requires parsing first.
     */
    public static class WordQuestion implements Serializable {

        private String id;
        private String imgUrl;
        private String imgIndex;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgIndex() {
            return imgIndex;
        }

        public void setImgIndex(String imgIndex) {
            this.imgIndex = imgIndex;
        }

        @Override
        public String toString() {
            return "WordQuestion{" +
                    "id='" + id + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", imgIndex='" + imgIndex + '\'' +
                    '}';
        }
    }

}
