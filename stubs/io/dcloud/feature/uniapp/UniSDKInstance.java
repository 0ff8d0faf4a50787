package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the uni-app host's SDK instance (not served here, not rebuilt). It holds the page's
 * context and hands the events its components fire to whoever hosts it.
 */
public class UniSDKInstance {

    private final Context mContext;
    private OnFireEventListener mListener;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnFireEventListener(OnFireEventListener listener) {
        mListener = listener;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        if (mListener != null) {
            mListener.onFireEvent(type, params);
        }
    }

    public interface OnFireEventListener {
        void onFireEvent(String type, Map<String, Object> params);
    }
}
