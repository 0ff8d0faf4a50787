/*
 * Holds one reply under a comment as a multi-type list entry. It has no setters, so other code
 * only reads it, and it is Serializable so it can travel inside its parent CommentBean.
 */
package com.ixvera.lib.tiktok.comment.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One reply under a comment. reply_user is set only when the reply answers another reply's author.
 */
public class CommentChildBean implements MultiItemEntity, Serializable {

    private String aid;
    private String pid;
    private String user_id;
    private String user_user_nickname;
    private String head_img;
    private String create_time;
    private String province;
    private String duoxingwenben;
    /**
     * Null on a direct reply to the comment, so callers must check it before reading the nickname.
     */
    private ReplyUser reply_user;

    /**
     * Always VideoCommentChildAdapter.ITEM_TYPE_CHILD, the only type with a layout.
     */
    @Override
    public int getItemType() {
        // This literal must equal VideoCommentChildAdapter.ITEM_TYPE_CHILD, so if that constant
        // changes, this number must change with it.
        return 2;
    }

    public String getAid() {
        return aid;
    }

    public String getPid() {
        return pid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_user_nickname() {
        return user_user_nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getProvince() {
        return province;
    }

    public String getDuoxingwenben() {
        return duoxingwenben;
    }

    public ReplyUser getReply_user() {
        return reply_user;
    }

    /**
     * Carries only the nickname of the answered author, and is Serializable so it travels with the
     * enclosing reply.
     */
    public static class ReplyUser implements Serializable {

        private String user_nickname;

        public String getUser_nickname() {
            return user_nickname;
        }
    }
}
