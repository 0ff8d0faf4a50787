package com.ixvera.lib.tiktok.bean;

import java.io.Serializable;

/**
 * 视频播放地址
 */
public class LivingPullBean implements Serializable {

    /**
     * 视频播放地址
     */
    public String pull_url;
}
