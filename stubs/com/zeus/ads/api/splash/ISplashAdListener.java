/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.splash;

import com.zeus.ads.api.plugin.AdPlatform;

public interface ISplashAdListener {
    void onAdError(int code, String msg);

    void onAdLoaded();

    void onAdShow(AdPlatform platform, String posId);

    void onAdClick(AdPlatform platform, String posId);

    void onAdClose(AdPlatform platform, String posId);
}
