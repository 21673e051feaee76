/*
 * Wraps one ResultBean with a version number and a download string. Both are Strings, so nothing
 * here parses them, and comparing versions is left to the caller.
 */
package com.dalralor.hiphop_english.data;

/**
 * Reply of currency/getVersionInfo: the latest version and the full URL of its APK.
 */
public class VersionData implements IBaseData {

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

    public static class ResultBean {
        private String versionNumber;
        private String download;

        public String getVersionNumber() {
            return versionNumber;
        }

        public String getDownload() {
            return download;
        }
    }
}
