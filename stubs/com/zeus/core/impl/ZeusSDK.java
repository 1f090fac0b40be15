/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.core.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

public class ZeusSDK {
    private static final ZeusSDK INSTANCE = new ZeusSDK();
    /** Set by ZeusApplication. */
    public Context context;

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    public boolean isLandscapeGame() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
