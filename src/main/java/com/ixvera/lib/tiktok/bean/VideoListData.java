/*
 * Serializable holder of a VideoItemBean list in its public data field.
 */
package com.ixvera.lib.tiktok.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频数据
 */
public class VideoListData implements Serializable {

    public List<VideoItemBean> data;

}
