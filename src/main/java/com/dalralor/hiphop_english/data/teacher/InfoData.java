/*
 * Holds one member's profile in ResultBean: picture, name, sex, birthday, phone, role level, the
 * teacher's remark and creation time. Sex and role level are ints; every other field is text.
 */
package com.dalralor.hiphop_english.data.teacher;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of member/getMemberDetailById: a member's profile.
 */
public class InfoData implements IBaseData {

    public int code;
    public String message;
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

    /**
     * sex 0 is female. remark is the teacher's note on a student.
     */
    public static class ResultBean {
        private String headPortrait;
        private String name;
        private int sex;
        /**
         * The birthday is text, and no date parsing is done here.
         */
        private String birthday;
        private String phone;
        /**
         * The role is an int, like UserInfo.adminLevel in the login reply.
         */
        private int adminLevel;
        private String remark;
        private String createTime;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPhone() {
            return phone;
        }

        public int getAdminLevel() {
            return adminLevel;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
