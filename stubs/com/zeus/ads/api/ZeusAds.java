/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api;

import android.app.Activity;

import com.zeus.log.api.LogUtils;

public class ZeusAds {
    private static final ZeusAds INSTANCE = new ZeusAds();

    public static ZeusAds getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        LogUtils.d("ZeusAds", "init " + activity.getLocalClassName());
    }
}
