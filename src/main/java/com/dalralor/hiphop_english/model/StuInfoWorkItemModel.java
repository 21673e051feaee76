/*
 * Turns one class's homework records into display rows of date, title and score, keeping the raw
 * HomeworkInfo on each row. StuInfoWorkModel.parseModel calls parseModel once per matching class,
 * and records without a score are dropped.
 */
package com.dalralor.hiphop_english.model;

import android.text.TextUtils;

import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StuInfoWorkItemModel {
    private Object data;
    private String time = "";
    private String title = "";
    /**
     * Holds the score text from getFraction; a row is kept only when this text is non-empty.
     */
    private String count = "";

    public StuInfoWorkItemModel() {
    }

    public StuInfoWorkItemModel(String time, String title, String count) {
        this.time = time;
        this.title = title;
        this.count = count;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public static List<StuInfoWorkItemModel> parseModel(StudentClassHomeworkData.ClassHomework dataList){
        if (dataList == null)
            return new ArrayList<>();
        List<StudentClassHomeworkData.HomeworkInfo> dataInfoList = dataList.getMyTaskDataList();
        if (ListUtils.isEmpty(dataInfoList))
            return new ArrayList<>();
        List<StuInfoWorkItemModel> models = new ArrayList<>();
        for (StudentClassHomeworkData.HomeworkInfo item : dataInfoList) {
            StuInfoWorkItemModel model = new StuInfoWorkItemModel();
            // The score is read before the filter below, so every record builds a model even if it
            // is then discarded.
            model.setCount(item.getFraction());

            // android.text.TextUtils.isEmpty treats null and "" alike. When the value is present,
            // it is parsed with the full date-time pattern and re-formatted with the date-only
            // pattern. Otherwise time stays an empty string.
            if(!TextUtils.isEmpty(item.getUpdateTime())) {
                model.setTime(DateUtil.formatDate(DateUtil.getFormatDate(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
            }

            model.setTitle(item.getTitle());
            model.setData(item);

            // only homework that has a score is listed
            if(!TextUtils.isEmpty(item.getFraction())) {
                models.add(model);
            }
        }
        return models;
    }

    /**
     * A single placeholder row whose time, title and count are empty strings and whose data is
     * null.
     */
    public static List<StuInfoWorkItemModel> getPreData() {
        return Arrays.asList(
                new StuInfoWorkItemModel()
        );
    }
}
