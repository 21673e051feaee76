/*
 * Holds one template's text: code and message for IBaseData, and a result object whose only field
 * is the content string.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of task/getTaskTplDetailById: the text of a template, or null.
 */
public class WorkModuleDetailData implements IBaseData {

    public int code;
    public String message;
    /**
     * May be null, as the reply allows, so check it before calling getContent.
     */
    public ResultBean result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
