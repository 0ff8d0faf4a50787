/*
 * Popup that lists a video's comments, expands each comment's replies, and posts new comments or
 * replies. Tapping a comment or reply stores toUserId and parentId, and sendComment posts the text
 * with that target. On acceptance it raises the shared VideoItemBean's comment count, resets the
 * target to a top-level comment on the video's author, and reloads page 1. getCommentList hands
 * each page to loadDataSuccess, which replaces mCommentList on first load or refresh and appends
 * on load-more while tracking nowPage. Click callbacks look up mCommentList by adapter position,
 * so it must be the list last given to the adapter.
 */
package com.ixvera.lib.tiktok.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.lib.tiktok.R;
import com.ixvera.lib.tiktok.base.AppConfig;
import com.ixvera.lib.tiktok.bean.VideoItemBean;
import com.ixvera.lib.tiktok.comment.adapter.VideoCommentAdapter;
import com.ixvera.lib.tiktok.comment.bean.CommentBean;
import com.ixvera.lib.tiktok.comment.bean.CommentChildBean;
import com.ixvera.lib.tiktok.comment.bean.CommentChildListResponse;
import com.ixvera.lib.tiktok.comment.bean.CommentListResponse;
import com.ixvera.lib.tiktok.presenter.VideoDataPresenter;
import com.ixvera.lib.tiktok.util.DensityUtil;
import com.ixvera.lib.tiktok.util.ImageLoader;
import com.ixvera.lib.tiktok.util.ScreenUtils;
import com.ixvera.lib.tiktok.util.StringUtils;
import com.ixvera.lib.tiktok.util.ToastUtils;
import com.ixvera.lib.tiktok.widget.CircleImageView;
import com.ixvera.network.ProRequest;
import com.ixvera.network.core.ICallback;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CommentPop extends BasePopupWindow implements View.OnClickListener {

    private TextView tvComment;
    private Context context;
    public EditText etInputComment;
    private RecyclerView rvComment;
    private VideoCommentAdapter videoCommentAdapter;
    private SmartRefreshLayout smartRefreshLayout;


    /**
     * Rows shown by the adapter. loadDataSuccess swaps in a new list on first load or refresh, so
     * any reference held elsewhere goes stale.
     */
    private List<CommentBean> mCommentList = new ArrayList<>();
    private String toUserId; // 被回复用户id
    private String parentId; // 父评论id
    /**
     * Number of the last page that brought comments; set to 1 after a first load or refresh.
     */
    private int nowPage = 0;
    private int commentNum = 0;
    /**
     * Video id used when posting; sendComment falls back to videoBean.getVideo_id() when this is
     * empty.
     */
    private String videoId;
    private OnLongClickListener mListener;
    private OnAvatarClickListener mAvatarListener;

    private String mUserId;
    private String mAvatar;
    private TextView tvMsg;
    private VideoItemBean videoBean;

    public CommentPop(Context context) {
        // Builds the views only, leaving videoBean, the reply target and the avatar unset.
        super(context);
        this.context = context;
        initView();
    }


    // 评论的视频
    public CommentPop(Context context, TextView tvMsg, VideoItemBean videoBean, String userId, String avatar) {
        super(context);
        this.context = context;
        this.tvMsg = tvMsg;
        this.videoBean = videoBean;
        // The id is made a string by concatenation, so a null id becomes "null". With parentId "0"
        // and toUserId set to the video's author, the first send is a top-level comment.
        this.videoId = videoBean.getVideo_id()+"";
        this.toUserId = videoBean.getUser_id();
        this.parentId = "0";
        this.mUserId = userId;
        this.mAvatar = avatar;
        // Runs after the fields are assigned, because initView loads mAvatar into the header
        // image.
        initView();
    }


    /**
     * Runs inside the constructors, before any setter can be called. Listeners supplied later
     * therefore have to be pushed to the adapter by their setters.
     */
    private void initView() {
        setContentView(onCreateContentView());
        View mPopView = getContentView();
        ImageView ivDelete = mPopView.findViewById(R.id.iv_delete);
        tvComment = mPopView.findViewById(R.id.tv_comment_num);
        rvComment = mPopView.findViewById(R.id.rv_comment);
        CircleImageView ivSelfHead = mPopView.findViewById(R.id.iv_self_head);
        TextView tvSend = mPopView.findViewById(R.id.tv_send);
        etInputComment = mPopView.findViewById(R.id.et_input_comment);
        smartRefreshLayout = mPopView.findViewById(R.id.refresh_layout);
        LinearLayout rl_parent = mPopView.findViewById(R.id.rl_parent);
        ViewGroup.LayoutParams param = rl_parent.getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 弹窗高度为屏幕高度的70%
        int popupHeight = (int) (DensityUtil.getScreenHeight(context) * 0.7);
        // The int cast truncates: a screen height of 2400 gives 1680, and 2401 (1680.7) also gives
        // 1680. The same value goes to the root layout and to the popup window.
        param.height = popupHeight;
        rl_parent.setLayoutParams(param);
        setHeight(popupHeight);
        etInputComment.setHint("留下你的精彩评论…");
        ImageLoader.loadNetImage(getContext(), mAvatar, R.mipmap.ava_default, ivSelfHead);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));


        etInputComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME send action is consumed; returning false passes every other action
                // on. The text is trimmed before the empty check, as on the send button.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    //点击发送按钮后的动作
                    String commentContent = textView.getText().toString().trim();
                    if (TextUtils.isEmpty(commentContent)) {
                        ToastUtils.show(context, "评论内容不能为空");
                    } else {
                        sendComment(commentContent);
                        ScreenUtils.closeKeybord(etInputComment, context);
                        // This path clears the field as soon as the request is sent. The send
                        // button leaves the text in place. In both cases the request callbacks set
                        // the field again, and a failure restores the text.
                        etInputComment.setText("");
                        etInputComment.setHint("留下你的精彩评论…");
                    }
                    return true;
                }
                return false;
            }
        });


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCommentList(1, OPTION_REFRESH);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one that brought rows; nowPage itself advances
                // later, in loadDataSuccess.
                getCommentList(nowPage + 1, OPTION_LOADING);
            }
        });


        initCommentRV();

        ivDelete.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_comment_list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            String content = etInputComment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(context, "评论内容不能为空");
            } else {
                // Unlike the keyboard send action, this leaves the text in the field until
                // sendComment's callback clears it or puts it back.
                sendComment(content);
                ScreenUtils.closeKeybord(etInputComment, context);
            }
        } else if (v.getId() == R.id.iv_delete) {
            etInputComment.setHint("留下你的精彩评论…");
            dismiss();
        }
    }


    private void initCommentRV() {
        videoCommentAdapter = new VideoCommentAdapter();

        rvComment.setLayoutManager(new LinearLayoutManager(context));
        rvComment.setAdapter(videoCommentAdapter);
        videoCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CommentBean commentBean = mCommentList.get(position);
                // Tapping a top-level comment makes the next send a reply to it: its aid becomes
                // parentId and its author the receiver, until an accepted send resets both.
                parentId = commentBean.getAid()+"";
                toUserId = commentBean.getUser_id()+"";
                etInputComment.setHint("回复" + commentBean.getUser_user_nickname() + ":");
                KeyboardUtils.showSoftInput(etInputComment);
            }
        });

        videoCommentAdapter.setChild(new VideoCommentAdapter.Child() {
            @Override
            public void child(int groupPos,int childPos) {
                CommentChildBean commentBean = mCommentList.get(groupPos).getChild().get(childPos);
                // A reply to a reply reuses the tapped reply's pid rather than its own id, so the
                // new entry gets the same pid, while toUserId names that reply's author.
                parentId = commentBean.getPid()+"";
                toUserId = commentBean.getUser_id()+"";
                etInputComment.setHint("回复" + commentBean.getUser_user_nickname() + ":");
                KeyboardUtils.showSoftInput(etInputComment);
            }

            @Override
            public void more(int pos, String pid,String shuzi) {
                // pid and shuzi come from the adapter unchanged; pos selects the parent row that
                // receives the loaded replies.
                getReplyCommentList(shuzi, pid,pos);
            }
        });


        videoCommentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean commentBean = mCommentList.get(position);
                if(mListener != null){
                    // The listener gets the comment's aid, its author id as a string, and its
                    // text.
                    mListener.longClick(commentBean.getAid(),commentBean.getUser_id()+"",commentBean.getDuoxingwenben());
                }
                // The long press is consumed, so the touch is not also delivered as an item click.
                return true;
            }
        });

        // mListener is still null here, because this runs in the constructor before any setter.
        // setOnLongClickListener passes the real listener to the adapter later.
        videoCommentAdapter.setOnChildLongClickListener(mListener);

        videoCommentAdapter.setDel(new VideoCommentAdapter.Del() {
            @Override
            public void del(int position) {

            }
        });
    }


    /**
     * First load and refresh both replace the list in loadDataSuccess, and load-more appends to
     * it. Any other value changes nothing on success.
     */
    public static final int OPTION_FIRST_LOADING = 1;
    public static final int OPTION_REFRESH = 2;
    public static final int OPTION_LOADING = 3;

    /**
     * 加载视频评论
     *
     * @param page   页码
     * @param option 1页面加载数据 2刷新 3加载
     */
    public void getCommentList(int page, int option) {
        // The video id comes from videoBean, not from videoId, so this needs the constructor that
        // sets videoBean.
        ProRequest.get(context)
                .setUrl(AppConfig.getUrl(AppConfig.URL_COMMENT_LIST))
                .addParam("page", page)
                .addParam("freeshipinliebiao_id", videoBean.getVideo_id())
                .build()
                .postAsync(new ICallback<CommentListResponse>() {
                    @Override
                    public void onSuccess(CommentListResponse data) {
                        if(data.data != null){
                            tvComment.setText(data.data.total+"");
                            loadDataSuccess(data.data.data, option);
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Both indicators are finished as failed, whichever option started the
                        // request.
                        smartRefreshLayout.finishRefresh(false);
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * 加载回复评论
     *
     * @param toCommentId 被回复的视频评论id
     */
    public void getReplyCommentList(String shuzi, String toCommentId,int pos) {
        // pos must index the current mCommentList, or get throws before any request is sent. The
        // parent object is captured so the callback can check whether that row is still the same
        // one.
        CommentBean parent = mCommentList.get(pos);
        ProRequest.get(context)
                .setUrl(AppConfig.getUrl(AppConfig.URL_COMMENT_LIST))
                .addParam("freeshipinliebiao_id", videoBean.getVideo_id()) // 视频id
                .addParam("pid", toCommentId) // 评论id
                .addParam("shuzi", shuzi) // 内容获取方式
                .build()
                .postAsync(new ICallback<CommentChildListResponse>() {
                    @Override
                    public void onSuccess(CommentChildListResponse data) {
                        if(data!= null && data.data != null && data.data.data != null
                                && pos < mCommentList.size() && mCommentList.get(pos) == parent){
                            // A non-empty shuzi appends the loaded replies to those already on the
                            // parent; an empty shuzi replaces them.
                            if(!TextUtils.isEmpty(shuzi)){
                                // pos was captured when the request was sent. A refresh in between
                                // replaces mCommentList, and the replies are then dropped.
                                mCommentList.get(pos).getChild().addAll(data.data.data);
                            }else {
                                mCommentList.get(pos).getChild().clear();
                                mCommentList.get(pos).getChild().addAll(data.data.data);
                            }
                            // The page numbers are stored on the parent row, and only that row is
                            // redrawn.
                            mCommentList.get(pos).setCurrent_page(data.data.current_page);
                            mCommentList.get(pos).setLast_page(data.data.last_page);
                            videoCommentAdapter.notifyItemChanged(pos);
                        }


                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * 发视频评论
     *
     * @param commentContent 评论内容
     */
    private void sendComment(String commentContent) {
        // The target comes from parentId and toUserId as last set by a tap or a reset, where "0"
        // and the video's author mean a top-level comment. The user id and province come from
        // VideoDataPresenter's static fields.
        ProRequest.get(context)
                .setUrl(AppConfig.getUrl(AppConfig.URL_SEND_COMMENT))
                .addParam("freeshipinliebiao_id", StringUtils.isEmpty(videoId)?videoBean.getVideo_id(): videoId)
                .addParam("duoxingwenben", commentContent)
                .addParam("pid", parentId)
                .addParam("to_user_id", toUserId)
                .addParam("user_id", VideoDataPresenter.myUserId)
                .addParam("province", VideoDataPresenter.province)
                .build()
                .postAsync(new ICallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if(baseResponse != null){
                            if(baseResponse.code == 1){
                                ToastUtils.show(context,"评论已发布");
                                // videoBean is the object given to the constructor, so the
                                // caller's item sees the new count too. For example, 12 becomes 13
                                // and tvMsg shows "13".
                                videoBean.setComment_num(videoBean.getComment_num()+1);
                                // The target returns to a top-level comment only after acceptance;
                                // a refused reply keeps its target.
                                toUserId = videoBean.getUser_id();
                                parentId = "0";
                                tvMsg.setText(videoBean.getComment_num()+"");
                            }else {
                                ToastUtils.show(context,baseResponse.msg);
                            }
                        }

                        // Runs for every response that reaches onSuccess, accepted or not; a refused
                        // comment's text is kept. It then reloads page 1, which replaces the list.
                        etInputComment.setText(baseResponse != null && baseResponse.code == 1 ? "" : commentContent);
                        etInputComment.setHint("留下你的精彩评论…");
                        KeyboardUtils.hideSoftInput(etInputComment);
                        getCommentList(1, OPTION_FIRST_LOADING);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Puts the text back, because the keyboard send path has already cleared
                        // the field; the reply target is left as it was.
                        etInputComment.setText(commentContent);
                    }
                });
    }


    private void loadDataSuccess(List<CommentBean> dataList, int option) {
        switch (option) {
            case OPTION_FIRST_LOADING:
            case OPTION_REFRESH:
                smartRefreshLayout.finishRefresh();
                mCommentList.clear();
                // Set to 1 whatever page was fetched; the callers here pass page 1 with these
                // options.
                nowPage = 1;
                // The old list was cleared above. Later load-more appends then modify this list
                // from the response in place, and a null response becomes an empty list.
                this.mCommentList = dataList != null ? dataList : new ArrayList<>();

                videoCommentAdapter.setList(mCommentList);
                videoCommentAdapter.notifyDataSetChanged();
                break;
            case OPTION_LOADING:
                smartRefreshLayout.finishLoadMore();
                // A null or empty page leaves nowPage unchanged. With nowPage at 2, load-more asks
                // for page 3; if that page has no rows, the next attempt asks for page 3 again.
                if (dataList != null && dataList.size() > 0) {
                    nowPage++;
                    mCommentList.addAll(dataList);
                    videoCommentAdapter.setList(mCommentList);
                    videoCommentAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * By now the constructor has created the adapter, so reply rows get the listener from this
     * call, while top-level rows read mListener when pressed.
     */
    public void setOnLongClickListener(OnLongClickListener listener) {
        this.mListener = listener;
        if(videoCommentAdapter != null){
            videoCommentAdapter.setOnChildLongClickListener(mListener);
        }
    }


    /**
     * commentId is the comment's aid and content is its text, as passed by the top-level
     * long-press handler.
     */
    public interface OnLongClickListener {
        void longClick(String commentId, String userId,String content);
    }

    /**
     * The listener is handed straight to the adapter, which decides when avatarClick fires.
     */
    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.mAvatarListener = listener;
        if(videoCommentAdapter != null){
            videoCommentAdapter.setOnAvatarClickListener(listener);
        }
    }

    public interface OnAvatarClickListener {
        void avatarClick(String userId,String userName);
    }

}
