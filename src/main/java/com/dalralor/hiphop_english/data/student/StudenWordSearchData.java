/*
 * Response carrying one WordSearchResult: a word's English and Chinese forms, ukPa and usaPa
 * strings, an audio string, roots-and-affix text and one example sentence pair. parseWordExample
 * turns that sentence pair into a one-element WordExample list, which getExamples returns.
 * parseWordExample must therefore be called first, or getExamples yields null.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;
import com.dalralor.hiphop_english.model.WordExample;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudenWordSearchData implements IBaseData {

    public int code;
    public String message;
    /**
     * Public and also reachable through getResult and setResult; both name the same object.
     */
    public WordSearchResult result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public WordSearchResult getResult() {
        return result;
    }

    public void setResult(WordSearchResult result) {
        this.result = result;
    }

    public static class WordSearchResult implements Serializable {
        private String id;
        private String english;
        private String chinese;
        private String ukPa;
        private String usaPa;
        private String audio;
        private String rootsAndAffix;
        /**
         * englishDemo and chineseDemo are the only inputs to parseWordExample. Changing them
         * afterward does not update an examples list that was already built.
         */
        private String englishDemo;
        private String chineseDemo;
        /**
         * Not filled by any constructor or setter. Only parseWordExample assigns it, and toString
         * leaves it out.
         */
        private List<WordExample> examples;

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

        public String getUsaPa() {
            return usaPa;
        }

        public void setUsaPa(String usaPa) {
            this.usaPa = usaPa;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getRootsAndAffix() {
            return rootsAndAffix;
        }

        public void setRootsAndAffix(String rootsAndAffix) {
            this.rootsAndAffix = rootsAndAffix;
        }

        public String getEnglishDemo() {
            return englishDemo;
        }

        public void setEnglishDemo(String englishDemo) {
            this.englishDemo = englishDemo;
        }

        public String getChineseDemo() {
            return chineseDemo;
        }

        public void setChineseDemo(String chineseDemo) {
            this.chineseDemo = chineseDemo;
        }

        /**
         * Each call builds a new list rather than appending, so repeated calls still leave exactly
         * one example. The two demo strings are handed to the WordExample constructor as they are,
         * even when null.
         */
        public void parseWordExample() {
            examples = new ArrayList<>();
            examples.add(new WordExample(englishDemo, chineseDemo));
        }

        /**
         * Returns the stored list itself, so edits made by the caller change this object's
         * examples.
         */
        public List<WordExample> getExamples() {
            return examples;
        }

        @Override
        public String toString() {
            return "WordSearchResult{" +
                    "id='" + id + '\'' +
                    ", english='" + english + '\'' +
                    ", chinese='" + chinese + '\'' +
                    ", ukPa='" + ukPa + '\'' +
                    ", usaPa='" + usaPa + '\'' +
                    ", audio='" + audio + '\'' +
                    ", rootsAndAffix='" + rootsAndAffix + '\'' +
                    ", englishDemo='" + englishDemo + '\'' +
                    ", chineseDemo='" + chineseDemo + '\'' +
                    '}';
        }
    }
}
