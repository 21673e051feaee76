/*
 * Maps WorkResultDetailData results into per-student rows with avatar, name, score and update
 * date, keeping each bean in data. Score and time are filled only when the bean has them;
 * otherwise they stay empty strings. Null data or an empty result gives a new empty list, so the
 * method never returns null.
 */
package com.dalralor.hiphop_english.model;

import android.text.TextUtils;

import com.dalralor.hiphop_english.data.teacher.WorkResultDetailData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmartWorkListModel {
    private String img = "http://pic.51yuansu.com/pic3/cover/02/86/87/5a78191fe9743_610.jpg";
    private String name = "张三";
    private String time = "";
    /**
     * Empty by default, so a missing score shows as blank text instead of a number.
     */
    private String score = "";
    private Object data;

    public SmartWorkListModel() {
    }

    public SmartWorkListModel(String img, String name, String time, String score) {
        this.img = img;
        this.name = name;
        this.time = time;
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public static List<SmartWorkListModel> parseModel(WorkResultDetailData data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<WorkResultDetailData.ResultBean> resultBeans = data.getResult();
        if (ListUtils.isEmpty(resultBeans)) {
            return new ArrayList<>();
        }
        List<SmartWorkListModel> models = new ArrayList<>();
        for (WorkResultDetailData.ResultBean bean : resultBeans) {
            SmartWorkListModel model = new SmartWorkListModel();
            // The head image is used as given, with no server prefix added, unlike the other
            // parsed models.
            model.setImg(bean.getHeadImg());
            model.setName(bean.getStudentName());
            // This unbraced if governs only the next line. Only a non-null fraction is stored,
            // turned into text by string concatenation; null leaves score empty.
            if (bean.getFraction() != null)
                model.setScore(bean.getFraction() + "");
            // TextUtils.isEmpty skips null and empty update times, leaving time empty. Otherwise
            // the value goes to DateUtil with yyyy-MM-dd HH:mm:ss, and the resulting Date is
            // formatted as yyyy.MM.dd, with dots instead of dashes.
            if (!TextUtils.isEmpty(bean.getUpdateTime())) {
                Date date = DateUtil.getFormatDate(bean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
                model.setTime(DateUtil.formatDate(date, "yyyy.MM.dd"));
            }
            model.setData(bean);
            models.add(model);
        }
        return models;
    }

}
