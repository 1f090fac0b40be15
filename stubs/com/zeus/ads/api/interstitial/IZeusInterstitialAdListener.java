/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.entity.AdsInfo;

public interface IZeusInterstitialAdListener {
    void onAdLoaded();

    void onAdShow(AdsInfo ad);

    void onAdClick(AdsInfo ad);

    void onAdError(int errorCode, String errorMsg);

    void onAdClose(AdsInfo ad);
}
