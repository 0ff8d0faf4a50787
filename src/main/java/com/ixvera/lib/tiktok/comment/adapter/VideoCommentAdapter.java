/*
 * Binds each top-level comment row from item_comment_parent and gives it its own nested list of
 * replies. Each bind builds a fresh VideoCommentChildAdapter over the bean's reply list, so
 * whether replies are expanded, and which are loaded, lives in the CommentBean itself. A reply
 * label, driven by the loaded count against the bean's reply total, either collapses the section
 * or asks the Child callback to fetch more. Tap, long-press and avatar events go to listeners set
 * on this adapter.
 */
package com.ixvera.lib.tiktok.comment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.lib.tiktok.R;
import com.ixvera.lib.tiktok.comment.CommentPop;
import com.ixvera.lib.tiktok.comment.bean.CommentBean;
import com.ixvera.lib.tiktok.comment.bean.CommentChildBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public static final int ITEM_TYPE_PARENT = 1;
    public static final int ITEM_TYPE_CHILD = 2;
    public Del del;
    public Child child;
    public CommentPop.OnLongClickListener mLongClickListener;
    public CommentPop.OnAvatarClickListener mAvatarClickListener;

    public Child getChild() {
        return child;
    }

    public void setChild(Child child) {
        this.child = child;
    }

    public Del getDel() {
        return del;
    }

    public void setDel(Del del) {
        this.del = del;
    }

    public VideoCommentAdapter() {
        super(R.layout.item_comment_parent);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean commentBean) {
        // Glide shows the launcher icon while loading and if loading fails.
        ImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvReply = holder.getView(R.id.tv_reply);
        RelativeLayout rlChild = holder.getView(R.id.rl_comment_child);
        RecyclerView rvChild = holder.getView(R.id.rv_comment_child);
        RequestOptions options = new RequestOptions().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher);
        Glide.with(getContext()).setDefaultRequestOptions(options).asBitmap().load(commentBean.getHead_img()).into(ivHead);
        holder.setText(R.id.tv_name, commentBean.getUser_user_nickname());
        // The province is appended after a "·" only when it is non-empty, so a create time of "T"
        // with province "P" shows "T·P", and a null or empty province shows just "T".
        holder.setText(R.id.tv_time, commentBean.getCreate_time()+(TextUtils.isEmpty(commentBean.getProvince())?"":"·"+commentBean.getProvince()));
        holder.setText(R.id.tv_content, commentBean.getDuoxingwenben());
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAvatarClickListener != null)
                    mAvatarClickListener.avatarClick("" + commentBean.getUser_id(), commentBean.getUser_user_nickname());
            }
        });
        // The reply section needs all three conditions: a non-null list, at least one loaded
        // reply, and the expanded flag.
        if (commentBean.getChild() != null && commentBean.getChild().size() > 0 && commentBean.isExpand()) {
            rlChild.setVisibility(View.VISIBLE);
        } else {
            rlChild.setVisibility(View.GONE);
        }
        // A new child adapter is built on every bind, so nothing survives in it across rebinds;
        // the bean's list and flags carry the state.
        VideoCommentChildAdapter childAdapter = new VideoCommentChildAdapter(commentBean.getChild());
        rvChild.setLayoutManager(new LinearLayoutManager(getContext()));
        childAdapter.setTotal(commentBean.getChilden());
        childAdapter.setParentUid(commentBean.getUser_id());
        rvChild.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // getItemPosition looks the bean up in the current data, so the index stays right
                // after rows above it are added or removed. The child callback is called without a
                // null check, so setChild must be called before any reply can be tapped.
                child.child(getItemPosition(commentBean), position);
            }
        });
        childAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CommentChildBean childBean = (CommentChildBean) adapter.getData().get(position);
                if (mLongClickListener != null)
                    mLongClickListener.longClick(childBean.getAid() + "", childBean.getUser_id() + "", childBean.getDuoxingwenben());
                return true;
            }
        });
        // This copies the avatar listener at bind time, so a listener set later reaches reply rows
        // only after they are bound again.
        childAdapter.setOnAvatarClickListener(mAvatarClickListener);
        // With a total of 5 replies, a collapsed row shows "展开5条回复". An expanded row with all 5
        // loaded shows "收起", and one with 2 loaded shows "展开更多回复". A total of 0 hides the label.
        if (commentBean.getChilden() > 0) {
            tvReply.setVisibility(View.VISIBLE);
            if (!commentBean.isExpand()) {
                tvReply.setText("展开" + commentBean.getChilden() + "条回复");
            } else {
                if (commentBean.getChilden() == commentBean.getChild().size()) {
                    tvReply.setText("收起");
                } else {
                    tvReply.setText("展开更多回复");
                }
            }
        } else {
            tvReply.setVisibility(View.GONE);
        }
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanded rows compare the total with the child adapter's count. When they match,
                // the row collapses without discarding data, so expanding it again needs no
                // reload. Otherwise the row requests the next batch.
                if (commentBean.isExpand()) {
                    //展开状态
                    if (commentBean.getChilden() == childAdapter.getItemCount()) {
                        commentBean.setExpand(false);
                        tvReply.setText("展开" + commentBean.getChilden() + "条回复");
                        rlChild.setVisibility(View.GONE);
                    } else {
                        if (child != null)
                            child.more(getItemPosition(commentBean), commentBean.getAid(),
                                    !childAdapter.getData().isEmpty() ? childAdapter.getData().get(childAdapter.getItemCount() - 1).getAid() : null);
                    }
                } else {
                    //收起状态
                    commentBean.setExpand(true);
                    rlChild.setVisibility(View.VISIBLE);
                    if (commentBean.getChilden() == childAdapter.getItemCount()) {
                        //子评论已加载完全部
                        tvReply.setText("收起");
                    } else {
                        tvReply.setText("展开更多回复");
                        if (child != null)
                            child.more(getItemPosition(commentBean), commentBean.getAid(),
                                    !childAdapter.getData().isEmpty() ? childAdapter.getData().get(childAdapter.getItemCount() - 1).getAid() : null);
                    }
                }
            }
        });
    }

    /**
     * This listener is read when a press happens, so it can be set or replaced at any time.
     */
    public void setOnChildLongClickListener(CommentPop.OnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    public void setOnAvatarClickListener(CommentPop.OnAvatarClickListener avatarClickListener) {
        mAvatarClickListener = avatarClickListener;
    }

    public interface Del {
        void del(int position);
    }

    /**
     * child reports a tap on a reply as parent and reply positions. more receives the parent
     * position, the parent comment's aid and the aid of the last loaded reply, or null.
     */
    public interface Child {
        void child(int parentPos, int childPos);

        void more(int parentPos, String commentId, String childId);
    }
}
