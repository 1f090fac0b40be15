/* Stand-in for ByteDance AppLog, which no registry serves: only the members this project calls. */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.report("event register method=" + method + " success=" + isSuccess);
    }
}
