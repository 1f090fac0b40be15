/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.impl.analytics.api;

import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

public class ZeusAdsAnalytics {
    public static void adEvent(AdsEventInfo info) {
        LogUtils.d("ZeusAdsAnalytics", info.toString());
    }
}
