package com.ixvera.lib.tiktok.comment.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One top-level comment of a video. child holds the replies loaded so far; childen is the total
 * number of replies, loaded or not.
 */
public class CommentBean implements Serializable {

    private String aid;
    private String user_id;
    private String user_user_nickname;
    private String head_img;
    private String create_time;
    private String province;
    private String duoxingwenben;
    private int childen;
    private List<CommentChildBean> child;

    private boolean expand;
    private int current_page;
    private int last_page;

    public String getAid() {
        return aid;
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

    public int getChilden() {
        return childen;
    }

    /**
     * Creates an empty list on first access and keeps it, so loaded replies are added to it in place.
     */
    public List<CommentChildBean> getChild() {
        if (child == null) {
            child = new ArrayList<>();
        }
        return child;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }
}
