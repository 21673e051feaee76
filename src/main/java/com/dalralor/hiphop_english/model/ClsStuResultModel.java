package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.SearchInfoData;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Found student row: name and phone; data is its SearchInfoData.ResultBean.
 */
public class ClsStuResultModel {
    private String name;
    private String phone;
    private Object data;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Object getData() {
        return data;
    }

    /**
     * One row per student in server order; an empty mutable list for null data or no results.
     */
    public static List<ClsStuResultModel> parseModel(SearchInfoData data) {
        List<ClsStuResultModel> result = new ArrayList<>();
        if (data == null || ListUtils.isEmpty(data.getResult())) {
            return result;
        }
        for (SearchInfoData.ResultBean bean : data.getResult()) {
            ClsStuResultModel model = new ClsStuResultModel();
            model.name = bean.getName();
            model.phone = bean.getPhone();
            model.data = bean;
            result.add(model);
        }
        return result;
    }
}
