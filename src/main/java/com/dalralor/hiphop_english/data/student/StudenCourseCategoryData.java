/*
 * Response carrying a list of CourseCategory records. Each record is a serializable bean whose
 * fields are all strings, including the counters and the is-prefixed flags. Nothing in these
 * classes parses or checks the values, so callers that need numbers or booleans must convert them
 * and handle null themselves. The outer class exposes the list through getResult and setResult as
 * well as the public field.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;
import java.util.List;

public class StudenCourseCategoryData implements IBaseData {


    public int code;
    public String message;
    /**
     * Public and also reachable through the accessor pair. Both refer to the same list object, so
     * a change made through either is seen by both.
     */
    public List<CourseCategory> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<CourseCategory> getResult() {
        return result;
    }

    /**
     * Replaces the list reference; the previous list is neither copied nor cleared.
     */
    public void setResult(List<CourseCategory> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The list is printed through each CourseCategory's toString, which gives every field of
        // every item.
        return "StudenCourseCategoryData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Fourteen private string fields, each with a plain getter and setter, and a toString that
     * lists all of them in declaration order.
     */
    public static class CourseCategory implements Serializable{
        private String id;
        /**
         * Kept separate from id; the two are stored independently and nothing here links them.
         */
        private String categoryId;
        private String title;
        private String cover;
        /**
         * amt, pv and buy are strings too, so any arithmetic on them needs parsing first.
         */
        private String amt;
        private String details;
        private String pv;
        private String buy;

        /**
         * The is-prefixed fields are strings, not booleans. A check on them must compare text
         * rather than test truth, and an absent value is null.
         */
        private String isPush;
        private String isHot;
        private String isHip;
        private String isCollect;
        /**
         * Both timestamps are kept as raw strings, with no format enforced here.
         */
        private String createTime;
        private String updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public String getIsPush() {
            return isPush;
        }

        public void setIsPush(String isPush) {
            this.isPush = isPush;
        }

        public String getIsHot() {
            return isHot;
        }

        public void setIsHot(String isHot) {
            this.isHot = isHot;
        }

        public String getIsHip() {
            return isHip;
        }

        public void setIsHip(String isHip) {
            this.isHip = isHip;
        }

        public String getIsCollect() {
            return this.isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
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
            return "CourseCategory{" +
                    "id='" + id + '\'' +
                    ", categoryId='" + categoryId + '\'' +
                    ", title='" + title + '\'' +
                    ", cover='" + cover + '\'' +
                    ", amt='" + amt + '\'' +
                    ", details='" + details + '\'' +
                    ", pv='" + pv + '\'' +
                    ", buy='" + buy + '\'' +
                    ", isPush='" + isPush + '\'' +
                    ", isHot='" + isHot + '\'' +
                    ", isHip='" + isHip + '\'' +
                    ", isCollect='" + isCollect + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }
}
