/*
 * Ad events for interstitials and rewarded videos. Show, click, close and video play events carry
 * the ad platform name and the position id, errors carry a code and a message, and load and reward
 * events carry nothing.
 */
package com.ixmedor.dep3.customactivity;

/**
 * 广告回调，由Unity脚本实现并通过YunbuAd传入
 */
public interface IYunbuAdCallback {
    public void onInterstitialAdLoaded();
    public void onInterstitialAdShow(String platform, String posId);
    public void onInterstitialAdClick(String platform, String posId);
    public void onInterstitialAdError(int errorCode, String errorMsg);
    public void onInterstitialAdClose(String platform, String posId);

    public void onRvAdLoaded();
    public void onRvAdShow(String platform, String posId);
    public void onRvAdClick(String platform, String posId);
    public void onRvVideoPlayStart(String platform, String posId);
    public void onRvVideoPlayFinish(String platform, String posId);
    public void onRvAdReward();
    public void onRvAdRewardFailed();
    public void onRvAdClose(String platform, String posId);
    public void onRvAdError(int errorCode, String errorMsg);
}
