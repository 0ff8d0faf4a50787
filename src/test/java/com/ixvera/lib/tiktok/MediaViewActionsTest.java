/*
 * Drives the like, collect and follow buttons and the avatar, goods and share taps on row 0 of a
 * loaded feed through FeedHost. It checks the bean flags, the counts, the icons and the events the
 * view raises. Each test builds its own host into h, and the shared teardown stops it.
 */
package com.ixvera.lib.tiktok;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.lib.tiktok.bean.VideoItemBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaViewActionsTest {
    private FeedHost h;

    @After
    public void stop() {
        // Idles the host five times before stopping it, so work still queued from the last taps
        // gets its turn first.
        for (int i = 0; i < 5; i++) {
            h.idle();
        }
        h.stop();
    }

    private int icon(int id) {
        // Reads which mipmap resource the ImageView's drawable was built from, through the
        // Robolectric shadow.
        return shadowOf(((ImageView) h.row().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Row 0's like, collect and follow state as the bean and the row show it. */
    private String state() {
        // Example: "12red 01none 14" means yilike 1, like count 2 and a red heart; yishoucang 0,
        // collect count 1 and the plain icon; yiguanzhu 1 with the follow icon at visibility 4
        // (INVISIBLE).
        VideoItemBean b = h.adapter().getItem(0);
        return b.getYilike() + ((TextView) h.row().findViewById(R.id.tv_like_num)).getText().toString()
                + (icon(R.id.iv_like) == R.mipmap.icon_heard_red ? "red " : "white ")
                + b.getYishoucang() + ((TextView) h.row().findViewById(R.id.tv_collect_num)).getText()
                + (icon(R.id.iv_collect) == R.mipmap.icon_collected ? "collected " : "none ")
                + b.getYiguanzhu() + h.row().findViewById(R.id.iv_add_friend).getVisibility();
    }

    private void tapAll(String expected) {
        h.click(R.id.iv_like);
        h.click(R.id.iv_collect);
        h.click(R.id.iv_add_friend);
        // Always idles 10 times, then keeps going up to 40 in all until the state matches; if it
        // never matches, the assert below reports the last state.
        for (int i = 0; i < 40 && (i < 10 || !state().equals(expected)); i++) {
            h.idle();
        }
        assertEquals(expected, state());
    }

    @Test
    public void likeCollectAndFollowFlipOnCode1() throws Exception {
        h = FeedHost.loaded();
        assertEquals("12red 01none 14", state());
        // Each tap flips its flag: the like count goes 2→1 with a white heart, the collect count
        // goes 1→2 with the collected icon, and follow becomes 0 with the icon VISIBLE (0).
        tapAll("01white 12collected 00");
        // Tapping again restores like and collect; follow returns to 1, but the icon is now GONE
        // (8), not INVISIBLE as at load.
        tapAll("12red 01none 18");
    }

    @Test
    public void refusedOrSignedOutTapsChangeNothing() throws Exception {
        // With no myUserId the taps leave row 0 exactly as loaded, and the same holds for user 2
        // under the token "nobody".
        h = FeedHost.loaded("myUserId", null);
        tapAll("12red 01none 14");
        h.mediaView.updateProperty("myUserId", "2");
        h.mediaView.updateProperty("token", "nobody");
        tapAll("12red 01none 14");
    }

    @Test
    public void avatarGoodsAndShareTapsFireTheirEvents() throws Exception {
        h = FeedHost.loaded("videoId", "2");
        h.click(R.id.iv_head);
        h.click(R.id.ll_video_goods);
        ViewGroup content = h.activity.findViewById(android.R.id.content);
        for (int option : new int[]{R.id.tv_weChat, R.id.tv_pyq, R.id.iv_close}) {
            h.click(R.id.iv_share);
            // The share sheet is the content view's second child; each option, close included,
            // removes it again.
            content.getChildAt(1).findViewById(option).performClick();
            assertEquals(1, content.getChildCount());
        }
        // tv_weChat shares with isFriend=true, tv_pyq with isFriend=false, and iv_close adds no
        // event.
        assertEquals("home {detail={userId=1}}|goods {detail={goodsId=88, goodsName=精选五花肉 500g}}"
                + "|share {detail={videoName=五花肉这样挑才好吃, videoCover=media/2.jpg, isFriend=true, videoId=2}}"
                + "|share {detail={videoName=五花肉这样挑才好吃, videoCover=media/2.jpg, isFriend=false, videoId=2}}",
                String.join("|", h.events));
    }
}
