/*
 * Builds notice rows from a NoticeData response for a multi-type list, where the item type follows
 * isAgree. parseModel fills in the title, the content and a trimmed creation time, and sets
 * canClick from the bean's ignore and success flags. For each bean it decides whether the row is
 * kept and which type it gets, using isStuTea, stuId and TempData.ADMIN, so the output can be
 * shorter than the input. getPreData returns two fixed-size samples; the second is flagged isMulti
 * and carries markup in its content.
 */
package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.NoticeData;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NoticeModel implements MultiItemEntity {

    private String title = "系统通知：今晚放假";
    /**
     * Time stays empty unless the creation time is longer than three characters.
     */
    private String time = "";
    private String content = "1.关好灯\n2.关好电\n3.关好水";
    /**
     * Set only by the four-argument constructor; parseModel leaves it false.
     */
    private boolean isMulti = false;
    private Object data;

    public NoticeModel() {

    }

    public NoticeModel(String title, String time, String content) {
        this.title = title;
        this.time = time;
        this.content = content;
    }

    public NoticeModel(String title, String time, String content,boolean isMulti) {
        this.title = title;
        this.time = time;
        this.content = content;
        this.isMulti = isMulti;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    /**
     * Null data or an empty result returns a new empty list; otherwise rows keep the input order,
     * minus any skipped beans.
     */
    public static List<NoticeModel> parseModel(NoticeData data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<NoticeData.ResultBean> resultBeans = data.getResult();
        if (ListUtils.isEmpty(resultBeans)) {
            return new ArrayList<>();
        }
        List<NoticeModel> notices = new ArrayList<>();
        for (NoticeData.ResultBean resultBean : resultBeans) {
            NoticeModel model = new NoticeModel();
            // Concatenating with an empty string stores a null title as the text null instead of a
            // null reference.
            model.setTitle("" + resultBean.getTitle());
            model.setContent(resultBean.getContent());
            // The if has no braces, so it governs only the next line. It drops the last three
            // characters: a 19-character value keeps its first 16, and values of three characters
            // or fewer leave time empty.
            if (resultBean.getCreateTime().length() > 3)
            model.setTime(resultBean.getCreateTime().substring(0, resultBean.getCreateTime().length() - 3));
            // A row is clickable only when isIgnore and isSuccess are both 0; any other value in
            // either one disables it.
            model.canClick = resultBean.getIsIgnore() == 0 && resultBean.getIsSuccess() == 0;
            model.setData(resultBean);
            // Beans with isStuTea 1 and a non-zero stuId are kept as type 1 rows when
            // TempData.ADMIN is non-zero, and dropped when it is zero. Every other bean is kept as
            // a type 0 row.
            if ((resultBean.getIsStuTea() == 1) && resultBean.getStuId() != 0 && TempData.ADMIN != 0) {
                model.isAgree = true;
                notices.add(model);
            } else if (resultBean.getIsStuTea() == 1 && resultBean.getStuId() != 0 && TempData.ADMIN == 0) {
                // skipped, not added to the list
            } else {
                model.isAgree = false;
                notices.add(model);
            }
        }
        return notices;
    }

    public static List<NoticeModel> getPreData() {
        return Arrays.asList(new NoticeModel("系统通知：今晚放假1", "2019-7-7 14:56", "1、嘻哈英语系统消息\n" +
                "2、作业全部完成情况\n" +
                "3、授权后的系统提醒\n" +
                "4、本周学生使用情况"), new NoticeModel("系统通知：今晚放假12", "2019-7-8 14:56", "链接形式<font size=\"3\" color=\"blue\">www.demo.example</font>",true));
    }

    /**
     * These are plain instance fields. isAgree drives getItemType, and canClick stays true for
     * rows not built by parseModel.
     */
    public boolean isAgree = false;
    public boolean canClick = true;

    /**
     * Returns 1 for rows with isAgree set and 0 otherwise.
     */
    @Override
    public int getItemType() {
        if (isAgree) {
            return 1;
        } else {
            return 0;
        }
    }
}
