/* Stand-in for ByteDance AppLog, which no registry serves: only the members this project calls. */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

public class WhalerGameHelper {
    public static void purchase(String productId, String productName, String currency, int price, String orderId,
                                String orderType, String gameServer, int gameLevel, JSONObject extra) {
        // Only writes one line through the AppLog logger, dropped before init; the real helper
        // sends a purchase event to AppLog.
        AppLog.report("event purchase product=" + productId + " name=" + productName + " currency=" + currency + " price=" + price
                + " order=" + orderId + " orderType=" + orderType + " server=" + gameServer + " level=" + gameLevel + " extra=" + extra);
    }

    public static void adShow(String adUnitId, String adPlacementId, String adType, JSONObject extra) {
        AppLog.report("event ad_show unit=" + adUnitId + " placement=" + adPlacementId + " type=" + adType + " extra=" + extra);
    }

    public static void adButtonClick(String adUnitId, String adPlacementId, String adType, JSONObject extra) {
        AppLog.report("event ad_button_click unit=" + adUnitId + " placement=" + adPlacementId + " type=" + adType + " extra=" + extra);
    }

    public static void adShowEnd(String adUnitId, String adPlacementId, String adType, String endWay, JSONObject extra) {
        AppLog.report("event ad_show_end unit=" + adUnitId + " placement=" + adPlacementId + " type=" + adType + " end=" + endWay + " extra=" + extra);
    }
}
