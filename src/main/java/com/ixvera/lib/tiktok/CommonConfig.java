/*
 * Builds a header map with one "user-token" entry taken from the shared presenter token, or an
 * empty string if that token is empty. getHeaders returns the map and setHeaders installs it in
 * NetSetting.
 */
package com.ixvera.lib.tiktok;

import android.text.TextUtils;

import com.ixvera.lib.tiktok.presenter.VideoDataPresenter;
import com.ixvera.network.core.NetSetting;

import java.util.HashMap;

public class CommonConfig {

    public static HashMap getHeaders() {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("user-token", !TextUtils.isEmpty(VideoDataPresenter.token) ? VideoDataPresenter.token : "");
        return headers;
    }

    public static void setHeaders() {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("user-token", !TextUtils.isEmpty(VideoDataPresenter.token) ? VideoDataPresenter.token : "");
        NetSetting.getInstance().setHeaders(headers);
    }
}
