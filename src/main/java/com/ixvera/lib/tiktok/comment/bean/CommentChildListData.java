/*
 * Holds one page of reply beans with its total count, page size, current page and last page.
 */
package com.ixvera.lib.tiktok.comment.bean;

import java.io.Serializable;
import java.util.List;

public class CommentChildListData implements Serializable {

    public List<CommentChildBean> data;

    public int total;
    public int per_page;
    public int current_page;
    public int last_page;


}
