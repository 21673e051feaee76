/*
 * Holds the response listing word categories and turns it into a selection model for a chooser.
 * parseSelModel maps each category's title and id into a SmartQuestionSelModel entry under a fixed
 * heading. WordClass also carries creation and update times as plain strings, which the conversion
 * does not use.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;
import com.dalralor.hiphop_english.model.SmartQuestionSelModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudentWordClassData implements IBaseData {

    public int code;
    public String message;

    public List<WordClass> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<WordClass> getResult() {
        return result;
    }

    /**
     * Builds a fresh model on every call, so editing the returned model never changes this
     * response. For example, two categories give two entries in result order, each taking the
     * category title as its title and the category id as its data.
     */
    public SmartQuestionSelModel parseSelModel() {
        SmartQuestionSelModel selModel = new SmartQuestionSelModel();
        List<SmartQuestionSelModel.SelModel> modelList = new ArrayList<>();
        // The heading is a fixed literal and is set even when there are no categories.
        selModel.title = "选择分类";
        // With a null or empty result the loop is skipped entirely, so no entries are built.
        if (this.result != null && this.result.size() > 0) {
            for (WordClass wordClassData : this.result) {
                SmartQuestionSelModel.SelModel model = new SmartQuestionSelModel.SelModel();
                model.title = wordClassData.title;
                model.data = wordClassData.id;
                modelList.add(model);
            }
            // data is assigned only in this branch, so for an empty result it keeps whatever
            // SmartQuestionSelModel starts it as.
            selModel.data = modelList;
        }
        return selModel;
    }

    /**
     * Only id and title feed parseSelModel; createTime and updateTime are carried along as
     * strings.
     */
    public static class WordClass implements Serializable {
        private String id;
        private String title;
        private String createTime;
        private String updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public String toString() {
            return "WordClass{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }
}
