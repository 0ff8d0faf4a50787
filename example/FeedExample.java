import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.lib.tiktok.MediaView;
import com.ixvera.lib.tiktok.R;
import com.ixvera.lib.tiktok.adapter.TikTokListAdapter;
import com.ixvera.lib.tiktok.bean.VideoItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

import backend.VideoBackend;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

/**
 * The host's part, as a uni-app page plays it: starts the video backend replacement with
 * example/data.json, creates MediaView in an Activity, sets its props, prints the rows the feed shows
 * and every event the component fires. Run it with
 * mvn -B test -Dtest=FeedExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class FeedExample {

    @Test
    public void run() throws Exception {
        // The device's part: Robolectric's MediaPlayer plays only sources it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        VideoBackend backend = VideoBackend.start(new File("example/data.json"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniSDKInstance instance = new UniSDKInstance(activity);
        instance.setOnFireEventListener((type, params) -> System.out.println("event " + type + " " + params));

        MediaView mediaView = new MediaView(instance, null, new AbsComponentData());
        mediaView.updateProperty("base_url", backend.url());
        mediaView.updateProperty("token", "token2");
        mediaView.updateProperty("myUserId", "2");
        mediaView.updateProperty("head_img", "media/avatar2.png");
        mediaView.updateProperty("province", "上海");
        FrameLayout hostView = mediaView.getHostView();
        activity.setContentView(hostView);

        RecyclerView list = hostView.findViewById(R.id.rcv_tik_tok);
        TikTokListAdapter adapter = (TikTokListAdapter) list.getAdapter();
        for (int i = 0; i < 100 && adapter.getData().isEmpty(); i++) {
            idle();
        }
        idle();
        for (VideoItemBean row : adapter.getData()) {
            System.out.println("row " + row.getVideo_id() + " | " + row.getUser_user_nickname() + " | " + row.getWenben()
                    + " | likes " + row.getLike_num() + " | comments " + row.getComment_num()
                    + " | collects " + row.getShoucang_num() + " | " + row.getShipin().getPath());
        }
        // A viewer's tap on the avatar of the row on screen: the component fires "home".
        list.getChildAt(0).findViewById(R.id.iv_head).performClick();
        idle();
        mediaView.invokeMethod("pause");
        mediaView.onActivityDestroy();
        backend.stop();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
