/*
 * Exposes the inherited WeChat login callback activity unchanged, adding no behaviour.
 */
package com.welvito.ixvera.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
