/*
 * Holds one statement for spoken practice: its text, two audio references, a suggested score and
 * the list of words in it. parseTAIOralEvaluationWords takes word results from the Tencent TAI
 * oral evaluation SDK and copies each score onto the TalWord whose text matches exactly. Scores
 * arrive as numbers that may print with decimals; removeDecimals cuts them to the integer part
 * before they are stored. suggestedScore starts at NOT_SCORED, so callers can tell a statement
 * that was never evaluated from one that scored zero.
 */
package com.dalralor.hiphop_english.data.student;

import com.tencent.taisdk.TAIOralEvaluationWord;

import java.io.Serializable;
import java.util.List;

public class TalStatement implements Serializable {

    private String id;
    /**
     * 原文
     */
    private String content;
    /**
     * 英音
     */
    private String normalAudio;
    /**
     * 延音
     */
    private String audioUrl;

    /** suggestedScore until the statement has been evaluated. */
    public static final int NOT_SCORED = 99999;

    /**
     * 评测分
     */
    private int suggestedScore = NOT_SCORED;

    /**
     * 单词
     */
    private List<TalWord> words;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNormalAudio() {
        return normalAudio;
    }

    public void setNormalAudio(String normalAudio) {
        this.normalAudio = normalAudio;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public List<TalWord> getWords() {
        return words;
    }

    public void setWords(List<TalWord> words) {
        this.words = words;
    }

    /**
     * Returns NOT_SCORED until setSuggestedScore is called; compare with that constant before
     * treating the value as a real score.
     */
    public int getSuggestedScore() {
        return suggestedScore;
    }

    public void setSuggestedScore(int suggestedScore) {
        this.suggestedScore = suggestedScore;
    }

    @Override
    public String toString() {
        return "TalStatement{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", normalAudio='" + normalAudio + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", suggestedScore='" + suggestedScore + '\'' +
                ", words=" + words +
                '}';
    }

    /**
     * 解析录音评测分 tal
     */
    public void parseTAIOralEvaluationWords(List<TAIOralEvaluationWord> words) {
        // A null evaluation list leaves every word score unchanged.
        if (words != null) {
            for (TAIOralEvaluationWord taiOralEvaluationWord : words) {
                // Matching is by exact, case-sensitive String.equals against each TalWord's text.
                String word = taiOralEvaluationWord.word;
                // The score is turned into text and cut at the decimal point, so it is truncated,
                // not rounded: a value that prints as 87.6 becomes "87" and is stored as 87.
                String pronAccuracyS = removeDecimals(taiOralEvaluationWord.pronAccuracy + "");
                // With no words on this statement, evaluation results have nothing to match and
                // are dropped.
                if (this.words != null && this.words.size() > 0) {
                    for (TalWord w : this.words) {
                        // The break means only the first TalWord with matching text is updated;
                        // later words with the same text keep their earlier score.
                        if (word.equals(w.getWord())) {
                            // Integer.parseInt throws NumberFormatException if the cut text is not
                            // a plain integer.
                            w.setPronAccuracy(Integer.parseInt(pronAccuracyS));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * One word of a statement; pronAccuracy is 0 until a matching evaluation result sets it,
     * unlike the statement's NOT_SCORED default.
     */
    public static class TalWord implements Serializable {

        /**
         * id
         */
        private String id;
        /**
         * 原文
         */
        private String word;
        /**
         * 评测分
         */
        private int pronAccuracy;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public int getPronAccuracy() {
            return pronAccuracy;
        }

        public void setPronAccuracy(int pronAccuracy) {
            this.pronAccuracy = pronAccuracy;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "TalWord{" +
                    "word='" + word + '\'' +
                    ", pronAccuracy='" + pronAccuracy + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    /**
     * Keeps everything before the first '.', for example "3.14" gives "3" and "42" stays "42"; no
     * rounding takes place.
     */
    public static String removeDecimals(String number) {
        String pointChar = ".";
        return number.contains(pointChar) ? number.substring(0, number.indexOf(pointChar)) : number;
    }
}
