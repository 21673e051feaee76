package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.AuthorListData;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grant record row: the student, the granted module and when.
 */
public class AuthorRecordModel {
    private String name;
    private String phone;
    private String product;
    private String time;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProduct() {
        return product;
    }

    public String getTime() {
        return time;
    }

    /**
     * One row per record in server order; an empty mutable list for null data or no results.
     */
    public static List<AuthorRecordModel> parseModel(AuthorListData data) {
        List<AuthorRecordModel> result = new ArrayList<>();
        if (data == null || ListUtils.isEmpty(data.getResult())) {
            return result;
        }
        for (AuthorListData.ResultBean bean : data.getResult()) {
            AuthorRecordModel model = new AuthorRecordModel();
            model.name = bean.getName();
            model.phone = bean.getPhone();
            model.product = bean.getProduct();
            model.time = bean.getCreateTime();
            result.add(model);
        }
        return result;
    }
}
