/*
 * Builds the class list for a multi-type adapter. parseModel always puts an add entry first, then
 * one class entry per MyClsData bean, with the cover image, team name and an author line built
 * from the teacher's name. getItemType tells the adapter which layout to use: 0 for the add entry
 * and 1 for class entries. With null data or no beans, the result holds only the add entry.
 */
package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.MyClsData;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyClsModel implements MultiItemEntity {

    /**
     * The typed source bean, unlike the Object data of the other models; it stays null for the add
     * entry and for default rows.
     */
    private MyClsData.ResultBean data;
    /**
     * Marks the add entry; it alone decides the item type.
     */
    private boolean isAdd = false;
    private String img = "";
    private String title = "";
    private String author = "创建人:李老板";


    public MyClsModel() {
    }

    public MyClsModel(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public MyClsModel(boolean isAdd, String img, String title, String author) {
        this.isAdd = isAdd;
        this.img = img;
        this.title = title;
        this.author = author;
    }

    public MyClsData.ResultBean getData() {
        return data;
    }

    public void setData(MyClsData.ResultBean data) {
        this.data = data;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public static List<MyClsModel> getPreData() {
        return Arrays.asList(new MyClsModel(true), new MyClsModel());
    }

    /**
     * Never returns an empty list. For example, two beans give three entries, with index 0 being
     * the add entry.
     */
    public static List<MyClsModel> parseModel(MyClsData dataList) {
        List<MyClsModel> result = new ArrayList<>();
        // the first entry is always the "add" item
        result.add(new MyClsModel(true));
        if (dataList == null) {
            return result;
        }
        List<MyClsData.ResultBean> list = dataList.getResult();
        if (ListUtils.isEmpty(list)) {
            return result;
        }
        for (MyClsData.ResultBean bean : list) {
            MyClsModel model = new MyClsModel();
            // The cover value is joined to the fixed server prefix, and the author line is a label
            // followed by the teacher name.
            model.setImg("http://app.example:8888/" + bean.getCover());
            model.setTitle(bean.getTeamName());
            model.setAuthor("创建人：" + bean.getTeacherName());
            model.setData(bean);
            result.add(model);
        }
        return result;
    }

    /**
     * The multi-item adapter reads this value to pick the row layout, so 0 and 1 must match the
     * types it registers.
     */
    @Override
    public int getItemType() {
        if (isAdd){
            return 0;
        }else {
            return 1;
        }
    }
}
