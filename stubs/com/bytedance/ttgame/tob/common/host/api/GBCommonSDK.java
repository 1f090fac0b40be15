/* Stand-in for the ByteDance game-center SDK, which no registry serves: one log line per call. */
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class GBCommonSDK {
    private static final String TAG = "GBCommonSDK";

    public static void attachBaseContext(Context base) {
        Log.d(TAG, "attachBaseContext " + base);
    }

    public static void onCreate(Application application) {
        Log.d(TAG, "onCreate " + application.getPackageName());
    }
}
