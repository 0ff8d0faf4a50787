/*
 * Exercises ProRequest's builder and its async calls against an okhttp MockWebServer on loopback,
 * inside Robolectric. Each test queues a canned reply through req and builds a request from
 * ProRequest.get. It then hands the request a callback from text or resp, which appends the result
 * to got, and await runs the main looper until the expected count of results has arrived.
 * NetSetting is a singleton that outlives one test, so setUp reinitialises it and sets the
 * user-token header to t1 before each test, and the tests check that this header reaches the
 * server. offMain notes whether any callback ran away from the main thread.
 */
package com.ixvera.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ixvera.network.core.ICallback;
import com.ixvera.network.core.NetSetting;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.utils.ProgressUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** J21–J26: ProRequest against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class ProRequestTest {
    /**
     * Parse target for the JSON replies; code and msg come from BaseResponse, while data and list
     * let the compat test see empty values turned into null.
     */
    public static class Resp extends BaseResponse {
        public Map<String, Object> data;
        public List<String> list;
    }

    /**
     * JUnit makes a new instance for each test, so every test gets its own server, started in
     * setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Results of all callbacks in arrival order; it is not cleared between the requests of one
     * test, so the n-th request of a test is awaited with await(n).
     */
    private final List<Object> got = new ArrayList<>();
    /**
     * Once set it stays true, because add ORs in each check; the first test asserts it is still
     * false at its end.
     */
    private boolean offMain;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        // init comes before setHeader because netSettingHeadersAndInterceptor shows that init
        // alone empties the headers.
        NetSetting.getInstance().init(app);
        NetSetting.getInstance().setHeader("user-token", "t1");
        NetSetting.getInstance().addNetworkInterceptor(null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ProRequest.RequestBuilder req(String path, String body) {
        // MockWebServer answers with queued responses in order, whatever the path, so the reply
        // must be enqueued before the request is sent; the path only shapes the recorded request
        // line.
        server.enqueue(new MockResponse().setBody(body));
        return ProRequest.get(app).setUrl(server.url(path).toString());
    }

    private void add(Object o) {
        // Compares the calling thread's looper with the main one.
        offMain |= Looper.myLooper() != Looper.getMainLooper();
        got.add(o);
    }

    private ICallback<String> text() {
        return new ICallback<String>() {
            public void onSuccess(String r) { add(r); }
            // A failure becomes text starting with "fail " so a test can tell it from a success by
            // that prefix; the code c is dropped.
            public void onFail(int c, String m) { add("fail " + m); }
        };
    }

    private ICallback<Resp> resp() {
        return new ICallback<Resp>() {
            public void onSuccess(Resp r) { add(r); }
            public void onFail(int c, String m) { add("fail " + m); }
        };
    }

    /** Waits (5 s at most) until n results arrived, running the main looper meanwhile. */
    private Object await(int n) throws Exception {
        for (int i = 0; i < 500 && got.size() < n; i++) {
            // Callbacks delivered through the main looper run only when it is idled here; without
            // this the loop would wait out its rounds and the count check would fail.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails both when results are still missing after the wait and when more than n have
        // arrived.
        assertEquals(n, got.size());
        return got.get(n - 1);
    }

    @Test
    public void getAndPostParseTheBodyAndFailuresReachOnFail() throws Exception {
        // For a GET, the int param 2 ends up in the query string, as the request line check below
        // shows.
        req("/list", "{\"code\":1,\"msg\":\"ok\"}").addParam("page", 2).build().getAsync(resp());
        assertEquals("ok", ((Resp) await(1)).msg);
        // takeRequest gives requests in the order the server got them, matching the order of the
        // enqueued replies.
        RecordedRequest r = server.takeRequest();
        assertEquals("GET /list?page=2 HTTP/1.1", r.getRequestLine());
        assertEquals("t1", r.getHeader("user-token"));

        // For postAsync the params go into the body as a form, and a space is encoded as %20, not
        // +.
        req("/p", "raw text").addParam("a", "b c").build().postAsync(text());
        assertEquals("raw text", await(2));
        r = server.takeRequest();
        assertEquals("POST", r.getMethod());
        assertEquals("a=b%20c", r.getBody().readUtf8());
        assertEquals("t1", r.getHeader("user-token"));

        // Queued directly instead of through req so that the reply has status 500 and no body; the
        // fail message must mention 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        ProRequest.get(app).setUrl(server.url("/e").toString()).build().postAsync(resp());
        assertTrue(((String) await(3)).contains("500"));
        // An empty body and a body that is not JSON both reach onFail when a Resp is expected,
        // instead of giving a Resp with default fields.
        req("/e", "").build().postAsync(resp());
        assertTrue(((String) await(4)).startsWith("fail"));
        req("/e", "not json").build().postAsync(resp());
        assertTrue(((String) await(5)).startsWith("fail"));
        // Every callback above ran on the main looper's thread.
        assertFalse(offMain);
    }

    @Test
    public void shouldCompatTurnsEmptyArraysAndDataIntoNull() throws Exception {
        // With getAsync's true flag, an empty string for data and an empty array for list both
        // come back as null.
        req("/c", "{\"code\":1,\"data\":\"\",\"list\":[]}").build().getAsync(true, resp());
        Resp r = (Resp) await(1);
        assertNull(r.list);
        assertNull(r.data);
        // Without the flag, the empty array survives as an empty list.
        req("/c", "{\"code\":1,\"list\":[]}").build().postAsync(resp());
        assertEquals(0, ((Resp) await(2)).list.size());
    }

    @Test
    public void postBodyAsyncSendsParamsAsJson() throws Exception {
        // postBodyAsync sends the params as a JSON object with an application/json content type;
        // the int 3 stays a number there, and the global header still goes along.
        req("/j", "{\"code\":1}").addParam("a", "b").addParam("n", 3).build().postBodyAsync(resp());
        assertEquals(1, ((Resp) await(1)).code);
        RecordedRequest r = server.takeRequest();
        assertTrue(r.getHeader("Content-Type").startsWith("application/json"));
        assertEquals(3, JSON.parseObject(r.getBody().readUtf8()).getIntValue("n"));
        assertEquals("t1", r.getHeader("user-token"));
    }

    @Test
    public void uploadFilesSendsLocalFilesAsMultipart() throws Exception {
        File f = File.createTempFile("pic", ".png");
        Files.write(f.toPath(), "PNGDATA".getBytes());
        // A local path becomes a file part named img with the file's name as filename. A path
        // starting with http is left out of the body entirely, and plain params still go as parts.
        req("/u", "{\"code\":1}").addParam("k", "v").upLoadImage("img", f.getPath())
                .upLoadImage("remote", "http://host/x.png").build().uploadFiles(resp());
        await(1);
        RecordedRequest r = server.takeRequest();
        String body = r.getBody().readUtf8();
        assertTrue(r.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(body.contains("name=\"img\"; filename=\"" + f.getName() + "\""));
        assertTrue(body.contains("PNGDATA"));
        assertTrue(body.contains("name=\"k\""));
        assertFalse(body.contains("remote"));
    }

    @Test
    public void loadingPopupShowsDuringTheRequest() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared first so that the check below proves this request made and showed the popup.
        ProgressUtil.basePopupView = null;
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        ProRequest.get(activity).setUrl(server.url("/l").toString()).setLoading(true)
                .setLoadingMessage("loading").build().postAsync(resp());
        // The popup is up as soon as postAsync returns, before any reply is handled, and it sits
        // in the Activity's content view.
        assertTrue(ProgressUtil.basePopupView.isShow());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, ProgressUtil.basePopupView.getParent());
        await(1);
        // One more idle lets any work posted after the callback run, so the popup is removed by
        // the time of the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ProgressUtil.basePopupView.isShow());
        // A later Activity gets the popup on its own window.
        activity.finish();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        ProRequest.get(second).setUrl(server.url("/l").toString()).setLoading(true).build().postAsync(resp());
        // The second request attaches the shared popup to the new Activity's content, not to the
        // finished one's.
        assertSame(second.findViewById(android.R.id.content), ProgressUtil.basePopupView.getParent());
        await(2);
    }

    @Test
    public void netSettingHeadersAndInterceptor() throws Exception {
        List<String> seen = new ArrayList<>();
        // The interceptor is handed the raw body text before parsing, even when code is 0.
        NetSetting.getInstance().addNetworkInterceptor(seen::add);
        req("/i", "{\"code\":0,\"msg\":\"no\"}").build().postAsync(resp());
        Resp r = (Resp) await(1);
        assertEquals("[{\"code\":0,\"msg\":\"no\"}]", seen.toString());
        assertEquals("t1", server.takeRequest().getHeader("user-token"));
        // A parsed reply with code 0 is not a success; after code is set to 1, isSucc() is true.
        assertFalse(r.isSucc(false));
        r.code = 1;
        assertTrue(r.isSucc());
        // A builder's own header goes with that request only.
        req("/i", "x").addHeader("extra", "1").build().postAsync(text());
        await(2);
        assertEquals("1", server.takeRequest().getHeader("extra"));
        req("/i", "x").build().postAsync(text());
        await(3);
        assertNull(server.takeRequest().getHeader("extra"));
        // Calling init on the singleton empties the headers set in setUp, so the next request goes
        // without user-token.
        NetSetting.getInstance().init(app);
        assertTrue(NetSetting.getInstance().getHeaders().isEmpty());
        req("/i", "x").build().postAsync(text());
        await(4);
        assertNull(server.takeRequest().getHeader("user-token"));
    }
}
