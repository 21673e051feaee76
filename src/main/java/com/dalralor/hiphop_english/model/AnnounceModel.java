package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.ClsAnnounceData;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class announcement row for the teacher: title, time, author and content.
 */
public class AnnounceModel {
    private String title;
    private String time;
    private String author;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    /**
     * One row per announcement in server order; an empty mutable list for null data or no results.
     */
    public static List<AnnounceModel> parseModel(ClsAnnounceData data) {
        List<AnnounceModel> result = new ArrayList<>();
        if (data == null || ListUtils.isEmpty(data.getResult())) {
            return result;
        }
        for (ClsAnnounceData.ResultBean bean : data.getResult()) {
            AnnounceModel model = new AnnounceModel();
            model.title = bean.getTitle();
            model.time = bean.getCreateTime();
            model.author = bean.getTeacherName();
            model.content = bean.getContent();
            result.add(model);
        }
        return result;
    }
}
