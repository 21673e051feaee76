/*
 * Groups homework rows under a class name. parseModel walks every class in the response and keeps
 * only those whose team name equals pickItem. It builds each kept class's rows through
 * StuInfoWorkItemModel.parseModel.
 */
package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StuInfoWorkModel{
    private String clsName = "终极一班";
    /**
     * Starts as an empty list, so getData returns a non-null list for a default-constructed model.
     */
    private List<StuInfoWorkItemModel> data = new ArrayList<>();
    public StuInfoWorkModel() {
    }
    public StuInfoWorkModel(String clsName, List<StuInfoWorkItemModel> data) {
        this.clsName = clsName;
        this.data = data;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public List<StuInfoWorkItemModel> getData() {
        return data;
    }

    public void setData(List<StuInfoWorkItemModel> data) {
        this.data = data;
    }

    public static List<StuInfoWorkModel> parseModel(StudentClassHomeworkData dataList, String pickItem){
        if (dataList == null)
            return new ArrayList<>();
        List<StudentClassHomeworkData.ClassHomework> dataArray = dataList.getResult();
        if (ListUtils.isEmpty(dataArray))
            return new ArrayList<>();
        List<StuInfoWorkModel> models = new ArrayList<>();
        for (StudentClassHomeworkData.ClassHomework data : dataArray) {
            // pickItem is the receiver of equals, so matching is exact and case-sensitive. If
            // several classes share the name, each becomes its own model.
            if(!pickItem.equals(data.getTeamName()))
                continue;
            StuInfoWorkModel model = new StuInfoWorkModel();
            model.setClsName(data.getTeamName());
            List<StuInfoWorkItemModel> items = StuInfoWorkItemModel.parseModel(data);
            // A matching class with no scored homework produces no model, so the result can be
            // empty even when a class matched.
            if(!ListUtils.isEmpty(items)) {
                model.setData(items);
                models.add(model);
            }
        }
        return models;
    }

    public static List<StuInfoWorkModel> getPreData() {
        return Arrays.asList(
                new StuInfoWorkModel()
        );
    }
}
