/*
 * Fetches feed pages or a single video asynchronously and reports each outcome to an
 * IVideoDataView. The static filters are read when a request is built, so changing them later does
 * not affect a request already sent, and every presenter sees the same values. Both requests
 * answer through the same list callback, so the view handles feed and single-video mode in one
 * place. A code other than 1, a RuntimeException while parsing, or a transport failure each become
 * getVideoDataListError.
 */
package com.ixvera.lib.tiktok.presenter;

import android.content.Context;

import com.ixvera.lib.tiktok.VideoRequestApi;
import com.ixvera.lib.tiktok.bean.VideoItemBean;
import com.ixvera.lib.tiktok.bean.VideoListData;
import com.ixvera.network.ProRequest;
import com.ixvera.network.core.ICallback;
import com.ixvera.network.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the feed for MediaView. The static fields are MediaView's props, shared by every
 * instance.
 */
public class VideoDataPresenter {

    public static String token;
    public static String province;
    public static String myUserId;
    public static String head_img;
    /**
     * Author filter of the list request.
     */
    public static String user_id;
    /**
     * Category filter of the list request.
     */
    public static String freeshipinfenlei_id;
    /**
     * A non-empty id puts MediaView in single-video mode.
     */
    public static String videoId;

    private final Context mContext;
    /**
     * Each response reaches this view through exactly one callback, either the list or the error.
     */
    private final IVideoDataView mView;

    public VideoDataPresenter(Context context, IVideoDataView view) {
        mContext = context;
        mView = view;
    }

    /**
     * Answers with the page's videos. Unset filters are not sent.
     */
    public void getVideoDataList(int page) {
        // page is sent exactly as given, so the caller decides the numbering and keeps track of
        // which page comes next.
        ProRequest.get(mContext)
                .setUrl(VideoRequestApi.getUrl(VideoRequestApi.URL_VIDEO_LIST))
                .addParam("page", page)
                .addParam("user_id", user_id)
                .addParam("freeshipinfenlei_id", freeshipinfenlei_id)
                .build()
                .postAsync(new ICallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        List<VideoItemBean> list;
                        try {
                            // The code must equal 1. Any other number reports an error before the
                            // data is parsed.
                            if (JSONUtils.getIntNoteJson(response, "code") != 1) {
                                mView.getVideoDataListError();
                                return;
                            }
                            VideoListData listData = JSONUtils.parserObject(response, "data", VideoListData.class);
                            // A missing data object gives a null list, and that null is still
                            // delivered as a success.
                            list = listData == null ? null : listData.data;
                        } catch (RuntimeException e) {
                            // A RuntimeException from malformed JSON becomes the error callback
                            // instead of escaping the network callback.
                            mView.getVideoDataListError();
                            return;
                        }
                        // The call sits outside the try, so an exception thrown inside the view is
                        // not reported back to it as a request error.
                        mView.getVideoDataListResponse(list);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        mView.getVideoDataListError();
                    }
                });
    }

    /**
     * Answers with a one-item list holding the video.
     */
    public void getSingleVideoData(String id) {
        ProRequest.get(mContext)
                .setUrl(VideoRequestApi.getUrl(VideoRequestApi.URL_SINGLE_VIDEO_DETAIL))
                .addParam("freeshipinliebiao_id", id)
                .build()
                .postAsync(new ICallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        VideoItemBean bean;
                        try {
                            if (JSONUtils.getIntNoteJson(response, "code") != 1) {
                                mView.getVideoDataListError();
                                return;
                            }
                            // Here data is the video object itself, not a wrapper holding a list
                            // as in the feed request.
                            bean = JSONUtils.parserObject(response, "data", VideoItemBean.class);
                        } catch (RuntimeException e) {
                            mView.getVideoDataListError();
                            return;
                        }
                        List<VideoItemBean> list = new ArrayList<>();
                        // A null bean gives an empty list instead of an error, so the view takes
                        // the success path with zero rows.
                        if (bean != null) {
                            list.add(bean);
                        }
                        // The call stays outside the try for the same reason as in the feed
                        // callback.
                        mView.getVideoDataListResponse(list);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        mView.getVideoDataListError();
                    }
                });
    }
}
