/*
 * Holds one institution for two endpoints: code and message for IBaseData, and a single result
 * object with id, logo URL, name and introduction text.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of teacher/getMechanismById and teacher/getMechanismDetailById: an institution, or null.
 */
public class TecRData implements IBaseData {

    public int code;
    public String message;
    /**
     * May be null, so callers check it before reading the bean; logoUrl is kept as sent, with no
     * host added here.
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
        private int id;
        private String logoUrl;
        private String name;
        private String introduce;

        public int getId() {
            return id;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getName() {
            return name;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
