package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.ClsCommentData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Message row on the class check screen: avatar, name, content and a date-only time.
 */
public class ClsCheckModel {
    private String img;
    private String name;
    private String content;
    private String time;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    /**
     * One row per message in server order; an empty mutable list for null data or no results.
     */
    public static List<ClsCheckModel> parseModel(ClsCommentData data) {
        List<ClsCheckModel> result = new ArrayList<>();
        if (data == null || ListUtils.isEmpty(data.getResult())) {
            return result;
        }
        for (ClsCommentData.ResultBean bean : data.getResult()) {
            ClsCheckModel model = new ClsCheckModel();
            // The head image is a relative path that gets the app host prefixed.
            model.img = "http://app.example:8888/" + bean.getHeadimg();
            model.name = bean.getUserName();
            model.content = bean.getContent();
            model.time = DateUtil.formatDate(DateUtil.getFormatDate(bean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
            result.add(model);
        }
        return result;
    }
}
