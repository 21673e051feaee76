package com.dalralor.hiphop_english.model;

import com.dalralor.hiphop_english.data.teacher.ClsMemberData;
import com.dalralor.hiphop_english.data.teacher.StuAuthorModuleData;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Student row of the grant screen with the modules picked for it. data is the member's
 * ClsMemberData.ResultBean in the class list, and the StuAuthorModuleData in a pending grant.
 */
public class AddAuthorModel {
    private String name;
    private String phone;
    private Object data;
    private StuAuthorModuleData model;
    private List<ModuleModel> moduleData = new ArrayList<>();

    public AddAuthorModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public StuAuthorModuleData getModel() {
        return model;
    }

    public List<ModuleModel> getModuleData() {
        return moduleData;
    }

    public void setModuleData(List<ModuleModel> moduleData) {
        this.moduleData = moduleData;
    }

    /**
     * One row per class member in server order, none with modules picked; an empty mutable list
     * for null data or no results.
     */
    public static List<AddAuthorModel> parseModel(ClsMemberData data) {
        List<AddAuthorModel> result = new ArrayList<>();
        if (data == null || ListUtils.isEmpty(data.getResult())) {
            return result;
        }
        for (ClsMemberData.ResultBean bean : data.getResult()) {
            AddAuthorModel model = new AddAuthorModel(bean.getName(), bean.getPhone());
            model.setData(bean);
            result.add(model);
        }
        return result;
    }

    /**
     * A module picked for a student. type: 0 word challenge, 1 game, 2 intelligent voice,
     * 3 smart question bank.
     */
    public static class ModuleModel {
        private int type;
        private boolean sel;

        public ModuleModel(int type, boolean sel) {
            this.type = type;
            this.sel = sel;
        }

        public int getType() {
            return type;
        }

        public boolean isSel() {
            return sel;
        }
    }
}
