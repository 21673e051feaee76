/*
 * Holds the login reply and the user record the rest of the app keeps. LoginResult carries the
 * member as a UserInfo plus the adminCount flag. UserInfo is the one type here with setters, which
 * lets ThirdLoginResultData.Member build it in parse. It is also Serializable, so it can be passed
 * along as one object.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;

/**
 * Reply of login: the member and, for teachers, adminCount (1 asks to change the first password).
 */
public class UserLoginResultData implements IBaseData {

    public int code;
    public String message;
    public LoginResult result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public LoginResult getResult() {
        return result;
    }

    public static class LoginResult {
        private UserInfo member;
        private int adminCount;

        public UserInfo getMember() {
            return member;
        }

        public int getAdminCount() {
            return adminCount;
        }
    }

    /**
     * adminLevel: 0 student, 1 super admin, 2 admin, 3 teacher. Also stored as JSON in the prefs.
     */
    public static class UserInfo implements Serializable {
        /**
         * The member id is an int, while mid is a String; Member.parse copies both unchanged.
         */
        private int id;
        private String token;
        /**
         * The role is an int code from the class comment, so a role check compares numbers, for
         * example getAdminLevel() == 3 for a teacher.
         */
        private int adminLevel;
        private String mid;
        private String phone;
        private String password;
        private String name;
        private String headPortrait;

        public int getId() {
            return id;
        }

        /**
         * The setters let a UserInfo be built without a login reply, as Member.parse does field by
         * field.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getAdminLevel() {
            return adminLevel;
        }

        public void setAdminLevel(int adminLevel) {
            this.adminLevel = adminLevel;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }
}
