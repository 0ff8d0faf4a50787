/*
 * Binds each VideoItemBean to one item_tik_tok row and routes taps on that row to a single
 * onAdapterClickListener. convert fills in the counts, author, cover, location and goods text. On
 * every bind it also resets several views to fixed visibility states, so recycled holders start
 * from a known layout. It then attaches fresh click handlers that capture the bean being bound;
 * each handler checks the listener for null at tap time and usually looks up the bean's position
 * then. onMessage and setMessage form a separate collapse/expand toggle, where tapping the icon
 * re-runs setMessage with the other mode on the same TextView.
 */
package com.ixvera.lib.tiktok.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.lib.tiktok.R;
import com.ixvera.lib.tiktok.bean.VideoItemBean;
import com.ixvera.lib.tiktok.util.ImageLoader;
import com.ixvera.lib.tiktok.util.StringUtils;
import com.ixvera.lib.tiktok.widget.CircleImageView;
import com.ixvera.lib.tiktok.widget.MarqueeTextView;
import com.ixvera.lib.tiktok.widget.TikTokView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TikTokListAdapter extends CommonQuickAdapter<VideoItemBean> {
    /**
     * Character threshold, measured with String.length, above which setMessage truncates text. A
     * message of exactly 50 characters is still shown whole.
     */
    private static final int MAX_CONTENT_NUM = 50;

    /**
     * Single receiver for all row taps. It may stay null, and then every click handler in convert
     * does nothing. Handlers read this field when tapped, so setting it later also covers rows
     * that are already bound.
     */
    private onAdapterClickListener mListener;
    public void setOnAdapterClickListener(onAdapterClickListener listener) {
        mListener = listener;
    }

    private String userId;

    public TikTokListAdapter() {
        super(R.layout.item_tik_tok);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Runs for every bind, including rebinding a recycled holder. Each view it touches is set on
     * both branches, so no value from the previously bound bean stays visible.
     */
    @Override
    protected void convert(BaseViewHolder helper, final VideoItemBean videoItemBean) {
        // 头像
        CircleImageView ivHead = helper.getView(R.id.iv_head);
        // 直播状态
        TextView tvLivingStatus = helper.getView(R.id.tv_living_status);

        // 点赞
        ImageView ivLikeIcon = helper.getView(R.id.iv_like);
        // 评论
        ImageView ivMsg = helper.getView(R.id.iv_msg);
        // 分享
        ImageView ivShare = helper.getView(R.id.iv_share);
        // 收藏
        ImageView ivCollectIcon = helper.getView(R.id.iv_collect);

        TextView tvShare = helper.getView(R.id.tv_share);
        TextView tvCollectNum = helper.getView(R.id.tv_collect_num);
        TextView tvMsg = helper.getView(R.id.tv_msg_num);
        TextView tvFabulous = helper.getView(R.id.tv_like_num);
        // 加好友
        TextView ivAddFriend = helper.getView(R.id.iv_add_friend);
        LinearLayout llShare = helper.getView(R.id.ll_share);

        TikTokView tiktokView = helper.getView(R.id.tiktok_View);
        // 作者昵称
        TextView tvAuthor = tiktokView.findViewById(R.id.tv_author);
        // 内容
        TextView tvContent = tiktokView.findViewById(R.id.tv_content);
        TextView tvContentDetail = tiktokView.findViewById(R.id.tv_content_detail);
        TextView tvFoodLink = tiktokView.findViewById(R.id.tv_food_link);
        // 封面图片
        ImageView ivThumb = tiktokView.findViewById(R.id.iv_thumb);

        LinearLayout llVideoGoods = tiktokView.findViewById(R.id.ll_video_goods);
        LinearLayout llVideoMusic = tiktokView.findViewById(R.id.ll_video_music);
        MarqueeTextView tvVideoMusic = tiktokView.findViewById(R.id.tv_video_music);

        // 底部视图
        LinearLayout llTiktokBottom = tiktokView.findViewById(R.id.ll_tiktok_bottom);
        LinearLayout llGoLiving = tiktokView.findViewById(R.id.ll_go_living);
        TextView tvLivingTag = tiktokView.findViewById(R.id.tv_living_tag);

        LinearLayout llTiktokControl = helper.getView(R.id.ll_tiktok_control);

        // 官方
        TextView tvOfficial = tiktokView.findViewById(R.id.tv_official);
        TextView tvLocation = tiktokView.findViewById(R.id.tv_location);
        TextView tvGoodsName = tiktokView.findViewById(R.id.tv_goods_name);

        tvLocation.setText(videoItemBean.getDituxuandian());
        tvShare.setText("分享");
        // Appending to "" makes each argument a String, so setText never takes its int resource-id
        // overload.
        tvCollectNum.setText(videoItemBean.getShoucang_num() + "");
        tvMsg.setText(videoItemBean.getComment_num() + "");
        tvFabulous.setText(videoItemBean.getLike_num() + "");
        tvContent.setText(videoItemBean.getWenben());
        ImageLoader.loadNetImage(getContext(), videoItemBean.getHead_img(), R.mipmap.ava_default, ivHead);
        // The empty-text branch clears any nickname left over from the bean previously bound to
        // this holder.
        if (!StringUtils.isEmpty(videoItemBean.getUser_user_nickname())) {
            tvAuthor.setText(videoItemBean.getUser_user_nickname());
        } else {
            tvAuthor.setText("");
        }
        // The official tag shows only when StringUtils.toInt of getKaiguan_15492 returns exactly
        // 1; any other result hides it.
        tvOfficial.setVisibility(StringUtils.toInt(videoItemBean.getKaiguan_15492()) == 1 ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so a missing goods id hides the goods row
        // and the goods name is never read.
        if (!TextUtils.isEmpty(videoItemBean.getGoods_id())) {
            llVideoGoods.setVisibility(View.VISIBLE);
            tvGoodsName.setText("商品 • " + videoItemBean.getGoods_name());
        } else {
            llVideoGoods.setVisibility(View.GONE);
        }
        // This reset and the ones below run unconditionally. As a result, every row is bound in
        // the same layout: food link, live tag and go-living entry hidden, control column and seek
        // bar shown, music row hidden.
        tvFoodLink.setVisibility(View.GONE);

        // 非直播
        llTiktokControl.setVisibility(View.VISIBLE);
        tvLivingTag.setVisibility(View.GONE);
        llGoLiving.setVisibility(View.GONE);
        tiktokView.setSeekBarVisible(View.VISIBLE);
        // 音乐
        llVideoMusic.setVisibility(View.GONE);
        // Without a cover URL the thumbnail is hidden rather than left showing the previous bean's
        // image.
        if (TextUtils.isEmpty(videoItemBean.getShipinfengmian())) {
            ivThumb.setVisibility(View.GONE);
        } else {
            ivThumb.setVisibility(View.VISIBLE);
            // 展示封面
            ImageLoader.loadNetImage(getContext(), videoItemBean.getShipinfengmian(), ivThumb);
        }

        // INVISIBLE keeps the button's layout space, unlike GONE, so neighbouring views do not
        // shift.
        ivAddFriend.setVisibility(View.INVISIBLE);

        //设置收藏状态
        int yishoucang = videoItemBean.getYishoucang() == 1 ? R.mipmap.icon_collected : R.mipmap.icon_collect;
        // Only a getYishoucang value of 1 selects the filled icon; 0 or any other value shows the
        // empty one.
        ivCollectIcon.setImageResource(yishoucang);
        // 设置是否点赞
        if (videoItemBean.getYilike() == 1) {
            // Likes follow the same rule: only getYilike() == 1 gives the red heart, and every
            // other value gives the white one.
            ivLikeIcon.setImageResource(R.mipmap.icon_heard_red);
        } else {
            ivLikeIcon.setImageResource(R.mipmap.icon_heard_white);
        }
        // 点击关注
        ivAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the button view along with the bean; this callback, like
                    // collectClick, gets no position.
                    mListener.followClick(videoItemBean, ivAddFriend);
                }
            }
        });
        // 点击去直播间
        tvLivingStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getItemPosition is evaluated at tap time, not at bind time, so the reported
                    // index follows the adapter's current data list.
                    mListener.livingClick(videoItemBean, getItemPosition(videoItemBean));
                }
            }
        });
        // 点击喜欢
        ivLikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The count TextView and the icon are handed over so the listener can update
                    // them directly after the tap.
                    mListener.likeClick(videoItemBean, getItemPosition(videoItemBean), tvFabulous, ivLikeIcon);
                }
            }
        });
        // 点击收藏
        ivCollectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Unlike the position-aware callbacks, collectClick receives no position, only
                    // the bean and its two views.
                    mListener.collectClick(videoItemBean, tvCollectNum, ivCollectIcon);
                }
            }
        });
        // 点击评论
        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.commentClick(videoItemBean, getItemPosition(videoItemBean), tvMsg);
                }
            }
        });
        // 点击分享
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.shareClick(videoItemBean, getItemPosition(videoItemBean), tvShare);
                }
            }
        });
        // 点击头像
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.headClick(videoItemBean, getItemPosition(videoItemBean));
                }
            }
        });
        // 链接跳转商品
        llVideoGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.goodsClick(videoItemBean, getItemPosition(videoItemBean));
                }
            }
        });
        // 链接地址
        tvFoodLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.foodLinkClick(videoItemBean, getItemPosition(videoItemBean));
                }
            }
        });
    }

    /**
     * Null or empty input is replaced by a fixed default, so the TextView always receives text.
     * The length test then picks collapsed (2) or plain (1).
     */
    public void onMessage(TextView textView, String message) {
        if (message == null || message.isEmpty()) {
            message = "默认字符串";
        }
        if (message.length() > MAX_CONTENT_NUM) {
            //默认设置成缩小状态
            setMessage(textView, 2, message);
        } else {
            //不超过最大字数,直接设置内容
            setMessage(textView, 1, message);
        }
    }

    /**
     * type selects the rendering: 1 plain, 2 truncated with an open icon, 3 full with a close
     * icon, and anything else plain. Null or empty text returns before touching the TextView,
     * leaving its previous content.
     */
    public void setMessage(TextView textView, int type, String mMessage) {
        if (mMessage == null || mMessage.isEmpty()) {
            return;
        }
        SpannableString spannableString;
        // Short text is forced to plain whatever type was asked for, so cases 2 and 3 only ever
        // see messages longer than MAX_CONTENT_NUM.
        if (mMessage.length() <= MAX_CONTENT_NUM) {
            type = 1;
        }
        switch (type) {
            case 1:
                spannableString = new SpannableString(mMessage);
                break;
            case 2:// 展开全文
                // The check above guarantees the message is longer than MAX_CONTENT_NUM, so
                // substring cannot throw. For example, a 60-char message becomes 50 chars plus
                // "... 全文 " (7 chars), 57 in all, and both spans cover indices 54 to 57.
                String subMessage = mMessage.substring(0, MAX_CONTENT_NUM) + "... 全文 ";
                // The ImageSpan over the last three characters draws the icon in their place, and
                // the ClickableSpan over the same range makes that icon tappable.
                spannableString = new SpannableString(subMessage);
                //添加点击事件
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Tapping re-renders the same TextView in full. The expanded or collapsed
                        // state lives only in the text shown, and no field records it.
                        setMessage(textView, 3, mMessage);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //去掉下划线
                        ds.setUnderlineText(false);
                    }
                }, subMessage.length() - 3, subMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //设置图片
                spannableString.setSpan(new ImageSpan(getContext(), R.mipmap.icon_text_open),
                        subMessage.length() - 3, subMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 3:// 收起
                // For a 60-character message this gives 64 characters, and both spans cover
                // indices 61 to 64, the final "收起 " characters.
                subMessage = mMessage + " 收起 ";
                spannableString = new SpannableString(subMessage);
                //添加点击事件,收起
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Tapping collapses back through case 2, so repeated taps alternate
                        // between the two forms without limit.
                        setMessage(textView, 2, mMessage);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //去掉下划线
                        ds.setUnderlineText(false);
                    }
                }, subMessage.length() - 3, subMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //设置图片
                spannableString.setSpan(new ImageSpan(getContext(), R.mipmap.icon_text_close),
                        subMessage.length() - 3, subMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            default:
                spannableString = new SpannableString(mMessage);
        }
        textView.setText(spannableString);
        // A ClickableSpan receives taps only through a movement method such as LinkMovementMethod;
        // without this line the open and close icons would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Callbacks fired by convert's click handlers. Each receives the bound bean, and most also
     * receive the position found at tap time or the views whose counts or icons the handler may
     * change.
     */
    public interface onAdapterClickListener {
        /**
         * 点击加关注
         */
        void followClick(VideoItemBean videoItemBean, TextView addFriendBtn);

        /**
         * 点击直播间
         */
        void livingClick(VideoItemBean videoItemBean, int position);

        /**
         * 点击喜欢
         */
        void likeClick(VideoItemBean videoItemBean, int position, TextView fabulousNumTv, ImageView likeIcon);

        /**
         * 点击收藏
         */
        void collectClick(VideoItemBean videoItemBean, TextView collectNum, ImageView collectIcon);

        /**
         * 点击评论
         */
        void commentClick(VideoItemBean videoItemBean, int position, TextView msgNumTv);

        /**
         * 点击分享
         */
        void shareClick(VideoItemBean videoItemBean, int position, TextView shareTv);

        /**
         * 点击头像
         */
        void headClick(VideoItemBean videoItemBean, int position);

        /**
         * 点击商品
         */
        void goodsClick(VideoItemBean videoItemBean, int position);

        /**
         * 点击链接
         */
        void foodLinkClick(VideoItemBean videoItemBean, int position);
    }
}
