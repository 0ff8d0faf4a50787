/*
 * Shows and hides one loading popup shared across the app. showProgress builds a popup for the
 * given context only when none exists or the stored one's context is a different reference, then
 * shows it if it is not already visible. hideProgress later dismisses whichever popup is stored,
 * on the top activity's UI thread.
 */
package com.ixvera.network.utils;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class ProgressUtil {

    /**
     * Built with the caller's context and reused while callers pass that same context; msg values
     * are then ignored.
     */
    public static BasePopupView basePopupView;

    public static void showProgress(Context context) {
        showProgress(context, null);
    }

    public static void showProgress(Context context, String msg) {
        if (basePopupView == null || basePopupView.getContext() != context) {
            basePopupView = new XPopup.Builder(context)
                    .asLoading(msg);
        }
        if (!basePopupView.isShow()) {
            basePopupView.show();
        }
    }

    public static void hideProgress() {
        if (ActivityUtils.getTopActivity() != null) {
            // With no top activity the dismissal is skipped, and any exception thrown by dismiss
            // is swallowed.
            ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (basePopupView != null) {
                            basePopupView.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }
}
