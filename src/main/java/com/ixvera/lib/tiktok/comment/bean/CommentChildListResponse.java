package com.ixvera.lib.tiktok.comment.bean;

import com.ixvera.network.noHttp.bean.BaseResponse;

/**
 * A page of replies to one comment.
 */
public class CommentChildListResponse extends BaseResponse {

    public CommentChildListData data;
}
