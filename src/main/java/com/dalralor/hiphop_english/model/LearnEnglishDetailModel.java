/*
 * Turns a HipHopItemData response into display rows of cover image, title and video time, each
 * keeping its source bean in data. Rows are ordered by item id, not by the order the server sent.
 * Image addresses join a fixed server prefix with the cover value. getPreData returns two
 * fixed-size rows made only of the field defaults.
 */
package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.HipHopItemData;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LearnEnglishDetailModel {

    private String img = "http://pic.51yuansu.com/pic3/cover/02/86/87/5a78191fe9743_610.jpg";
    private String title = "超级记忆学习方法";
    private String time = "2019-09-09";
    private Object data;

    public LearnEnglishDetailModel() {
    }

    public LearnEnglishDetailModel(String img,  String title, String time) {
        this.img = img;
        this.title = title;
        this.time = time;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns a new empty list on null data or an empty result, so callers never receive null.
     */
    public static List<LearnEnglishDetailModel> parseModel(HipHopItemData data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<HipHopItemData.ResultBean> result = data.getResult();
        if (ListUtils.isEmpty(result)) {
            return new ArrayList<>();
        }
        // Sorts the list returned by getResult in place into ascending id order before mapping.
        // For ids 3, 1, 2 the rows come out as 1, 2, 3.
        Collections.sort(result, new Comparator<HipHopItemData.ResultBean>() {
            @Override
            public int compare(HipHopItemData.ResultBean o1, HipHopItemData.ResultBean o2) {
                return o1.getId() - o2.getId();
            }
        });
        List<LearnEnglishDetailModel> models = new ArrayList<>();
        for (HipHopItemData.ResultBean resultBean : result) {
            LearnEnglishDetailModel model = new LearnEnglishDetailModel();
            // The image address is the fixed server prefix followed directly by the cover value.
            model.setImg("http://app.example:8888/" + resultBean.getCover());
            model.setTitle(resultBean.getTitle());
            // The time column takes the bean's video time as given, with no date formatting.
            model.setTime(resultBean.getVideoTime());
            model.setData(resultBean);
            models.add(model);
        }
        return models;
    }

    public static List<LearnEnglishDetailModel> getPreData() {
        return Arrays.asList(new LearnEnglishDetailModel(), new LearnEnglishDetailModel());
    }

}
