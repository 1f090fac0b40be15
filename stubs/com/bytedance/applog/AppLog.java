/* Stand-in for ByteDance AppLog, which no registry serves: only the members this project calls. */
package com.bytedance.applog;

import android.content.Context;

/** Keeps the InitConfig; after init each call and event is one line through its logger, before init it is dropped. */
public class AppLog {
    private static InitConfig sConfig;

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        report("init " + config);
    }

    public static void setEncryptAndCompress(boolean enable) {
        report("setEncryptAndCompress " + enable);
    }

    public static void setUserUniqueID(String id) {
        report("setUserUniqueID " + id);
    }

    public static void onPause(Context context) {
        report("onPause");
    }

    public static void onResume(Context context) {
        report("onResume");
    }

    /** One line through the logger; used by the game helpers for their events. */
    public static void report(String line) {
        if (sConfig != null && sConfig.logger != null) {
            sConfig.logger.log("AppLog " + line, null);
        }
    }
}
