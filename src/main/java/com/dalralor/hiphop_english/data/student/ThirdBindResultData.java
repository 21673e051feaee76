/*
 * Holds the response to binding a third-party account: a code and message through IBaseData, and a
 * result that wraps a member of type UserLoginResultData.UserInfo. toString prints the code, the
 * message and the nested result, which in turn prints the member.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.io.Serializable;

/**
 * 绑定微信、qq、微博的返回数据
 */
public class ThirdBindResultData implements IBaseData {

    public int code;
    public String message;

    public ThirdBindResult result;

    @Override
    public String toString() {
        return "ThirdBindResultData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public static class ThirdBindResult implements Serializable {
        /**
         * Reuses the user info type from UserLoginResultData, so binding returns the same member
         * shape as login.
         */
        private UserLoginResultData.UserInfo member;

        public UserLoginResultData.UserInfo getMember() {
            return member;
        }

        public void setMember(UserLoginResultData.UserInfo member) {
            this.member = member;
        }

        @Override
        public String toString() {
            return "ThirdBindResult{" +
                    "member=" + member +
                    '}';
        }
    }
}
