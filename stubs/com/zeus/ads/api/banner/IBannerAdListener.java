/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.banner;

import com.zeus.ads.api.plugin.AdPlatform;

public interface IBannerAdListener {
    void onAdError(int code, String msg);

    void onAdLoaded();

    void onAdShow(AdPlatform platform, String scene);

    void onAdClick(AdPlatform platform, String scene);

    void onAdClose(AdPlatform platform, String posId);
}
