/*
 * Turns two kinds of smart-work responses into three-column rows: view1 holds the update date,
 * view2 the title and view3 the team name, with the source bean kept in data. parseModel reads
 * SmartWorkResultData and parseModel1 reads SmartResultData; apart from the input type, they
 * follow the same steps. Null data or an empty result gives a new empty list. getPreData returns
 * two rows built from the field defaults.
 */
package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.SmartResultData;
import com.dalralor.hiphop_english.data.teacher.SmartWorkResultData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SmartWorkModel {
    /**
     * The defaults are placeholder column values, seen only in rows that were not parsed.
     */
    private String view1 = "2019-09";
    private String view2 = "11111";
    private String view3 = "班级一";
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getView1() {
        return view1;
    }

    public void setView1(String view1) {
        this.view1 = view1;
    }

    public String getView2() {
        return view2;
    }

    public void setView2(String view2) {
        this.view2 = view2;
    }

    public String getView3() {
        return view3;
    }

    public void setView3(String view3) {
        this.view3 = view3;
    }

    /**
     * Output keeps the input order, one row per bean, and the method never returns null.
     */
    public static List<SmartWorkModel> parseModel(SmartWorkResultData data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<SmartWorkResultData.ResultBean> resultBeans = data.getResult();
        if (ListUtils.isEmpty(resultBeans)) {
            return new ArrayList<>();
        }
        List<SmartWorkModel> models = new ArrayList<>();
        for (SmartWorkResultData.ResultBean bean : resultBeans) {
            SmartWorkModel model = new SmartWorkModel();
            // Each update time goes to DateUtil with yyyy-MM-dd HH:mm:ss, and the resulting Date
            // is formatted as yyyy.MM.dd for the first column.
            Date date = DateUtil.getFormatDate(bean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
            model.setView1(DateUtil.formatDate(date, "yyyy.MM.dd"));
            model.setView2(bean.getTitle());
            model.setView3(bean.getTeamName() );
            model.setData(bean);
            models.add(model);
        }
        return models;
    }

    /**
     * Same mapping as parseModel but for SmartResultData beans, so a change to one column must be
     * made in both methods to keep the rows alike.
     */
    public static List<SmartWorkModel> parseModel1(SmartResultData data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<SmartResultData.ResultBean> resultBeans = data.getResult();
        if (ListUtils.isEmpty(resultBeans)) {
            return new ArrayList<>();
        }
        List<SmartWorkModel> models = new ArrayList<>();
        for (SmartResultData.ResultBean bean : resultBeans) {
            SmartWorkModel model = new SmartWorkModel();
            Date date = DateUtil.getFormatDate(bean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
            model.setView1(DateUtil.formatDate(date, "yyyy.MM.dd"));
            model.setView2(bean.getTitle());
            model.setView3(bean.getTeamName() );
            model.setData(bean);
            models.add(model);
        }
        return models;
    }

    /**
     * Fixed-size list of two default rows; adding to it throws UnsupportedOperationException.
     */
    public static List<SmartWorkModel> getPreData() {
        return Arrays.asList(new SmartWorkModel(), new SmartWorkModel());
    }

}
