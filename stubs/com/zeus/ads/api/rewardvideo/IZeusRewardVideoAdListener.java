/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.rewardvideo;

import com.zeus.ads.api.entity.AdsInfo;

public interface IZeusRewardVideoAdListener {
    void onAdLoaded();

    void onAdShow(AdsInfo ad);

    void onAdClick(AdsInfo ad);

    void onVideoPlayStart(AdsInfo ad);

    void onVideoPlayFinish(AdsInfo ad);

    void onAdReward(AdsInfo ad);

    void onAdRewardFailed(AdsInfo ad);

    void onAdClose(AdsInfo ad);

    void onAdError(int errorCode, String errorMsg);
}
