/*
 * Wraps one interstitial ad and one rewarded-video ad from the Zeus ads library for a single
 * activity, and relays their events to caller-supplied IYunbuAdCallback objects. Init must run
 * first because both Init...Ads methods build their ad objects with the stored activity. Each
 * Init...Ads call creates its ad, stores its callback and attaches a listener. The Is, Load and
 * Show methods then act on those objects, and onDestroy releases whichever ones exist.
 */
package com.ixmedor.dep3.customactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.interstitial.IZeusInterstitialAdListener;
import com.zeus.ads.api.interstitial.ZeusInterstitialAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAdListener;
import com.zeus.ads.api.rewardvideo.ZeusRewardVideoAd;

public class YunbuAd implements ILifeCycle {
    private static final String TAG = "zeus-ad";

    Activity activity;


    IYunbuAdCallback mInterstitialAdCallback;
    ZeusInterstitialAd mInterstitialAd;

    IYunbuAdCallback mRewardVideoAdCallback;
    ZeusRewardVideoAd mRewardVideoAd;

    /**
     * Registers this object with CustomUnityPlayerActivity as a lifecycle listener. It also keeps
     * the activity that both ad constructors need, so call it before either Init...Ads method.
     */
    public void Init(Activity activity) {
        CustomUnityPlayerActivity.registerLifeCycleListener(this);
        this.activity = activity;
        Log.d(TAG, "Ad init finish.");
    }

    /**
     * Replaces any earlier interstitial ad and callback. The listener reads
     * mInterstitialAdCallback each time an event fires instead of capturing it, so events go to
     * whichever callback was stored last. Show, click and close pass the ad platform's value and
     * the Zeus position id; error passes the code and message.
     */
    public void InitInterstitialAds(String code, IYunbuAdCallback callback) {
        mInterstitialAdCallback = callback;
        mInterstitialAd = new ZeusInterstitialAd(activity, code);
        mInterstitialAd.setAdListener(new IZeusInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAdCallback.onInterstitialAdLoaded();
            }

            @Override
            public void onAdShow(AdsInfo ad) {
                mInterstitialAdCallback.onInterstitialAdShow(ad.getAdPlatform().getValue(), ad.getZeusPosId());
            }

            @Override
            public void onAdClick(AdsInfo ad) {
                mInterstitialAdCallback.onInterstitialAdClick(ad.getAdPlatform().getValue(), ad.getZeusPosId());
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                mInterstitialAdCallback.onInterstitialAdError(errorCode, errorMsg);
            }

            @Override
            public void onAdClose(AdsInfo ad) {
                mInterstitialAdCallback.onInterstitialAdClose(ad.getAdPlatform().getValue(), ad.getZeusPosId());
            }
        });
    }

    /**
     * Follows the same pattern as InitInterstitialAds, for the rewarded video. Play start and
     * finish also carry the platform value and position id, while reward and reward-failed forward
     * no details from the ad.
     */
    public void InitRewardVideoAds(String code, IYunbuAdCallback callback) {
        Log.d(TAG, "init rv vedio " + code);
        mRewardVideoAdCallback = callback;
        mRewardVideoAd = new ZeusRewardVideoAd(activity, code);
        mRewardVideoAd.setAdListener(new IZeusRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                mRewardVideoAdCallback.onRvAdLoaded();
            }

            @Override
            public void onAdShow(AdsInfo ad) {
                mRewardVideoAdCallback.onRvAdShow(ad.getAdPlatform().getValue(), ad.getZeusPosId());
            }

            @Override
            public void onAdClick(AdsInfo ad) {
                mRewardVideoAdCallback.onRvAdClick(ad.getAdPlatform().getValue(), ad.getZeusPosId());
            }

            @Override
            public void onVideoPlayStart(AdsInfo ad) {
                mRewardVideoAdCallback.onRvVideoPlayStart(ad.getAdPlatform().getValue(), ad.getZeusPosId());
            }

            @Override
            public void onVideoPlayFinish(AdsInfo ad) {
                mRewardVideoAdCallback.onRvVideoPlayFinish(ad.getAdPlatform().getValue(), ad.getZeusPosId());
            }

            @Override
            public void onAdReward(AdsInfo ad) {
                mRewardVideoAdCallback.onRvAdReward();
            }

            @Override
            public void onAdRewardFailed(AdsInfo ad) {
                mRewardVideoAdCallback.onRvAdRewardFailed();
            }

            @Override
            public void onAdClose(AdsInfo ad) {
                mRewardVideoAdCallback.onRvAdClose(ad.getAdPlatform().getValue(), ad.getZeusPosId());
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                mRewardVideoAdCallback.onRvAdError(errorCode, errorMsg);
            }
        });
    }


    /**
     * This and the other Is, Load and Show methods need the matching Init...Ads call first,
     * because the ad field is null until then.
     */
    public boolean IsInterstitialAdsReady() {
        return mInterstitialAd.isReady();
    }

    public boolean IsRvAdsReady() {
        Log.d(TAG, "IsRvAdsReady: " + mRewardVideoAd.isReady());
        return mRewardVideoAd.isReady();
    }

    public void LoadInterstitialAds() {
        Log.d(TAG, "load Interstitial ad.");
        mInterstitialAd.load();
    }

    public void LoadRvAds() {
        Log.d(TAG, "LoadRvAds ");
        mRewardVideoAd.load();
    }

    /**
     * Shows the ad only when it reports ready, and returns whether it did. When the ad is not
     * ready this returns false without starting a load, so the caller must call
     * LoadInterstitialAds and try again.
     */
    public boolean ShowInterstitialAds() {
        if (mInterstitialAd.isReady()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Works like ShowInterstitialAds for the rewarded video, with the same true or false result.
     */
    public boolean ShowRvAds() {
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.show();
            return true;
        }
        return false;
    }

    /**
     * These overrides are empty because the ads need no work on resume, pause, create or
     * base-context attach; they exist to satisfy ILifeCycle.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The null checks cover a run where only one ad type, or neither, was ever initialised.
     */
    @Override
    public void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void attachBaseContext(Context newBase) {

    }


}
