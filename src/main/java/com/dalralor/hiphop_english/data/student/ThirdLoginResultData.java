/*
 * Reads the answer to a QQ/WeChat account lookup: ThirdLoginResult says whether the account is
 * bound and holds the Member. Member has no getters, so its only way out is parse. parse copies it
 * into the same UserInfo that a normal login yields, so later code can handle both kinds of login
 * alike.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

/**
 * Reply of bindXiHaAppByOpenId: whether the QQ/WeChat account is bound, and then its member.
 */
public class ThirdLoginResultData implements IBaseData {

    public int code;
    public String message;
    public ThirdLoginResult result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ThirdLoginResult getResult() {
        return result;
    }

    public static class ThirdLoginResult {
        private boolean bind;
        private Member member;

        public boolean isBind() {
            return bind;
        }

        public Member getMember() {
            return member;
        }
    }

    /**
     * The bound member, with the same keys as a login member.
     */
    public static class Member {
        private int id;
        private String token;
        private int adminLevel;
        private String mid;
        private String phone;
        private String password;
        private String name;
        private String headPortrait;

        /**
         * Copies all eight fields into a new UserInfo through its setters. A field added to either
         * class must also be added here by hand, or it is silently lost.
         */
        public UserLoginResultData.UserInfo parse() {
            UserLoginResultData.UserInfo userInfo = new UserLoginResultData.UserInfo();
            userInfo.setId(id);
            userInfo.setToken(token);
            userInfo.setAdminLevel(adminLevel);
            userInfo.setMid(mid);
            userInfo.setPhone(phone);
            userInfo.setPassword(password);
            userInfo.setName(name);
            userInfo.setHeadPortrait(headPortrait);
            return userInfo;
        }
    }
}
