/*
 * Forwards game analytics calls to the AppLog SDK. Init stores the activity and registers this
 * object as a lifecycle listener of CustomUnityPlayerActivity, so the activity's onPause and
 * onResume reach AppLog.onPause and AppLog.onResume. Setup starts AppLog only when the package
 * name contains "official". The event methods pass their arguments straight to WhalerGameHelper or
 * GameReportHelper, with null as the extra-parameters argument.
 */
package com.ixmedor.dep3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.applog.game.WhalerGameHelper;
import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.ixmedor.dep3.customactivity.ILifeCycle;

/**
 * 字节跳动事件上报
 */
public class ByteDanceEventWrapper implements ILifeCycle, IByteDance {

    /**
     * Becomes true only inside Setup, and only for packages whose name contains "official".
     */
    private boolean _official = false;
    Activity activity;
    private static final String TAG = "ByteDance";

    /**
     * Must run before Setup and before any lifecycle callback, because both dereference the stored
     * activity.
     */
    public void Init(Activity activity) {
        this.activity = activity;
        CustomUnityPlayerActivity.registerLifeCycleListener(this);
        Log.d(TAG, "ByteDanceEventWrapper init finish.");
    }

    public void Setup(String appId, String channel) {
        // A package such as one ending in "official.gamecenter" passes this check, while a name
        // without "official" never reaches AppLog.init.
        if (activity.getPackageName().contains("official")) {
            _official = true;
            InitConfig config = new InitConfig(appId, channel);
            config.setUriConfig(0);
            // Sends AppLog's internal log lines and throwables to logcat under the same
            // "ByteDance" tag.
            config.setLogger((s, throwable) -> Log.d(TAG, s, throwable));
            config.setEnablePlay(true);
            config.setAbEnable(false);
            AppLog.setEncryptAndCompress(true);
            config.setAutoStart(true);
            AppLog.init(activity, config);
        }
    }

    public void setUserUniqueID(String uid) {
        AppLog.setUserUniqueID(uid);
        // Each time a user ID is set, a registration event is also reported with method "loginu"
        // and success true.
        GameReportHelper.onEventRegister("loginu", true);
    }

    public void purchase(String productId, String productName, String currency, int price, String orderId, String orderType, String gameServer, int gameLevel) {
        WhalerGameHelper.purchase(productId, productName, currency, price, orderId, orderType, gameServer, gameLevel, null);
    }

    public void adShow(String adUnitId, String adPlacementID, String adType) {
        WhalerGameHelper.adShow(adUnitId, adPlacementID, adType, null);
    }

    public void adClick(String adUnitId, String adPlacementID, String adType) {
        WhalerGameHelper.adButtonClick(adUnitId, adPlacementID, adType, null);
    }

    public void adClose(String adUnitId, String adPlacementID, String adType, String endWay) {
        WhalerGameHelper.adShowEnd(adUnitId, adPlacementID, adType, endWay, null);
    }

    @Override
    public void onPause() {
        AppLog.onPause(activity);
    }

    @Override
    public void onResume() {
        AppLog.onResume(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void attachBaseContext(Context context) {
    }
}
