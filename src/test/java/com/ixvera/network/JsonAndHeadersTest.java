/*
 * Checks the JSONUtils helpers on one sample body, including their null and -1 answers for empty,
 * missing or wrongly shaped input. It also checks the request headers that CommonConfig builds
 * from the static VideoDataPresenter token.
 */
package com.ixvera.network;

import static org.junit.Assert.*;

import com.ixvera.lib.tiktok.CommonConfig;
import com.ixvera.lib.tiktok.presenter.VideoDataPresenter;
import com.ixvera.network.core.NetSetting;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.utils.JSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** J27 JSONUtils, J28 CommonConfig headers. */
@RunWith(RobolectricTestRunner.class)
public class JsonAndHeadersTest {
    /**
     * The body has a top-level code 1, a nested data object with code 7 and msg, a one-item list
     * with code 2, and an empty string under none.
     */
    private static final String BODY = "{\"code\":1,\"data\":{\"code\":7,\"msg\":\"m\"},\"list\":[{\"code\":2}],\"none\":\"\"}";

    @Test
    public void jsonUtilsHelpers() {
        assertEquals(1, JSONUtils.getIntNoteJson(BODY, "code"));
        // -1 comes back both for empty input and for a missing key.
        assertEquals(-1, JSONUtils.getIntNoteJson("", "code"));
        assertEquals(-1, JSONUtils.getIntNoteJson(BODY, "missing"));
        assertNull(JSONUtils.getNoteJson(BODY, ""));
        assertEquals("m", JSONUtils.parserObject(BODY, "data", BaseResponse.class).msg);
        assertEquals(2, JSONUtils.parserArray(BODY, "list", BaseResponse.class).get(0).code);
        assertNull(JSONUtils.parserArray(BODY, "none", BaseResponse.class));
        assertEquals(7, JSONUtils.parseObject(JSONUtils.getNoteJson(BODY, "data"), BaseResponse.class).code);
        Map<?, ?> map = JSONUtils.parseObject(JSONUtils.parseObject(BODY, BaseResponse.class), Map.class);
        // The code comes back through a Map as a Double, 1.0, not as an Integer.
        assertEquals(1.0, map.get("code"));
        assertEquals(1, JSONUtils.getObjFormList(map, BaseResponse.class).code);
        // A single map converts to an object but a list does not; getListFormObj wraps one map
        // into a one-item list, reads a list of maps, and returns null for plain text.
        assertNull(JSONUtils.getObjFormList(Collections.singletonList(map), BaseResponse.class));
        assertEquals(1, JSONUtils.getListFormObj(map, BaseResponse.class).get(0).code);
        List<BaseResponse> list = JSONUtils.getListFormObj(Arrays.asList(map, map), BaseResponse.class);
        assertEquals(1, list.get(1).code);
        assertNull(JSONUtils.getListFormObj("text", BaseResponse.class));
        assertEquals("{\"code\":1}", JSONUtils.toJsonString(Collections.singletonMap("code", 1)));
        // toJsonString(null) throws rather than returning a string.
        assertThrows(RuntimeException.class, () -> JSONUtils.toJsonString(null));
    }

    @Test
    public void commonConfigHeadersCarryTheToken() {
        VideoDataPresenter.token = null;
        // A null token becomes an empty user-token header.
        assertEquals(Collections.singletonMap("user-token", ""), CommonConfig.getHeaders());
        VideoDataPresenter.token = "tok";
        assertEquals(Collections.singletonMap("user-token", "tok"), CommonConfig.getHeaders());
        // Each call builds a new map.
        assertNotSame(CommonConfig.getHeaders(), CommonConfig.getHeaders());
        CommonConfig.setHeaders();
        // setHeaders copies the current headers into NetSetting.
        assertEquals("tok", NetSetting.getInstance().getHeaders().get("user-token"));
        // The static token is reset, so later tests start with no token.
        VideoDataPresenter.token = null;
    }
}
