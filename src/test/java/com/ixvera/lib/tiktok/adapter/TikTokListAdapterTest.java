/*
 * Binds VideoItemBean rows into TikTokListAdapter inside a RecyclerView on a Robolectric activity
 * and checks the row's texts, visibilities and icons. It then checks how a long caption collapses
 * and expands through the span that onMessage sets. The RecyclerView is built once per test
 * instance and reused, so a second bind shows how a recycled row is overwritten.
 */
package com.ixvera.lib.tiktok.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixvera.lib.tiktok.R;
import com.ixvera.lib.tiktok.bean.VideoItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TikTokListAdapterTest {

    private final TikTokListAdapter adapter = new TikTokListAdapter();
    private RecyclerView rv;

    /** Binds the one item into the list's row (the same row each time) and returns the row. */
    private View bind(String json) {
        // The activity and list are made on the first bind only; later binds give the adapter new
        // data for the same row.
        if (rv == null) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            rv = new RecyclerView(activity);
            rv.setLayoutManager(new LinearLayoutManager(activity));
            rv.setAdapter(adapter);
            activity.setContentView(rv);
        }
        adapter.addNewData(Collections.singletonList(JSON.parseObject(json, VideoItemBean.class)));
        // Idling the main looper runs the layout pass that creates and binds the row before child
        // 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getChildAt(0);
    }

    private static String texts(View row, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return b.toString();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowShowsTheVideoAndARecycledRowDropsTheOldState() {
        View row = bind("{aid:'7',user_user_nickname:'Ann',wenben:'Hi',dituxuandian:'Hangzhou',like_num:12,comment_num:3,"
                + "shoucang_num:4,kaiguan_15492:'1',goods_id:'9',goods_name:'Tea',shipinfengmian:'http://127.0.0.1:1/c.jpg',yilike:1,yishoucang:1}");
        // Counts are shown as given, and the goods label is "商品 • " followed by goods_name.
        assertEquals("Ann|Hi|Hangzhou|12|3|4|商品 • Tea|分享|", texts(row, R.id.tv_author, R.id.tv_content,
                R.id.tv_location, R.id.tv_like_num, R.id.tv_msg_num, R.id.tv_collect_num, R.id.tv_goods_name, R.id.tv_share));
        // VISIBLE is 0, so the OR is 0 only if all three views are VISIBLE: kaiguan_15492 '1'
        // shows the official tag, a goods_id shows the goods bar and a cover shows the thumb.
        assertEquals(View.VISIBLE, shown(row, R.id.tv_official) | shown(row, R.id.ll_video_goods) | shown(row, R.id.iv_thumb));
        assertEquals(R.mipmap.icon_heard_red, icon(row, R.id.iv_like));
        assertEquals(R.mipmap.icon_collected, icon(row, R.id.iv_collect));

        row = bind("{aid:'8',kaiguan_15492:'yes'}");
        assertEquals("|", texts(row, R.id.tv_author));
        // GONE is 8 and INVISIBLE is 4, so the AND is 8 only if all three are GONE; nothing from
        // the earlier bean stays shown, and the like and collect icons go back to their unset
        // images.
        assertEquals(View.GONE, shown(row, R.id.tv_official) & shown(row, R.id.ll_video_goods) & shown(row, R.id.iv_thumb));
        assertEquals(R.mipmap.icon_heard_white, icon(row, R.id.iv_like));
        assertEquals(R.mipmap.icon_collect, icon(row, R.id.iv_collect));
    }

    @Test
    public void longTextCollapsesAndTheSpanTogglesIt() {
        TextView tv = bind("{aid:'1'}").findViewById(R.id.tv_content);
        // At 60 characters the text is over the cut, so only the first 50 show, followed by "...
        // 全文 ".
        String msg = "0123456789".repeat(6);
        String collapsed = msg.substring(0, 50) + "... 全文 ";
        adapter.onMessage(tv, msg);
        assertEquals(collapsed, tap(tv));
        // Tapping expands to the full text with " 收起 " appended, and tapping that collapses it
        // again.
        assertEquals(msg + " 收起 ", tap(tv));
        assertEquals(collapsed, tv.getText().toString());
        adapter.onMessage(tv, msg.substring(0, 50));
        // Exactly 50 characters are shown whole, with no span.
        assertEquals(msg.substring(0, 50), tv.getText().toString());
    }

    /** Taps the span (the last 3 chars), returning the text from before. */
    private static String tap(TextView tv) {
        Spanned text = (Spanned) tv.getText();
        // Both appended labels end in their span, so the span is looked up over the last 3
        // characters.
        ClickableSpan span = text.getSpans(text.length() - 3, text.length(), ClickableSpan.class)[0];
        span.onClick(tv);
        return text.toString();
    }
}
