/*
 * Receives VideoDataPresenter's answers: a video list, which may be null or empty, or an error
 * signal without details.
 */
package com.ixvera.lib.tiktok.presenter;

import com.ixvera.lib.tiktok.bean.VideoItemBean;

import java.util.List;

public interface IVideoDataView {

    void getVideoDataListResponse(List<VideoItemBean> data);

    void getVideoDataListError();
}
