/* Stand-in for Tencent's GDTAction SDK, which no registry serves: each action is one log line after init. */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    private static final String TAG = "GDTAction";
    private static String sActionSetId;

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        sActionSetId = userActionSetId;
        Log.d(TAG, "init " + userActionSetId);
    }

    public static void logAction(String action) {
        logAction(action, null);
    }

    public static void logAction(String action, JSONObject params) {
        if (sActionSetId == null) {
            Log.w(TAG, "not initialised, dropped " + action);
            return;
        }
        Log.d(TAG, "logAction " + action + (params == null ? "" : " " + params));
    }
}
