/*
 * Exercises the comment sheet that MediaView opens from the row's message icon: opening and
 * sizing, paging the list, sending with text checks, aiming a send at a comment or a reply, and
 * expanding and collapsing replies. open() loads a feed host, taps the icon, takes the sheet from
 * MediaView's private commentPop field and waits for page one. The helpers then read views inside
 * the sheet's content view. Toasts are counted through ShadowToast, so send() can wait for the
 * toast its own send raises.
 */
package com.ixvera.lib.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.lib.tiktok.comment.CommentPop;
import com.ixvera.lib.tiktok.comment.adapter.VideoCommentAdapter;
import com.ixvera.lib.tiktok.comment.bean.CommentBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The comment sheet as a viewer (user 2) uses it on video 1: 4 comments, 3 a page; comment 1 has 3 replies, 2 a page. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewCommentTest {
    private FeedHost host;
    private CommentPop pop;

    @After
    public void stop() {
        host.stop();
    }

    private CommentPop sheet() throws Exception {
        // commentPop is private, so it is read by reflection.
        Field f = MediaView.class.getDeclaredField("commentPop");
        f.setAccessible(true);
        return (CommentPop) f.get(host.mediaView);
    }

    private void open() throws Exception {
        host = FeedHost.loaded();
        host.click(R.id.iv_msg);
        pop = sheet();
        // Waits for page one to reach the adapter before any test reads rows.
        host.waitUntil(() -> list().getAdapter().getItemCount() > 0);
    }

    private <T extends View> T v(int id) {
        return pop.getContentView().findViewById(id);
    }

    private String hint() {
        return ((EditText) v(R.id.et_input_comment)).getHint().toString();
    }

    private String total() {
        return text(pop.getContentView(), R.id.tv_comment_num);
    }

    private RecyclerView list() {
        return v(R.id.rv_comment);
    }

    private static View row(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The top-level comments loaded (not all are on screen), or the replies shown under comment i. */
    private String texts(int i) {
        StringBuilder b = new StringBuilder();
        // A negative i lists the adapter's data, which includes comments that are off screen; a
        // non-negative i reads the reply rows' TextViews under that comment.
        if (i < 0) {
            for (CommentBean c : ((VideoCommentAdapter) list().getAdapter()).getData()) {
                b.append(c.getDuoxingwenben()).append('|');
            }
        }
        for (int k = 0; i >= 0 && k < replies(i).getAdapter().getItemCount(); k++) {
            b.append(text(row(replies(i), k), R.id.tv_content)).append('|');
        }
        return b.toString();
    }

    private RecyclerView replies(int i) {
        return row(list(), i).findViewById(R.id.rv_comment_child);
    }

    private void tapReply(int i, int loaded) {
        row(list(), i).findViewById(R.id.tv_reply).performClick();
        // Each tap loads one more page of replies, so the wait is on the reply count reaching the
        // expected number.
        host.waitUntil(() -> replies(i).getAdapter().getItemCount() == loaded);
    }

    private void pull(boolean up) {
        SmartRefreshLayout r = v(R.id.refresh_layout);
        // autoRefresh and autoLoadMore must report a start, so the layout is first allowed to
        // return to None; the second wait lets that request finish.
        host.waitUntil(() -> r.getState() == RefreshState.None);
        assertTrue(up ? r.autoLoadMore() : r.autoRefresh());
        host.waitUntil(() -> r.getState() == RefreshState.None);
    }

    /** Types the text, sends it by the button or the keyboard, and returns the toast. */
    private String send(String text, boolean keyboard) {
        // The toast count taken before sending lets the wait below tell this send's toast from
        // older ones.
        int toasts = ShadowToast.shownToastCount();
        EditText input = v(R.id.et_input_comment);
        input.setText(text);
        if (keyboard) {
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        } else {
            v(R.id.tv_send).performClick();
        }
        host.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void iconOpensTheSheetAtSeventyPercentWithPageOneAndTheTotal() throws Exception {
        host = FeedHost.loaded("myUserId", null);
        host.click(R.id.iv_msg);
        // Without myUserId the tap builds no sheet; the host is then replaced by a normal one.
        assertNull(sheet());
        host.stop();
        open();
        assertTrue(pop.isShowing());
        // The sheet's root is 70% of the screen height, cut to an int: on an 800 px screen that is
        // 560.
        assertEquals((int) (host.activity.getResources().getDisplayMetrics().heightPixels * 0.7), v(R.id.rl_parent).getHeight());
        assertEquals("4", total());
        assertEquals("看着就好吃！|火候怎么掌握？|收藏了，周末就做|", texts(-1));
    }

    @Test
    public void pullUpAppendsAnEmptyPageChangesNothingPullDownReloads() throws Exception {
        open();
        // The first pull adds page 2 with the fourth comment; the second gets an empty page and
        // leaves the list as it was.
        pull(true);
        pull(true);
        assertEquals("看着就好吃！|火候怎么掌握？|收藏了，周末就做|第一次做就成功了|", texts(-1));
        pull(false);
        // Pulling down reloads page one, so only its 3 comments remain.
        assertEquals(3, list().getAdapter().getItemCount());
        // A failed request stops the spinner.
        host.mediaView.updateProperty("base_url", "http://127.0.0.1:1");
        // Both pulls must still bring the layout back to None, or pull's waits would never end.
        pull(true);
        pull(false);
    }

    @Test
    public void sendChecksTheTextPostsRaisesTheCountAndReloads() throws Exception {
        open();
        // Blank text, whether empty or spaces, is refused the same way from the button and from
        // the keyboard's send action.
        assertEquals("评论内容不能为空", send("  ", false));
        assertEquals("评论内容不能为空", send("", true));
        assertEquals("评论内容不能为空", send("  ", true));
        pull(true);
        host.mediaView.updateProperty("token", "nobody");
        // A signed-out send is refused, and the list ends up back at page one's 3 comments.
        assertEquals("请先登录", send("好吃", true));
        host.waitUntil(() -> list().getAdapter().getItemCount() == 3);
        host.mediaView.updateProperty("token", "token2");
        // A send that fails keeps the text.
        host.mediaView.updateProperty("base_url", "http://127.0.0.1:1");
        EditText input = v(R.id.et_input_comment);
        input.setText("好吃");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The input still holds the text after the failed post.
        host.waitUntil(() -> input.getText().toString().equals("好吃"));
        host.mediaView.updateProperty("base_url", host.backend.url());
        assertEquals("7", text(host.row(), R.id.tv_msg_num));
        // The text is sent trimmed: " 好吃 " appears in row 0 as "好吃", the sheet total goes 4→5 and
        // the row's message count goes 7→8.
        assertEquals("评论已发布", send(" 好吃 ", false));
        host.waitUntil(() -> total().equals("5"));
        assertEquals("好吃", text(row(list(), 0), R.id.tv_content));
        assertEquals("8", text(host.row(), R.id.tv_msg_num));
    }

    @Test
    public void tappingACommentOrAReplyAimsTheNextSendThenItFallsBackToTheVideo() throws Exception {
        open();
        row(list(), 1).performClick();
        // Tapping comment 1 aims the next send at its author, which the hint shows.
        assertEquals("回复小李:", hint());
        send("同问", false);
        // The reply goes under comment 1, whose reply label now counts 1.
        host.waitUntil(() -> text(row(list(), 1), R.id.tv_reply).equals("展开1条回复"));
        tapReply(1, 1);
        // A long press on a reply puts the hint back to the video-level text.
        longPress(row(replies(1), 0));
        assertEquals("留下你的精彩评论…", hint());
        row(replies(1), 0).performClick();
        assertEquals("回复老王爱跑步:", hint());
        send("再问", false);
        host.waitUntil(() -> text(row(list(), 1), R.id.tv_reply).equals("展开2条回复"));
        tapReply(1, 2);
        // A reply to a reply shows a "回复 <name>：" prefix, and the top-level total stays 4 because
        // replies are not counted there.
        assertEquals("同问|回复 老王爱跑步：再问|", texts(1));
        assertEquals("4", total());
        // With no comment aimed at, the send goes to the video and the total becomes 5.
        send("顶", false);
        host.waitUntil(() -> total().equals("5"));
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it. */
    private void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // One second of main-looper time is well past the platform's long-press timeout, so the
        // long press fires before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        host.idle();
    }

    @Test
    public void repliesExpandPageOnFromTheLastOneAndCollapse() throws Exception {
        open();
        // Comment 1 has 3 replies at 2 a page: the first tap loads 2 and offers more, and the
        // second loads the last one, after which the label offers to collapse.
        assertEquals("展开3条回复", text(row(list(), 0), R.id.tv_reply));
        tapReply(0, 2);
        assertEquals("展开更多回复", text(row(list(), 0), R.id.tv_reply));
        tapReply(0, 3);
        assertEquals("谢谢喜欢～|我也想学|回复 小李：可以试试，很简单|", texts(0));
        // The third reply's "回复 小李：" prefix carries a blue ForegroundColorSpan (0xFF2B7DDB) that
        // covers exactly the prefix.
        Spanned s = (Spanned) ((TextView) row(replies(0), 2).findViewById(R.id.tv_content)).getText();
        ForegroundColorSpan span = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFF2B7DDB, span.getForegroundColor());
        assertEquals("回复 小李：", s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
        View r = row(list(), 0);
        assertEquals("收起", text(r, R.id.tv_reply));
        // Collapsing restores the count label and sets the reply container to GONE.
        r.findViewById(R.id.tv_reply).performClick();
        assertEquals("展开3条回复|" + View.GONE, text(r, R.id.tv_reply) + "|" + r.findViewById(R.id.rl_comment_child).getVisibility());
    }

    @Test
    public void closeIconDismissesAndPutsTheHintBack() throws Exception {
        open();
        row(list(), 0).performClick();
        // The close icon dismisses the sheet, and the hint becomes "我来说两句" in place of the reply
        // aim set by tapping comment 0.
        v(R.id.iv_delete).performClick();
        host.waitUntil(() -> !pop.isShowing());
        assertEquals("我来说两句", hint());
    }
}
