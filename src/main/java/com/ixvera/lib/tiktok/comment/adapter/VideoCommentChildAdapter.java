/*
 * Renders the replies under one parent comment, one item_comment_child row per reply. A reply that
 * targets a user gets a coloured prefix of "回复 ", their nickname and "：" before the text. The
 * parent adapter creates this adapter and fills in the total, parent user id and avatar listener
 * through the setters before it is attached.
 */
package com.ixvera.lib.tiktok.comment.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.ixvera.lib.tiktok.R;
import com.ixvera.lib.tiktok.comment.CommentPop;
import com.ixvera.lib.tiktok.comment.bean.CommentChildBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VideoCommentChildAdapter extends BaseMultiItemQuickAdapter<CommentChildBean, BaseViewHolder> {

    public static final int ITEM_TYPE_PARENT = 1;
    public static final int ITEM_TYPE_CHILD = 2;
    public int mTotal;
    public String parentUid;
    public int parentPos;
    public VideoCommentAdapter.Child child;
    public CommentPop.OnAvatarClickListener mAvatarClickListener;

    public VideoCommentChildAdapter(List<CommentChildBean> data) {
        super(data);
        // Only item type 2 is registered, so each CommentChildBean must report type 2 to get a
        // layout.
        addItemType(ITEM_TYPE_CHILD,R.layout.item_comment_child);
    }

    public void setChild(int parentPos,VideoCommentAdapter.Child child) {
        this.child = child;
        this.parentPos = parentPos;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public void setOnAvatarClickListener(CommentPop.OnAvatarClickListener avatarClickListener) {
        this.mAvatarClickListener = avatarClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentChildBean childBean) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        RequestOptions options = new RequestOptions().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher);
        // Glide uses the launcher icon as both placeholder and error image.
        Glide.with(getContext()).setDefaultRequestOptions(options).asBitmap().load(childBean.getHead_img()).into(ivHead);
        holder.setText(R.id.tv_name, childBean.getUser_user_nickname());
        holder.setText(R.id.tv_time, childBean.getCreate_time()+(TextUtils.isEmpty(childBean.getProvince())?"":"·"+childBean.getProvince()));
        if (childBean.getReply_user() != null) {
            // The span covers only the prefix. For a nickname "Ann" the prefix "回复 Ann：" is 7
            // characters, so characters 0 to 6 are coloured and the reply text after them keeps
            // the default colour.
            String name = "回复 " + childBean.getReply_user().getUser_nickname() + "：";
            SpannableString spannableString = new SpannableString(name + childBean.getDuoxingwenben());
            ForegroundColorSpan foreColor = new ForegroundColorSpan(Color.parseColor("#2B7DDB"));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking on the
            // colour.
            spannableString.setSpan(foreColor, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_content, spannableString);
        } else {
            holder.setText(R.id.tv_content, childBean.getDuoxingwenben());
        }
        // The listener makes the avatar clickable, so a tap on it is consumed there and does not
        // reach the row's item click.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tapping a reply's avatar does nothing
            }
        });
    }
}
