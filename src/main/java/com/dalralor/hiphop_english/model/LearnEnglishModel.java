/*
 * Maps a HipHopItemData response into rows of cover image, title and detail text, keeping each
 * source bean in data. Unlike the detail model, it does not sort, so rows keep the server's order.
 * Image addresses are the fixed server prefix followed by the cover value. Null data or an empty
 * result gives a new empty list, and getPreData returns two fixed-size placeholder rows from the
 * field defaults.
 */
package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.HipHopItemData;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LearnEnglishModel {

    private String img = "http://pic.51yuansu.com/pic3/cover/02/86/87/5a78191fe9743_610.jpg";
    private String title = "超级记忆学习方法";
    /**
     * Placeholder content kept by the no-arg constructor and getPreData; parseModel replaces it
     * with each bean's detail.
     */
    private String content = "adapter中需要实现getViewType()和registerItemProvider()两个方法。getViewType()通过判断相关逻辑返回不同的viewType,registerItemProvider()用于注册自己所定义的所有子条目的ItemProvider" ;
    private Object data;

    public LearnEnglishModel() {
    }

    public LearnEnglishModel(String img, String title, String content) {
        this.img = img;
        this.title = title;
        this.content = content;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Never returns null; the output has one row per bean in the result list.
     */
    public static List<LearnEnglishModel> parseModel(HipHopItemData data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<HipHopItemData.ResultBean> result = data.getResult();
        if (ListUtils.isEmpty(result)) {
            return new ArrayList<>();
        }
        List<LearnEnglishModel> models = new ArrayList<>();
        for (HipHopItemData.ResultBean resultBean : result) {
            LearnEnglishModel model = new LearnEnglishModel();
            // Joins the fixed server prefix with the cover value to form the image address.
            model.setImg("http://app.example:8888/" + resultBean.getCover());
            model.setContent(resultBean.getDetail());
            model.setTitle(resultBean.getTitle());
            model.setData(resultBean);
            models.add(model);
        }
        return models;
    }

    public static List<LearnEnglishModel> getPreData() {
        return Arrays.asList(new LearnEnglishModel(), new LearnEnglishModel());
    }
}
