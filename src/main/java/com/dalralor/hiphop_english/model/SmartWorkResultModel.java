/*
 * Holds one scored result row, with its place in the list and the total count kept as strings,
 * plus the raw source item. parseModel builds one row per statement of the first homework detail
 * and numbers the rows from 1. color maps the numeric score to one of three display colors.
 */
package com.dalralor.hiphop_english.model;

import android.graphics.Color;

import com.dalralor.hiphop_english.data.student.StudentHomeworkDetailData;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmartWorkResultModel {
    /**
     * parseModel stores the StatementInfo the row was built from here.
     */
    private Object data;
    private String score = "0";
    private String content = "";
    private String total = "0";
    private String num = "0";

    public SmartWorkResultModel(String score, String content, String total, String num) {
        this.score = score;
        this.content = content;
        this.total = total;
        this.num = num;
    }

    public SmartWorkResultModel(String score, String total, String num) {
        this.score = score;
        this.total = total;
        this.num = num;
    }

    public SmartWorkResultModel() {
    }

    public SmartWorkResultModel(String score, String num) {
        this.score = score;
        this.num = num;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int color(){
        try {
            // Integer.valueOf throws on null, blank or non-numeric text such as "85.5", and the
            // empty catch then falls through to the lowest tier.
            int sc = Integer.valueOf(score);
            // The thresholds include their bounds: 80 and above gets the first color, 50 to 79 the
            // second, and anything lower the third. For example, "79" gets the second color and
            // "80" gets the first.
            if(sc>=80){
                return Color.parseColor("#88F572");
            }else if(sc>=50){
                return Color.parseColor("#F8812A");
            }
        }catch (Exception e){ }
        return Color.parseColor("#FE2D2D");
    }

    public static List<SmartWorkResultModel> parseModel(StudentHomeworkDetailData data){
        if (data == null)
            return new ArrayList<>();
        ArrayList<StudentHomeworkDetailData.HomeworkDetail> result = data.result;
        if (ListUtils.isEmpty(result))
            return new ArrayList<>();
        // Only the first HomeworkDetail is read, and any later entries in result are ignored.
        List<StudentHomeworkDetailData.StatementInfo> items = result.get(0).getTaskStudentDataList();
        if (items == null)
            return new ArrayList<>();
        if (ListUtils.isEmpty(items))
            return new ArrayList<>();
        int index = 0;
        List<SmartWorkResultModel> results = new ArrayList<>();
        for (StudentHomeworkDetailData.StatementInfo item : items) {
            // The counter is incremented before use, so numbering starts at 1. With three items,
            // num runs "1", "2", "3" and total is "3" on each row.
            index ++;
            SmartWorkResultModel model = new SmartWorkResultModel();
            model.setContent(TextUtils.getWordHtml(item.getTaskStudentDetailDataList()));
            model.setScore(item.getFraction());
            model.setNum(""+index);
            model.setTotal(""+items.size());
            model.setData(item);
            results.add(model);
        }
        return results;
    }

    /**
     * These sample rows set only score and num, so total keeps "0" and content stays empty. Their
     * scores fall into the third, second and first color tiers.
     */
    public static List<SmartWorkResultModel> getPreData() {
        return Arrays.asList(
                new SmartWorkResultModel("20","1"),
                new SmartWorkResultModel("60","2"),
                new SmartWorkResultModel("80","3")
        );
    }
}
