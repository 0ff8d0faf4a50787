package io.dcloud.feature.oauth.weixin;

import android.app.Activity;

/**
 * Stand-in for the uni-app host's WeChat sign-in callback Activity (not served here). WeChat sign-in
 * is not rebuilt: the Activity starts and does nothing else.
 */
public class AbsWXCallbackActivity extends Activity {
}
