/*
 * Holds a class member's avatar URL, name, phone, date and selection flag for display, and keeps
 * the raw ResultBean. parseModel converts every member in the response. It prefixes the avatar
 * path with a fixed server base and re-formats the update time with a date-only pattern.
 */
package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.ClsMemberData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StudMemberModel {
    /**
     * parseModel stores the ClsMemberData.ResultBean the model was built from here.
     */
    private Object data;

    private String img = "http://pic.51yuansu.com/pic3/cover/02/86/87/5a78191fe9743_610.jpg";
    private String name = "无敌MM";
    private String phone = "13900000000";

    private String time = "2019-9-1";
    /**
     * The selection flag starts false and parseModel leaves it unset; only setSel changes it.
     */
    private boolean isSel = false;

    public StudMemberModel() {
    }

    public StudMemberModel(String img, String name, String phone, String time) {
        this.img = img;
        this.name = name;
        this.phone = phone;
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

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public static List<StudMemberModel> parseModel(ClsMemberData dataList){
        if (dataList == null)
            return new ArrayList<>();
        List<ClsMemberData.ResultBean> dataInfoList = dataList.getResult();
        if (ListUtils.isEmpty(dataInfoList))
            return new ArrayList<>();
        List<StudMemberModel> models = new ArrayList<>();
        for (ClsMemberData.ResultBean item : dataInfoList) {
            StudMemberModel model = new StudMemberModel();
            // The head portrait value is appended straight after a fixed base ending in "/", so it
            // is treated as a path relative to that server root.
            model.setImg("http://app.example:8888/"+item.getHeadPortrait());
            model.setName(item.getName());
            model.setPhone(item.getPhone());
            // The update time is parsed with the full date-time pattern and then formatted with
            // the date-only pattern. This runs for every member, with no emptiness check first.
            model.setTime(DateUtil.formatDate(DateUtil.getFormatDate(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd"));
            model.setData(item);
            models.add(model);
        }
        return models;
    }
    /**
     * Two sample rows: one built entirely from the field defaults, the other with explicit values.
     */
    public static List<StudMemberModel> getPreData() {
        return Arrays.asList(
                new StudMemberModel(),
                new StudMemberModel("http://pic.51yuansu.com/pic3/cover/02/86/87/5a78191fe9743_610.jpg","刷个","110","2019-9-1")
        );
    }
}
