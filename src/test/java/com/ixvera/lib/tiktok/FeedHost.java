package com.ixvera.lib.tiktok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.lib.tiktok.adapter.TikTokListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.VideoBackend;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

/**
 * Test helper: hosts MediaView as the uni-app host stand-in does, against the backend replacement
 * loaded with example/data.json. Viewer: user 2 (token2) unless the props say otherwise.
 */
public class FeedHost {
    public final VideoBackend backend;
    public final Activity activity;
    public final MediaView mediaView;
    public final RecyclerView list;
    /** Every event the component fired, as "type {params}". */
    public final List<String> events = new ArrayList<>();

    private FeedHost(String... props) throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        backend = VideoBackend.start(new File("example/data.json"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniSDKInstance instance = new UniSDKInstance(activity);
        instance.setOnFireEventListener((type, params) -> events.add(type + " " + params));
        mediaView = new MediaView(instance, null, new AbsComponentData());
        String[] all = {"base_url", backend.url(), "token", "token2", "myUserId", "2", "head_img", "media/avatar2.png",
                "province", "上海", "userId", null, "freeshipinfenlei_id", null, "videoId", null};
        for (String[] set : new String[][]{all, props}) {
            for (int i = 0; i < set.length; i += 2) {
                mediaView.updateProperty(set[i], set[i + 1]);
            }
        }
        FrameLayout hostView = mediaView.getHostView();
        activity.setContentView(hostView);
        list = hostView.findViewById(R.id.rcv_tik_tok);
    }

    /** Props as name, value pairs, applied before the view is created, as the host does. */
    public static FeedHost start(String... props) throws IOException {
        return new FeedHost(props);
    }

    /** Starts the feed and waits for its first page. */
    public static FeedHost loaded(String... props) throws IOException {
        FeedHost host = start(props);
        host.waitUntil(() -> !host.adapter().getData().isEmpty());
        host.idle();
        return host;
    }

    public TikTokListAdapter adapter() {
        return (TikTokListAdapter) list.getAdapter();
    }

    /** The row on screen. */
    public View row() {
        return list.getChildAt(0);
    }

    public void click(int id) {
        row().findViewById(id).performClick();
    }

    public void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until the condition holds (at most about 5 s), then fails if it does not. */
    public void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    public void stop() {
        backend.stop();
    }
}
