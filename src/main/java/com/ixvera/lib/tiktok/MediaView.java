/*
 * Hosts a vertical, one-page-at-a-time video feed as a uni-app component. Building the host view
 * sets up the list, one shared VideoView and controller, and the presenter. It then asks for page
 * 1, or for a single video when videoId is set. As each page settles, the layout manager's slide
 * listener moves that one player into the item's container and starts it, and near the list end it
 * requests the next page. The presenter's callbacks replace or append adapter data and roll back
 * the page counter on failure or empty results. Props from the JS side write into static fields of
 * VideoDataPresenter and AppConfig, so every instance shares them.
 */
package com.ixvera.lib.tiktok;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.lib.tiktok.adapter.TikTokListAdapter;
import com.ixvera.lib.tiktok.base.AppConfig;
import com.ixvera.lib.tiktok.bean.VideoItemBean;
import com.ixvera.lib.tiktok.comment.CommentPop;
import com.ixvera.lib.tiktok.dialog.ShareDialog;
import com.ixvera.lib.tiktok.listener.OnPageSlideListener;
import com.ixvera.lib.tiktok.presenter.IVideoDataView;
import com.ixvera.lib.tiktok.presenter.VideoDataPresenter;
import com.ixvera.lib.tiktok.util.CustomLayoutManager;
import com.ixvera.lib.tiktok.util.StringUtils;
import com.ixvera.lib.tiktok.util.Utils;
import com.ixvera.lib.tiktok.videoplayer.player.VideoView;
import com.ixvera.lib.tiktok.widget.TikTokController;
import com.ixvera.lib.tiktok.widget.TikTokView;
import com.ixvera.network.ProRequest;
import com.ixvera.network.core.ICallback;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;
import io.dcloud.feature.uniapp.ui.component.UniVContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class MediaView extends UniVContainer<FrameLayout> implements IVideoDataView, TikTokListAdapter.onAdapterClickListener, OnRefreshListener {

    /**
     * Index of the item the shared player is showing. -1 matches no position, so the next
     * playVideo call for any index goes through; onRefresh resets it so item 0 can play again
     * after a reload.
     */
    private int curPos = -1;
    private LinearLayout llEmpty;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcvTikTok;
    private VideoView mVideoView;
    private TikTokController mController;
    private TikTokListAdapter mAdapter;
    private CommentPop commentPop;
    /**
     * One-based page of the list feed. It is raised before each next-page request and lowered
     * again when that page fails or comes back empty, so the next landing near the end asks for
     * the same page once more.
     */
    private int page = 1;
    /**
     * Set only when a pause hits a prepared or playing player. onActivityResume resumes only in
     * that case, so a player that never started is not kicked off by an activity resume.
     */
    private boolean isPause;
    /**
     * Set by onRefresh so that the page-1 response starts item 0 itself and then clears the flag.
     */
    private boolean isRefresh;
    /**
     * True while a next-page request is out, so landings meanwhile ask for no other page.
     */
    private boolean isLoadingMore;
    private TextView textTip;
    private ImageView ivNoData;
    private VideoDataPresenter mPresenter;

    /**
     * Read by playVideo and onActivityResume; while true, neither starts playback.
     */
    private boolean isHidden;

    public MediaView(UniSDKInstance instance, AbsVContainer parent, boolean isLazy, AbsComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public MediaView(UniSDKInstance instance, AbsVContainer parent, String ref, boolean isLazy, AbsComponentData basicComponentData) {
        super(instance, parent, ref, isLazy, basicComponentData);
    }

    public MediaView(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * The layout is inflated with no parent and cast to FrameLayout, so its root must be a
     * FrameLayout or the cast throws ClassCastException. initUI runs here, so the first data
     * request goes out as soon as the host view is built.
     */
    @Override
    protected FrameLayout initComponentHostView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_media_view, null);
        initUI(mView);
        return (FrameLayout) mView;
    }

    /**
     * Stores the token in the shared static and reruns initNoHttp so the global request headers
     * are rebuilt with it. Headers built before this call keep the old value.
     */
    @UniComponentProp(name = "token")
    public void setToken(String token) {
        VideoDataPresenter.token = token;
        initNoHttp();
    }

    @UniComponentProp(name = "province")
    public void setProvince(String province) {
        VideoDataPresenter.province = province;
    }

    @UniComponentProp(name = "myUserId")
    public void setMyUserId(String uid) {
        VideoDataPresenter.myUserId = uid;
    }

    @UniComponentProp(name = "head_img")
    public void setHeadImg(String headImg) {
        VideoDataPresenter.head_img = headImg;
    }

    /**
     * Writes the shared host in AppConfig, so every instance and every later request sees the new
     * value.
     */
    @UniComponentProp(name = "base_url")
    public void setBaseUrl(String url) {
        AppConfig.URL_HOST = url;
    }

    @UniComponentProp(name = "userId")
    public void setUserId(String userId) {
        VideoDataPresenter.user_id = userId;
    }

    @UniComponentProp(name = "freeshipinfenlei_id")
    public void setFreeshipinfenlei_id(String categoryId) {
        VideoDataPresenter.freeshipinfenlei_id = categoryId;
    }

    /**
     * When non-empty at creation, initUI loads this single video instead of page 1, and onRefresh
     * reloads it rather than the list.
     */
    @UniComponentProp(name = "videoId")
    public void setVideoId(String videoId) {
        VideoDataPresenter.videoId = videoId;
    }

    @UniJSMethod()
    public void play() {
        resumeVideo();
    }

    @UniJSMethod()
    public void pause() {
        pauseVideo();
    }

    /**
     * Passes null because onRefresh never reads its layout argument.
     */
    @UniJSMethod()
    public void refresh() {
        this.onRefresh(null);
    }

    /**
     * Releases the one shared player; nothing in this class recreates it afterwards.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    /**
     * initNoHttp runs first so the default headers are set before the first request at the end of
     * this method. The empty panel stays visible with the loading text until a response hides it
     * or changes the text.
     */
    private void initUI(View view) {
        initNoHttp();
        refreshLayout = view.findViewById(R.id.refresh_layout);
        rcvTikTok = view.findViewById(R.id.rcv_tik_tok);
        llEmpty = view.findViewById(R.id.ll_empty);
        ivNoData = view.findViewById(R.id.iv_no_data);
        textTip = view.findViewById(R.id.text_tip);
        textTip.setText("加载中...");
        llEmpty.setVisibility(View.VISIBLE);
        mPresenter = new VideoDataPresenter(getContext(), this);
        // Load-more on the refresh layout stays off; further pages are fetched from the slide
        // listener below instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        initVideoView();
        CustomLayoutManager manager = new CustomLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        rcvTikTok.setLayoutManager(manager);
        mAdapter = new TikTokListAdapter();
        // The adapter gets the user id only if the myUserId prop was already set when the view was
        // built.
        if (!TextUtils.isEmpty(VideoDataPresenter.myUserId)) {
            mAdapter.setUserId(VideoDataPresenter.myUserId);
        }
        mAdapter.setOnAdapterClickListener(this);
        rcvTikTok.setAdapter(mAdapter);
        ivNoData.setImageResource(R.mipmap.ic_no_data);
        manager.setOnPageSlideListener(new OnPageSlideListener() {

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            // Fires when a page settles after a slide. playVideo returns early if the position is
            // already current, so a repeat call for the same page does not restart it.
            @Override
            public void onPageSelected(int position, boolean isNext) {
                Log.e("api2", isNext + "onPageSelected:" + position);
                playVideo(position);
                // Prefetch rule. With fewer than 3 items, the next page is asked for only on the
                // last item, and only if there are at least 2 items, so a single-item list never
                // pages. With 3 or more items, landing on any of the last three asks. While a page
                // is on its way, landings ask for nothing: with 10 items, sliding 7→8→9 before a
                // response arrives requests page 2 only.
                if (isLoadingMore) {
                    return;
                }
                if (mAdapter.getData().size() < 3) {
                    if (mAdapter.getData().size() > 1 && position == mAdapter.getData().size() - 1) {
                        isLoadingMore = true;
                        page++;
                        mPresenter.getVideoDataList(page);
                    }
                } else {
                    if (position == mAdapter.getData().size() - 3 || position == mAdapter.getData().size() - 2 || position == mAdapter.getData().size() - 1) {
                        isLoadingMore = true;
                        page++;
                        mPresenter.getVideoDataList(page);
                    }
                }
            }

            // Plays the first page shown without applying the prefetch rule.
            @Override
            public void onFirstSelected(int position, boolean isNext) {
                Log.e("api2", isNext + "onFirstSelected:" + position);
                playVideo(position);
            }
        });

        // With no videoId the feed starts at page 1; otherwise only that video is requested.
        if (TextUtils.isEmpty(VideoDataPresenter.videoId)) {
            mPresenter.getVideoDataList(page);
        } else {
            mPresenter.getSingleVideoData(VideoDataPresenter.videoId);
        }
    }

    /**
     * Sets up NoHttp with 20-second connect and read timeouts (20 * 1000 ms) on OkHttp, then
     * rebuilds the default headers. It runs from initUI and from setToken, so it can run more than
     * once per view.
     */
    private void initNoHttp() {
        NoHttp.initialize(InitializationConfig.newBuilder(getContext())
                .connectionTimeout(20 * 1000)
                .readTimeout(20 * 1000)
                .networkExecutor(new OkHttpNetworkExecutor())
                .build());

        CommonConfig.setHeaders();
    }

    /**
     * One looping VideoView and one controller are built here and reused for every item; playVideo
     * moves them from container to container.
     */
    private void initVideoView() {
        mVideoView = new VideoView<>(getContext());
        mVideoView.setLooping(true);
        mController = new TikTokController(getContext());
    }

    /**
     * Moves the shared player into the item on screen and starts the video at position. It returns
     * without changing curPos when the position is already current, when the view is hidden, or
     * when the list has no attached children yet.
     */
    private void playVideo(int position) {
        if (position == curPos || isHidden) {
            return;
        }
        VideoItemBean videoBean = mAdapter.getData().get(position);
        if (rcvTikTok.getChildCount() == 0) {
            return;
        }
        // The first attached child is taken as the item on screen; the item layout must contain
        // the video_container and tiktok_View ids used below.
        View itemView = rcvTikTok.getChildAt(0);
        if (itemView == null) {
            return;
        }
        FrameLayout mContainer = itemView.findViewById(R.id.video_container);
        TikTokView mTikTokView = itemView.findViewById(R.id.tiktok_View);

        ImageView play_btn = mTikTokView.findViewById(R.id.play_btn);
        // The player is released and detached from its old container before being added to the new
        // one, because a View that already has a parent cannot be added elsewhere; addView would
        // throw IllegalStateException.
        mVideoView.release();
        Utils.removeViewFormParent(mVideoView);
        mController.addControlComponent(mTikTokView, true);
        mVideoView.setVideoController(mController);
        // Landscape sources (width greater than height) keep the default scale. Portrait or square
        // sources are center-cropped.
        if (StringUtils.toDouble(videoBean.getWidth()) > StringUtils.toDouble(videoBean.getHeight())) {//适配手机视频拉伸
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        } else {
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        }
        mVideoView.setUrl(videoBean.getShipin().getPath());
        // Index 0 puts the video beneath the container's other children.
        mContainer.addView(mVideoView, 0);
        mVideoView.start();
        // curPos is set only after start, and each successful switch reports one play to the
        // server through repeatVideoData.
        this.curPos = position;
        repeatVideoData(videoBean);
        isPause = false;

        // A new listener replaces the old one each time the player moves into this item. It pauses
        // or starts by asking the player for its state, not by reading the local flag.
        play_btn.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    isPlaying = false;
                } else {
                    mVideoView.start();
                    isPlaying = true;
                }
            }
        });
    }

    /**
     * Always pauses, but records isPause only when the player was prepared or playing.
     */
    private void pauseVideo() {
        if (mVideoView != null) {
            if (mVideoView.isPrepare() || mVideoView.isPlaying()) {
                isPause = true;
            }
            mVideoView.pause();
        }
    }

    /**
     * Clears isPause before resuming, so a later activity resume does not resume again.
     */
    private void resumeVideo() {
        if (mVideoView != null) {
            isPause = false;
            mVideoView.resume();
        }
    }

    /**
     * A new popup is built on each call and loads comment page 1 with the first-loading option.
     * tvCommentCount is handed to it, and closing it resets the input hint.
     */
    private void showCommentPop(VideoItemBean videoBean, TextView tvCommentCount, int pos) {
        commentPop = new CommentPop(getContext(), tvCommentCount, videoBean, VideoDataPresenter.myUserId, VideoDataPresenter.head_img);
        commentPop.setPopupGravity(Gravity.BOTTOM);
        commentPop.showPopupWindow();
        commentPop.getCommentList(1, CommentPop.OPTION_FIRST_LOADING);
        commentPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                commentPop.etInputComment.setHint("我来说两句");
            }

        });
        commentPop.setOnLongClickListener(new CommentPop.OnLongClickListener() {
            @Override
            public void longClick(String commentId, String userId, String content) {

            }
        });
        commentPop.setOnAvatarClickListener(new CommentPop.OnAvatarClickListener() {
            @Override
            public void avatarClick(String userId, String userName) {
                Log.e("api2", "name:" + userName);
                Bundle mBundle = new Bundle();
                mBundle.putString("User_ID", userId);
                mBundle.putString("User_Name", userName);
            }
        });

    }

    // 当前在主界面中，暂停播放
    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Recording isPause here is what lets onActivityResume restart the video later.
        pauseVideo();
        Log.d("Video_Play_TAG", " video fragment Pause ");
    }

    // 当前在主界面中，开始播放
    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Resumes only what pauseVideo recorded as paused, and only while the view is not hidden.
        if (isPause && !isHidden) {
            resumeVideo();
        }
    }

    @Override
    public void livingClick(VideoItemBean videoBean, int pos) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnchor", false);
        bundle.putString("Anchor_ID", videoBean.getUser_id());
    }

    /**
     * Sends a "home" event whose detail holds the item's user id.
     */
    @Override
    public void headClick(VideoItemBean videoBean, int pos) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> option = new HashMap<>();
        option.put("userId", videoBean.getUser_id());
        params.put("detail", option);
        fireEvent("home", params);
    }

    /**
     * Follow, collect, like and comment clicks do nothing unless myUserId is set.
     */
    @Override
    public void followClick(VideoItemBean videoBean, TextView tvFollow) {
        if (!TextUtils.isEmpty(VideoDataPresenter.myUserId)) {
            followMaster(videoBean, tvFollow);
        }
    }

    @Override
    public void collectClick(VideoItemBean videoBean, TextView tvCollectNum, ImageView ivCollect) {
        if (!TextUtils.isEmpty(VideoDataPresenter.myUserId)) {
            collectVideo(videoBean, tvCollectNum, ivCollect);
        }
    }

    @Override
    public void likeClick(VideoItemBean videoBean, int pos, TextView tvLikeNum, ImageView ivHead) {
        if (!TextUtils.isEmpty(VideoDataPresenter.myUserId)) {
            likeVideoList(videoBean, tvLikeNum, ivHead);
        }
    }

    @Override
    public void foodLinkClick(VideoItemBean videoBean, int pos) {
    }

    @Override
    public void commentClick(VideoItemBean videoBean, int pos, TextView tvCommentCount) {
        if (!TextUtils.isEmpty(VideoDataPresenter.myUserId)) {
            showCommentPop(videoBean, tvCommentCount, pos);
        }
    }

    /**
     * Opens the share dialog; nothing is sent until the dialog calls shareWx, which fires a
     * "share" event carrying isFriend, videoId, videoName and videoCover.
     */
    @Override
    public void shareClick(VideoItemBean videoBean, int pos, TextView tvShareCount) {
        new XPopup.Builder(getContext())
                .asCustom(new ShareDialog(getContext(), new ShareDialog.Listener() {
                    @Override
                    public void shareWx(boolean isFriend) {
                        Map<String, Object> params = new HashMap<>();
                        Map<String, Object> option = new HashMap<>();
                        option.put("isFriend", isFriend);
                        option.put("videoId", videoBean.getVideo_id());
                        option.put("videoName", videoBean.getWenben());
                        option.put("videoCover", videoBean.getShipin().getThumb());
                        params.put("detail", option);
                        fireEvent("share", params);
                    }
                })).show();
    }

    /**
     * Fires a "goods" event with the item's goods id and name; a null item is ignored.
     */
    @Override
    public void goodsClick(VideoItemBean videoBean, int pos) {
        if (videoBean != null) {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> option = new HashMap<>();
            option.put("goodsId", videoBean.getGoods_id());
            option.put("goodsName", videoBean.getGoods_name());
            params.put("detail", option);
            fireEvent("goods", params);
        }
    }

    /**
     * 点赞
     */
    public void likeVideoList(VideoItemBean videoBean, TextView tvLikeNum, ImageView ivLike) {
        // Sends the item's video id and the current user id, and only a response with code 1
        // changes anything. The toggle reads yilike: 1 becomes 0 with like_num minus one, and any
        // other value becomes 1 with plus one. With yilike 1 and like_num 5, the view shows 4 and
        // the white heart; failures leave the item and views as they were.
        ProRequest.get(getContext())
                .setUrl(VideoRequestApi.getUrl(VideoRequestApi.URL_HOME_VIDEO_LIKE))
                .addParam("freeshipinliebiao_id", videoBean.getVideo_id())
                .addParam("user_id", VideoDataPresenter.myUserId)
                .build()
                .postAsync(new ICallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        if (data != null && data.code == 1) {

                            if (videoBean.getYilike() == 1) {
                                videoBean.setYilike(0);
                                videoBean.setLike_num(videoBean.getLike_num() - 1);
                                tvLikeNum.setText(videoBean.getLike_num() + "");
                                ivLike.setImageResource(R.mipmap.icon_heard_white);
                            } else {
                                videoBean.setYilike(1);
                                videoBean.setLike_num(videoBean.getLike_num() + 1);
                                tvLikeNum.setText(videoBean.getLike_num() + "");
                                ivLike.setImageResource(R.mipmap.icon_heard_red);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * 收藏
     */
    public void collectVideo(VideoItemBean videoBean, TextView tvCollectNum, ImageView ivCollect) {
        // Same toggle on yishoucang and shoucang_num, applied only for code 1. For example,
        // yishoucang 0 with shoucang_num 2 becomes 1 with 3 and the collected icon.
        ProRequest.get(getContext())
                .setUrl(VideoRequestApi.getUrl(VideoRequestApi.URL_HOME_VIDEO_COLLECT))
                .addParam("freeshipinliebiao_id", videoBean.getVideo_id())
                .addParam("user_id", VideoDataPresenter.myUserId)
                .build()
                .postAsync(new ICallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        if (data != null && data.code == 1) {
                            if (videoBean.getYishoucang() == 1) {
                                videoBean.setYishoucang(0);
                                videoBean.setShoucang_num(videoBean.getShoucang_num() - 1);
                                tvCollectNum.setText(videoBean.getShoucang_num() + "");
                                ivCollect.setImageResource(R.mipmap.icon_collect);
                            } else {
                                videoBean.setYishoucang(1);
                                videoBean.setShoucang_num(videoBean.getShoucang_num() + 1);
                                tvCollectNum.setText(videoBean.getShoucang_num() + "");
                                ivCollect.setImageResource(R.mipmap.icon_collected);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * 关注
     */

    public void followMaster(VideoItemBean videoBean, TextView tvFollow) {
        // Sends the item's author id as "shuzi". On code 1, yiguanzhu flips, and the follow button
        // hides when it becomes 1 and shows when it becomes 0.
        ProRequest.get(getContext())
                .setUrl(VideoRequestApi.getUrl(VideoRequestApi.URL_FOLLOW_MASTER))
                .addParam("shuzi", videoBean.getUser_id())
                .addParam("user_id", VideoDataPresenter.myUserId)
                .build()
                .postAsync(new ICallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        if (data != null && data.code == 1) {
                            if (videoBean.getYiguanzhu() == 1) {
                                videoBean.setYiguanzhu(0);
                                tvFollow.setVisibility(View.VISIBLE);
                            } else {
                                videoBean.setYiguanzhu(1);
                                tvFollow.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * 视频播放记录
     */
    public void repeatVideoData(VideoItemBean videoBean) {
        // Reports a play of the item's video; both callbacks ignore the result.
        ProRequest.get(getContext())
                .setUrl(VideoRequestApi.getUrl(VideoRequestApi.URL_VIDEO_PLAY_ADD))
                .addParam("aid", videoBean.getVideo_id())
                .build()
                .postAsync(new ICallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }


    /**
     * Refresh is ended and isLoadingMore cleared first, so the next landing near the end can ask
     * again. Page 1 with data replaces the adapter's list, and later pages append. An empty page 1
     * clears the list and shows the no-data panel. An empty later page only rolls page back; for
     * example, an empty page 3 leaves page at 2.
     */
    @Override
    public void getVideoDataListResponse(List<VideoItemBean> data) {
        refreshLayout.finishRefresh();
        isLoadingMore = false;
        if (data != null && data.size() > 0) {
            llEmpty.setVisibility(View.GONE);
            if (page == 1) {
                mAdapter.addNewData(data);
                // Only a refresh sets isRefresh, so only then does this response start item 0
                // itself; curPos was reset to -1, so playVideo(0) is not skipped as current.
                if (isRefresh) {
                    isRefresh = false;
                    playVideo(0);
                }
            } else {
                mAdapter.addData(data);
            }
        } else {
            if (page > 1) {
                page--;
            } else {
                mAdapter.addNewData(new ArrayList<VideoItemBean>());
                textTip.setText("暂无数据");
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A failed later page rolls page back so that the same page is asked for again. A failed page
     * 1 shows the empty panel with whatever tip text is current.
     */
    @Override
    public void getVideoDataListError() {
        refreshLayout.finishRefresh();
        isLoadingMore = false;
        if (page > 1) {
            page--;
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In list mode, isRefresh, page and curPos are reset before page 1 is requested. With a
     * videoId set, the refresh spinner ends at once and only that video is fetched again.
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        if (TextUtils.isEmpty(VideoDataPresenter.videoId)) {
            isRefresh = true;
            page = 1;
            curPos = -1;
            mPresenter.getVideoDataList(page);
        } else {
            refreshLayout.finishRefresh();
            mPresenter.getSingleVideoData(VideoDataPresenter.videoId);
        }
    }

}
