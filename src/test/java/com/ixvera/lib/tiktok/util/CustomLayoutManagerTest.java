/*
 * Lays out five empty beans in a RecyclerView with CustomLayoutManager and records the
 * OnPageSlideListener callbacks. The first layout gives one first-selected call, and each fling
 * then gives a release and a select. Each event also carries the adapter position of child 0, so a
 * select shows that the chosen row is already on screen when it is reported.
 */
package com.ixvera.lib.tiktok.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixvera.lib.tiktok.adapter.TikTokListAdapter;
import com.ixvera.lib.tiktok.bean.VideoItemBean;
import com.ixvera.lib.tiktok.listener.OnPageSlideListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomLayoutManagerTest {

    @Test
    public void reportsFirstRowThenOneRowPerFlingWithThatRowOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        CustomLayoutManager manager = new CustomLayoutManager(activity, RecyclerView.VERTICAL, false);
        List<String> events = new ArrayList<>();
        // Each event also names the row at child 0, where MediaView puts the player.
        manager.setOnPageSlideListener(new OnPageSlideListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                events.add("release " + position);
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                events.add("selected " + position + " " + isNext + " " + rv.getChildAdapterPosition(rv.getChildAt(0)));
            }

            @Override
            public void onFirstSelected(int position, boolean isNext) {
                events.add("first " + position + " " + rv.getChildAdapterPosition(rv.getChildAt(0)));
            }
        });
        rv.setLayoutManager(manager);
        TikTokListAdapter adapter = new TikTokListAdapter();
        adapter.addNewData(JSON.parseArray("[{},{},{},{},{}]", VideoItemBean.class));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();
        // The first layout reports row 0 once through onFirstSelected, with row 0 at child 0.
        assertEquals("[first 0 0]", events.toString());

        events.clear();
        // A 100 px drag followed by a strong downward fling settles one row on: row 0 is released,
        // and row 1 is selected with isNext true while already at child 0.
        rv.scrollBy(0, 100);
        rv.fling(0, 8000);
        // Two seconds of looper time let the fling and the snap finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[release 0, selected 1 true 1]", events.toString());

        events.clear();
        rv.scrollBy(0, -100);
        // The reverse drag and fling go back one row, which is reported with isNext false.
        rv.fling(0, -8000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[release 1, selected 0 false 0]", events.toString());
    }
}
