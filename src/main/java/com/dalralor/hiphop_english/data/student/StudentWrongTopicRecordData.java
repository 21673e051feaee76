/*
 * Holds the response listing words the student answered wrongly: a code and message through
 * IBaseData, and a list of WrongWord entries. Each entry is a Serializable holder with chinese,
 * ukPa, english and audio strings, and getters and setters for each.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;
import java.util.List;

public class StudentWrongTopicRecordData implements IBaseData{

    public int code;
    public String message;

    /**
     * May be null when never assigned; getResult returns it without any check.
     */
    public List<WrongWord> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<WrongWord> getResult() {
        return result;
    }

    /**
     * Every field is a plain String, with no checks on format or presence.
     */
    public static class WrongWord implements Serializable {

        private String chinese;

        private String ukPa;

        private String english;

        private String audio;

        public String getChinese() {
            return chinese;
        }

        public void setChinese(String chinese) {
            this.chinese = chinese;
        }

        public String getUkPa() {
            return ukPa;
        }

        public void setUkPa(String ukPa) {
            this.ukPa = ukPa;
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

        @Override
        public String toString() {
            return "WrongWord{" +
                    "chinese='" + chinese + '\'' +
                    ", ukPa='" + ukPa + '\'' +
                    ", english='" + english + '\'' +
                    ", audio='" + audio + '\'' +
                    '}';
        }
    }
}
