/*
 * Keeps the backend host and the endpoint paths, and builds request URLs from them.
 */
package com.ixvera.lib.tiktok.base;

import android.text.TextUtils;

public class AppConfig {

    public static String URL_HOST = "http://backend.example";


    /*************************************短视频*************************************/
    public static final String URL_COMMENT_LIST = "/api/m2677/651e905f07d33";//评论列表、回复列表 拼接字段 shuzi
    public static final String URL_SEND_COMMENT = "/api/m2677/65261631d30ef";//发表评论、回复

    public static String getUrl(String url,String method) {
        return url + method;
    }

    /**
     * A value that already starts with "http" is returned unchanged; any other value, such as
     * URL_COMMENT_LIST, is appended to URL_HOST.
     */
    public static String getUrl(String s) {
        if(!TextUtils.isEmpty(s) && s.startsWith("http")) {
            return s;
        }else {
            return URL_HOST + s;
        }
    }
}
