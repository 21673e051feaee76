/*
 * Response wrapping one ShareSubject, which carries two titles, an address and a logo as strings
 * and can convert itself to a ShareData. Both classes print their fields in toString, and the
 * outer one embeds the inner one's text.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;
import com.dalralor.hiphop_english.data.ShareData;

import java.io.Serializable;

public class ShareSubjectResultData implements IBaseData {

    public int code;
    public String message;
    public ShareSubject result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }


    @Override
    public String toString() {
        return "ShareSubjectResultData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    public static class ShareSubject implements Serializable {
        private String smallTitle;
        private String address;
        private String logo;
        private String bigTitle;

        public String getSmallTitle() {
            return smallTitle;
        }

        public void setSmallTitle(String smallTitle) {
            this.smallTitle = smallTitle;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBigTitle() {
            return bigTitle;
        }

        public void setBigTitle(String bigTitle) {
            this.bigTitle = bigTitle;
        }

        @Override
        public String toString() {
            return "ShareSubject{" +
                    "smallTitle='" + smallTitle + '\'' +
                    ", address='" + address + '\'' +
                    ", logo='" + logo + '\'' +
                    ", bigTitle='" + bigTitle + '\'' +
                    '}';
        }

        /**
         * Maps the fields by position into the five-argument ShareData constructor. logo becomes
         * filePath, address becomes url, bigTitle becomes title and smallTitle becomes
         * description; there is no bitmap, and shareType stays 0. Swapping two arguments here
         * would silently change what the share shows.
         */
        public ShareData parseShareData() {
            return new ShareData(null,logo,address,bigTitle,smallTitle);
        }
    }
}
