/*
 * Holds homework templates in two levels. Each result group has a title and a list of templates,
 * and each template has its own title and numeric id.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of task/getTaskTplList: homework templates grouped by type.
 */
public class WorkModuleData implements IBaseData {

    public int code;
    public String message;
    public List<ResultBean> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        /**
         * Templates of this group, in reply order. Nothing here gives the list a default value, so
         * check it before iterating.
         */
        private List<TplDataListBean> tplDataList;

        public String getTitle() {
            return title;
        }

        public List<TplDataListBean> getTplDataList() {
            return tplDataList;
        }

        public static class TplDataListBean {
            private String title;
            private int id;

            public String getTitle() {
                return title;
            }

            public int getId() {
                return id;
            }
        }
    }
}
