/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.plugin.AdPlatform;

public interface IInterstitialAdListener {
    void onAdError(int code, String msg);

    void onAdShow(AdPlatform platform, String posId);

    void onAdClick(AdPlatform platform, String posId);

    void onAdClose(AdPlatform platform, String posId);

    void onAdReward(AdPlatform platform, String posId);

    void onAdRewardFailed(AdPlatform platform, String posId);
}
