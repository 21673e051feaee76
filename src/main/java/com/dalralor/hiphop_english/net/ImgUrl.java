/*
 * Two base addresses on the same host, differing only by port.
 */
package com.dalralor.hiphop_english.net;

public class ImgUrl {
    public static final String IMG_COVER_URL = "http://app.example:8888/";
    public static  final String VIDEO_PLAY_URL = "http://app.example:8585/";
}
