/*
 * Gathers the relative endpoint paths used by the video feed and its actions as string constants.
 * Each path starts with "/" and holds no host. Callers such as MediaView pass one to getUrl,
 * reached through this class from AppConfig, to get the request address.
 */
package com.ixvera.lib.tiktok;

import com.ixvera.lib.tiktok.base.AppConfig;

/**
 * URL_VIDEO_LIST and URL_MINE_VIDEO_LIST hold the same path string but are separate constants, so
 * editing one leaves the other unchanged. MediaView uses the like, collect, follow and play-record
 * paths.
 */
public class VideoRequestApi extends AppConfig {

    //视频 - 列表
    public static final String URL_VIDEO_LIST = "/api/m2677/651e7df56c2f3";
    //视频 - 搜索列表
    public static final String URL_VIDEO_SEARCH_LIST = "/api/m2677/643d0ba3245b9";
    //视频 - 单个视频
    public static final String URL_SINGLE_VIDEO_DETAIL = "/api/m2677/651e8448357f8";
    //点赞 - 视频列表
    public static final String URL_HOME_VIDEO_LIKE = "/api/m2677/6526185595f65";
    //收藏 - 视频列表
    public static final String URL_HOME_VIDEO_COLLECT = "/api/m2677/651e85f755063";
    //关注 - 视频列表
    public static final String URL_FOLLOW_MASTER = "/api/m2677/651e8db44b3f4";


    //视频播放补充
    public static final String URL_VIDEO_PLAY_ADD = "/api/m2677/65261cdd28be8";

    //收藏夹 - 视频管理
    public static final String URL_MINE_VIDEO_LIST = "/api/m2677/651e7df56c2f3";
    //举报
    public static final String URL_MINE_REPORT_VIDEO = "/api/m2677/643e117974a01";
    //视频删除
    public static final String URL_VIDEO_DELETE = "/api/m2677/651e82164db43";
    //视频用户主页
    public static final String URL_VIDEO_USER_INDEX = "/api/m2677/643f42a65fbd8";
    //推荐视频分享配置
    public static final String URL_VIDEO_SHARE_CONFIG = "/api/m2677/64546af13f12e";
    //举报类型
    public static final String URL_REPORT_TYPE = "/api/m2677/643e1f334034f";
    //视频拉黑用户
    public static final String URL_VIDEO_BLACK_USER = "/api/m2677/643e3c209d344";
    //用户举报用户类型
    public static final String URL_REPORT_TYPE_USER = "/api/m2677/6440da57488a9";
    //评论拉黑用户
    public static final String URL_ADD_COMMENTARY_BLACK_USER = "/api/m2677/6440da92ddff8";
    //视频评论拉黑留言板
    public static final String URL_ADD_COMMENTARY_BLACK = "/api/m2677/635f9edd67b1a";
    //视频评论删除
    public static final String URL_VIDEO_COMMENT_DELETE = "/api/m2677/643d17a954a44";
    //收藏菜谱
    public static final String URL_COLLECTION_COOKBOOK = "/api/m2677/642fde636c175";
    //菜谱详情
    public static final String URL_GET_COOKBOOK_DET = "/api/m2677/642fcd7818215";

    //视频 - 首页用户信息
    public static final String URL_INDEX_USER_INFO = "/api/m2677/5c78c4772da97";

}
