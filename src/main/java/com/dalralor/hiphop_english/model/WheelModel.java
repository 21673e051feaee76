/*
 * Wraps one string as a wheel picker entry and supplies preset option lists. The lists are built
 * from numeric ranges with a fixed suffix added to each number.
 */
package com.dalralor.hiphop_english.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelModel {
    private String content = "";

    public WheelModel() {
    }

    public WheelModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static List<WheelModel> getPreData() {
        return Arrays.asList(
                new WheelModel("212131232323")
        );
    }

    public static List<WheelModel> getPreWordsData() {
        List<WheelModel> models = new ArrayList<>();
        // Keeps the multiples of 5 from 5 to 500 inclusive, giving 100 entries from 5 up to 500.
        for (int i = 5; i <= 500; i++) {
            if(i%5==0)
                models.add(new WheelModel(i+"个"));
        }
        return models;
    }
    public static List<WheelModel> getPreDaysData() {
        List<WheelModel> models = new ArrayList<>();
        // Keeps the odd numbers from 1 to 365, giving 183 entries: 1, 3, and so on up to 365.
        for (int i = 1; i <= 365; i++) {
            if(i%2!=0)
                models.add(new WheelModel(i+"天"));
        }
        return models;
    }
}
