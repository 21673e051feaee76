/*
 * Holds shared string constants: a key naming the login mode, and app identifier and secret
 * strings for external services.
 */
package com.dalralor.hiphop_english.base;

public class Constants {

    public static final String LOGIN_MODE = "Teacher_Or_Student";

    public static final String QQ_ID = "YOUR_QQ_APP_ID";

    /**
     * 微信APP_ID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 微信 SECRET
     */
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

}
