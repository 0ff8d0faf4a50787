/*
 * Exposes the inherited WeChat payment callback activity unchanged, adding no behaviour.
 */
package com.welvito.ixvera.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
