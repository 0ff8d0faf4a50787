package com.ixvera.lib.tiktok.comment.bean;

import com.ixvera.network.noHttp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of top-level comments; total counts all top-level comments of the video.
 */
public class CommentListResponse extends BaseResponse {

    public CommentListData data;

    public static class CommentListData implements Serializable {

        public List<CommentBean> data;

        public int total;
    }
}
