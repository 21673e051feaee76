/*
 * Converts comments from a ClsCommentData response into message rows of avatar, user name, content
 * and date, keeping each comment bean in data. Avatars get the fixed server prefix, and the update
 * time is reduced to a date. Null data or an empty result yields a new empty list. getPreData
 * gives two fixed-size sample rows.
 */
package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.ClsCommentData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeaveMsgModel {

    private String img = "http://pic.51yuansu.com/pic3/cover/02/86/87/5a78191fe9743_610.jpg";
    private String name = "无敌MM";
    private String content = "讲的真好";
    private String time = "2019-9-1";
    private Object data;


    public LeaveMsgModel() {
    }

    public LeaveMsgModel(String img, String name, String content, String time) {
        this.img = img;
        this.name = name;
        this.content = content;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Rows keep the order of the result list; the method never returns null.
     */
    public static List<LeaveMsgModel> parseModel(ClsCommentData data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<ClsCommentData.ResultBean> list = data.getResult();
        if (ListUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        List<LeaveMsgModel> result = new ArrayList<>();
        for (ClsCommentData.ResultBean data1: list) {
            LeaveMsgModel workModel = new LeaveMsgModel();
            // The head image value is joined to the fixed server prefix to form a full address.
            workModel.setImg("http://app.example:8888/"+data1.getHeadimg());
            workModel.setName(data1.getUserName());
            workModel.setContent(data1.getContent());
            // The update time goes to DateUtil with the pattern yyyy-MM-dd HH:mm:ss, and the
            // resulting Date is formatted with yyyy-MM-dd, so only the date part is kept.
            workModel.setTime(DateUtil.formatDate(DateUtil.getFormatDate(data1.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
            workModel.setData(data1);
            result.add(workModel);
        }
        return result;
    }

    public static List<LeaveMsgModel> getPreData() {
        // The second sample sets every field explicitly, while the first keeps all defaults.
        return Arrays.asList(new LeaveMsgModel(), new LeaveMsgModel("http://pic.51yuansu.com/pic3/cover/02/86/87/5a78191fe9743_610.jpg", "刷个", "厉害", "2019-9-1"));
    }

}
