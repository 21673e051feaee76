package com.dalralor.hiphop_english.utils;

import android.text.Html;
import android.text.Spanned;

import com.dalralor.hiphop_english.data.student.TalStatement;

import java.util.List;

/**
 * 工具类，字符串
 */
public class TextUtils {

    /**
     * True for a non-null, non-empty string. Callers trim first where blank input must count as
     * empty.
     */
    public static boolean isValidate(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * Null-safe text for display: null gives "".
     */
    public static String nav(String str) {
        return str == null ? "" : str;
    }

    /**
     * For counts, prices and other non-text values: null gives "", anything else its string form.
     */
    public static String nav(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * True when the text is not empty and every character is a Chinese (CJK) character.
     */
    public static boolean checkNameChese(String name) {
        if (!isValidate(name)) return false;
        for (int i = 0; i < name.length(); i++) {
            if (Character.UnicodeScript.of(name.charAt(i)) != Character.UnicodeScript.HAN) {
                return false;
            }
        }
        return true;
    }

    /**
     * The words of a scored sentence as HTML, space-separated, each coloured by its
     * pronunciation score in the bands SmartWorkResultModel uses (80 and up, 50 to 79, below 50).
     */
    public static String getWordHtml(List<TalStatement.TalWord> words) {
        StringBuilder html = new StringBuilder();
        if (words == null) return "";
        for (TalStatement.TalWord word : words) {
            if (word == null) continue;
            if (html.length() > 0) html.append(' ');
            html.append("<font color='").append(scoreColor(word.getPronAccuracy())).append("'>")
                    .append(Html.escapeHtml(nav(word.getWord()))).append("</font>");
        }
        return html.toString();
    }

    public static Spanned getWordHtmlSpanned(List<TalStatement.TalWord> words) {
        return Html.fromHtml(getWordHtml(words));
    }

    private static String scoreColor(int score) {
        if (score >= 80) return "#88F572";
        if (score >= 50) return "#F8812A";
        return "#FE2D2D";
    }
}
