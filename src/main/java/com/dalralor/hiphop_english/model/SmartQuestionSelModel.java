/*
 * A heading with a list of SelModel entries, each with a title, a selected flag and a payload;
 * data starts empty, never null.
 */
package com.dalralor.hiphop_english.model;

import java.util.ArrayList;
import java.util.List;

public class SmartQuestionSelModel {

    public String title ="全部班级";
    public List<SelModel> data = new ArrayList<>();

    public static class SelModel{
        public String title ="";
        public boolean isSel = false;
        public Object data;
    }
}
