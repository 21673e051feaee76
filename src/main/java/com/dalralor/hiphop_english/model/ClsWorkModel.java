/*
 * Wraps each class-work entry from a ClsWorkData response as a row with a title and a time, and
 * keeps the source bean in data for later use. Null data or an empty result gives a new empty
 * list. getPreData instead returns two sample rows built without any response.
 */
package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.ClsWorkData;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClsWorkModel {
    /**
     * Both defaults are placeholder values kept by the no-arg constructor; parseModel overwrites
     * them for every parsed row.
     */
    private String title = "中秋快乐";
    private String time = "2019-9-9";
    private Object data;

    public ClsWorkModel() {
    }

    public ClsWorkModel(String title,String time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Never returns null. Rows follow the input order, and the time is the raw update-time string
     * with no reformatting.
     */
    public static List<ClsWorkModel> parseModel(ClsWorkData data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<ClsWorkData.ResultBean> list = data.getResult();
        if (ListUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        List<ClsWorkModel> result = new ArrayList<>();
        for (ClsWorkData.ResultBean data1: list) {
            ClsWorkModel workModel = new ClsWorkModel();
            workModel.setTime(data1.getUpdateTime());
            workModel.setTitle(data1.getTitle());
            workModel.setData(data1);
            result.add(workModel);
        }
        return result;
    }

    public static List<ClsWorkModel> getPreData() {
        // Arrays.asList gives a fixed-size list, so adding or removing entries throws
        // UnsupportedOperationException.
        return Arrays.asList(new ClsWorkModel(), new ClsWorkModel("国庆节快乐","2019-9-10"));
    }
}
