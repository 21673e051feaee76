package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.AllClsData;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class card of the institution's class list, carrying its bean.
 */
public class AllClsModel {

    private AllClsData.ResultBean data;
    private String img;
    private String title;
    private String author;

    public AllClsData.ResultBean getData() {
        return data;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * One card per class in server order; an empty mutable list for null data or no results.
     */
    public static List<AllClsModel> parseModel(AllClsData dataList) {
        List<AllClsModel> result = new ArrayList<>();
        if (dataList == null || ListUtils.isEmpty(dataList.getResult())) {
            return result;
        }
        for (AllClsData.ResultBean bean : dataList.getResult()) {
            AllClsModel model = new AllClsModel();
            // The cover is a relative path, so the app host is prefixed.
            model.img = "http://app.example:8888/" + bean.getCover();
            model.title = bean.getTeamName();
            model.author = "创建人：" + bean.getTeacherName();
            model.data = bean;
            result.add(model);
        }
        return result;
    }
}
