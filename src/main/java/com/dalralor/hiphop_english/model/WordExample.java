/*
 * A serializable pair of an English example sentence and its Chinese counterpart, with toString
 * printing both fields.
 */
package com.dalralor.hiphop_english.model;

import java.io.Serializable;

public class WordExample implements Serializable{
    private String englishDemo;//例句英文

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

    @Override
    public String toString() {
        return "WordExample{" +
                "englishDemo='" + englishDemo + '\'' +
                ", chineseDemo='" + chineseDemo + '\'' +
                '}';
    }

    /**
     * This field is declared after the accessors but is still an ordinary instance field. There is
     * no no-argument constructor, so both values come from the two-argument constructor or the
     * setters.
     */
    private String chineseDemo;//例句中文


    public WordExample(String englishDemo, String chineseDemo) {
        this.englishDemo = englishDemo;
        this.chineseDemo = chineseDemo;
    }
}
