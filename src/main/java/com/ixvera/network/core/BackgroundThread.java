package com.ixvera.network.core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread, started on first use, for work kept off the main thread.
 */
public class BackgroundThread {

    private static Handler handler;

    public static synchronized void post(Runnable runnable) {
        // post fails once the looper has quit; a new thread is started then.
        if (handler == null || !handler.post(runnable)) {
            HandlerThread thread = new HandlerThread("network-background");
            thread.start();
            handler = new Handler(thread.getLooper());
            handler.post(runnable);
        }
    }
}
