/*
 * Checks the video feed that MediaView shows: the first page per user, category or single video,
 * the empty and loading tip, paging as the viewer lands near the end, refreshes by pull and by the
 * JS refresh method, and the shared player's state under the play button, JS calls and the
 * activity lifecycle. Play counts are read directly from the test backend over HTTP, so a test can
 * wait until the view has reported a play. Row data is compared as id:like pairs built by rows().
 */
package com.ixvera.lib.tiktok;

import static org.junit.Assert.assertEquals;
import static xyz.doikki.videoplayer.player.BaseVideoView.STATE_IDLE;
import static xyz.doikki.videoplayer.player.BaseVideoView.STATE_PAUSED;
import static xyz.doikki.videoplayer.player.BaseVideoView.STATE_PLAYING;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.lib.tiktok.bean.VideoItemBean;
import com.ixvera.lib.tiktok.listener.OnPageSlideListener;
import com.ixvera.lib.tiktok.util.CustomLayoutManager;
import com.ixvera.network.core.NetSetting;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xyz.doikki.videoplayer.player.BaseVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaViewFeedTest {
    /**
     * A closed local port, so requests to it fail.
     */
    private static final String CLOSED = "http://127.0.0.1:1";
    private FeedHost h;

    @After
    public void stop() {
        h.stop();
    }

    /** Row ids, with the viewer's like flag: "1:1 2:1 5:0". */
    private String rows() {
        StringBuilder s = new StringBuilder();
        for (VideoItemBean b : h.adapter().getData()) {
            s.append(b.getVideo_id()).append(':').append(b.getYilike()).append(' ');
        }
        return s.toString().trim();
    }

    private View find(int id) {
        return h.mediaView.getHostView().findViewById(id);
    }

    private String tip() {
        return ((TextView) find(R.id.text_tip)).getText().toString();
    }

    /** The backend's play count of a video. */
    private int looks(int aid) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(h.backend.url() + "/api/m2677/651e8448357f8?freeshipinliebiao_id=" + aid).build()).execute()) {
            // Returns look_sum from the data object of the video's detail record.
            return JSON.parseObject(r.body().string()).getJSONObject("data").getIntValue("look_sum");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The shared player in the row on screen: its state, or a field. */
    static Object player(FeedHost h, String field) throws Exception {
        // The player is the first child of the row's video_container; idling first lets pending
        // state changes land.
        BaseVideoView<?> p = (BaseVideoView<?>) ((ViewGroup) h.row().findViewById(R.id.video_container)).getChildAt(0);
        h.idle();
        if (field == null) {
            return p.getCurrentPlayState();
        }
        // Any other value is a private BaseVideoView field read by reflection, such as mUrl or
        // mIsLooping.
        Field f = BaseVideoView.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(p);
    }

    private void settle() {
        // Twenty idles give a smooth scroll, and any page load it starts, time to finish.
        for (int i = 0; i < 20; i++) {
            h.idle();
        }
    }

    private void landOn(int row) {
        h.list.smoothScrollToPosition(row);
        settle();
    }

    @Test
    public void feedLoadsTheViewersFilteredPageAndPlaysRow0() throws Exception {
        h = FeedHost.start("userId", "1");
        // Before the first answer arrives, the empty view is up with the loading tip.
        assertEquals("加载中... " + View.VISIBLE, tip() + " " + find(R.id.ll_empty).getVisibility());
        h.waitUntil(() -> !h.adapter().getData().isEmpty());
        // User 1's page holds videos 1, 2 and 5, and only 1 and 2 are liked.
        assertEquals("1:1 2:1 5:0", rows());
        assertEquals(1, h.adapter().getItem(0).getYiguanzhu());
        assertEquals(View.GONE, find(R.id.ll_empty).getVisibility());
        // Playing row 0 raises video 1's play count on the backend to 121.
        h.waitUntil(() -> looks(1) == 121);
        assertEquals(STATE_PLAYING, player(h, null));
        assertEquals("true 5 media/1.mp4", player(h, "mIsLooping") + " " + player(h, "mCurrentScreenScaleType") + " " + player(h, "mUrl"));
    }

    @Test
    public void playButtonJsMethodsAndTheActivityPauseAndResume() throws Exception {
        h = FeedHost.loaded();
        h.click(R.id.play_btn);
        assertEquals(STATE_PAUSED, player(h, null));
        h.click(R.id.play_btn);
        assertEquals(STATE_PLAYING, player(h, null));
        h.mediaView.invokeMethod("pause");
        assertEquals(STATE_PAUSED, player(h, null));
        h.mediaView.invokeMethod("play");
        assertEquals(STATE_PLAYING, player(h, null));
        h.mediaView.onActivityPause();
        assertEquals(STATE_PAUSED, player(h, null));
        h.mediaView.onActivityResume();
        assertEquals(STATE_PLAYING, player(h, null));
        // Resume restarts only what the activity pause stopped.
        h.click(R.id.play_btn);
        h.mediaView.onActivityPause();
        h.mediaView.onActivityResume();
        assertEquals(STATE_PAUSED, player(h, null));
        h.mediaView.onActivityDestroy();
        // Destroy leaves the player in STATE_IDLE.
        assertEquals(STATE_IDLE, player(h, null));
    }

    @Test
    public void failedFirstPageShowsTheEmptyViewAndAnEmptyOneNoData() throws Exception {
        h = FeedHost.loaded();
        h.mediaView.updateProperty("base_url", CLOSED);
        h.mediaView.invokeMethod("refresh");
        h.waitUntil(() -> find(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // A failed refresh shows the empty view but keeps the loading tip and the 3 rows already
        // there.
        assertEquals("加载中... 3", tip() + " " + h.adapter().getData().size());
        h.mediaView.updateProperty("base_url", h.backend.url());
        h.mediaView.updateProperty("userId", "3");
        h.mediaView.invokeMethod("refresh");
        // User 3's page is empty, so the tip becomes the no-data text and the rows clear.
        h.waitUntil(() -> tip().equals("暂无数据"));
        assertEquals("", rows());
    }

    @Test
    public void landingNearTheEndAppendsTheNextPageAndAnEmptyOrFailedOneStepsBack() throws Exception {
        h = FeedHost.loaded("freeshipinfenlei_id", "2");
        assertEquals("3:0 4:0 5:0", rows());
        // Landing on row 1 of 3 asks for page 2 of category 2, which is empty, so the page number
        // steps back to 1 and nothing is added.
        landOn(1);
        // Page 2 of this category is empty; page steps back to 1.
        h.mediaView.updateProperty("freeshipinfenlei_id", null);
        h.mediaView.updateProperty("base_url", CLOSED);
        // With the category cleared and the backend closed, page 2 fails and the page number steps
        // back again.
        landOn(2);
        // Page 2 failed; page steps back to 1 again, so the next landing asks page 2 of all videos.
        h.mediaView.updateProperty("base_url", h.backend.url());
        landOn(1);
        h.waitUntil(() -> h.adapter().getData().size() == 5);
        // Page 2 of all videos holds 4 and 5, appended after the category's 3, 4 and 5, so ids 4
        // and 5 appear twice.
        assertEquals("3:0 4:0 5:0 4:0 5:0", rows());
        // Two landings before the answer ask for one page.
        List<String> pages = new CopyOnWriteArrayList<>();
        // Records each request body that names current_page, to count page requests.
        NetSetting.getInstance().addNetworkInterceptor(body -> {
            if (body.contains("current_page")) {
                pages.add(body);
            }
        });
        Field f = CustomLayoutManager.class.getDeclaredField("mListener");
        f.setAccessible(true);
        OnPageSlideListener slide = (OnPageSlideListener) f.get(h.list.getLayoutManager());
        // Two selections near the end, made before any answer arrives, produce one page request;
        // the interceptor is removed before the assert.
        slide.onPageSelected(3, true);
        slide.onPageSelected(4, true);
        settle();
        NetSetting.getInstance().addNetworkInterceptor(null);
        assertEquals(1, pages.size());
    }

    @Test
    public void pullAndJsRefreshReloadPage1WithTheNewTokenAndPlayRow0() throws Exception {
        h = FeedHost.loaded();
        h.waitUntil(() -> looks(1) == 121);
        h.mediaView.updateProperty("token", "token1");
        ((SmartRefreshLayout) find(R.id.refresh_layout)).autoRefresh();
        // Under token1 no video is liked, and the reload plays row 0 again, so video 1's count
        // goes 121→122.
        h.waitUntil(() -> rows().equals("1:0 2:0 3:0"));
        h.waitUntil(() -> looks(1) == 122);
        h.mediaView.updateProperty("userId", "2");
        h.mediaView.invokeMethod("refresh");
        // User 2's page holds videos 3 and 4; playing row 0 sets video 3's count to 31, and the
        // player gets scale type 0 with media/3.mp4.
        h.waitUntil(() -> rows().equals("3:0 4:1"));
        h.waitUntil(() -> looks(3) == 31);
        assertEquals(STATE_PLAYING, player(h, null));
        assertEquals("0 media/3.mp4", player(h, "mCurrentScreenScaleType") + " " + player(h, "mUrl"));
    }

    @Test
    public void videoIdShowsOnlyThatVideoAndRefreshFetchesItAgain() throws Exception {
        h = FeedHost.loaded("videoId", "3");
        assertEquals("3:0 0", rows() + " " + h.adapter().getItem(0).getYishoucang());
        h.mediaView.updateProperty("token", "token1");
        h.mediaView.invokeMethod("refresh");
        // Refresh fetches the single video again under token1, whose collect flag is 1, and the
        // feed still holds only video 3.
        h.waitUntil(() -> h.adapter().getItem(0).getYishoucang() == 1);
        assertEquals("3:0", rows());
    }
}
