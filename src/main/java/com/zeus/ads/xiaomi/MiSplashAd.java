/*
 * Wraps the Xiaomi mediation splash ad behind the ISplashAd contract. The constructor only stores
 * the activity, position id and container; show records the scene, then builds, configures and
 * loads an MMAdSplash. That object's single interaction listener relays skip, error, show, click
 * and dismissal to the ISplashAdListener and logs analytics events. There is no separate load
 * step: the SDK's show callback is reported as both loaded and shown.
 */
package com.zeus.ads.xiaomi;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

public class MiSplashAd implements ISplashAd {

    private static final String TAG = MiSplashAd.class.getName();
    private String mPosId;
    private ISplashAdListener mListener;
    private MMAdSplash mSplashAd;
    /**
     * True from the request event until the first error or show, so only the first outcome is
     * logged as request success or failure.
     */
    private boolean mLoadingAd;
    private String mScene;
    private ViewGroup mContainer;
    private Activity mActivity;
    /**
     * Milliseconds handed to the SDK as its splash timeout.
     */
    private static final int FETCH_TIME_OUT = 5000;

    public MiSplashAd(Activity activity, String posId, ViewGroup container) {
        this.mActivity = activity;
        this.mPosId = posId;
        this.mContainer = container;
    }

    /**
     * Any exception thrown while creating, configuring or loading the SDK object is reported to
     * the listener with code -1 and logged as a failed request with the exception message.
     */
    private void init(Activity activity, ViewGroup adContainer, String posId) {
        try {
            LogUtils.d(TAG, "[xiaomi splash ad id] " + posId);
            mLoadingAd = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.setEventName("sdk_request_ad");
            adsEventInfo.setScene(mScene);
            adsEventInfo.setAdType(AdType.SPLASH);
            adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
            adsEventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            // A new SDK object is created on each call and replaces any earlier one.
            mSplashAd = new MMAdSplash(activity, posId);
            mSplashAd.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            //广告宽高，影响拉取广告的尺寸
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.splashAdTimeOut = FETCH_TIME_OUT;//控制超时时间

            adConfig.setSplashActivity(activity);
            adConfig.setSplashContainer(adContainer);

            mSplashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

                // A skip is reported to the listener as a close, the same way as a dismissal.
                @Override
                public void onAdSkip() {
                    LogUtils.d(TAG, "[xiaomi splash ad onAdSkip] ");
                    if (mListener != null) {
                        mListener.onAdClose(AdPlatform.XIAOMI_AD, mPosId);
                    }
                }

                // Errors after the ad has shown still reach the listener but are not logged as
                // request failures, because mLoadingAd is false by then.
                @Override
                public void onError(MMAdError error) {
                    LogUtils.e(TAG, "[xiaomi splash ad onAdFailed] " + "code=" + error.errorCode + ",msg=" + error.errorMessage);
                    if (mListener != null) {
                        mListener.onAdError(error.errorCode, error.errorMessage);
                    }

                    if (mLoadingAd) {
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.setEventName("sdk_request_ad_failed");
                        adsEventInfo.setScene(mScene);
                        adsEventInfo.setAdType(AdType.SPLASH);
                        adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                        adsEventInfo.setAdPosId(mPosId);
                        adsEventInfo.setMsg("code="+error.errorCode+",msg="+error.errorMessage);
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }
                    mLoadingAd = false;
                }

                // Showing is the first success signal, so the listener gets onAdLoaded immediately
                // followed by onAdShow; the success event is logged once, the show event on every
                // call.
                @Override
                public void onAdShow() {
                    LogUtils.d(TAG, "[xiaomi splash ad onAdShow] ");
                    if (mLoadingAd) {
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.setEventName("sdk_request_ad_success");
                        adsEventInfo.setScene(mScene);
                        adsEventInfo.setAdType(AdType.SPLASH);
                        adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                        adsEventInfo.setAdPosId(mPosId);
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }
                    mLoadingAd = false;
                    if (mListener != null) {
                        mListener.onAdLoaded();
                        mListener.onAdShow(AdPlatform.XIAOMI_AD, mPosId);
                    }
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.setEventName("show_ad");
                    adsEventInfo.setScene(mScene);
                    adsEventInfo.setAdType(AdType.SPLASH);
                    adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                    adsEventInfo.setAdPosId(mPosId);
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                }

                @Override
                public void onAdClicked() {
                    LogUtils.d(TAG, "[xiaomi splash ad onAdClicked] ");
                    if (mListener != null) {
                        mListener.onAdClick(AdPlatform.XIAOMI_AD, mPosId);
                    }
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.setEventName("click_ad");
                    adsEventInfo.setScene(mScene);
                    adsEventInfo.setAdType(AdType.SPLASH);
                    adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                    adsEventInfo.setAdPosId(mPosId);
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                }

                @Override
                public void onAdDismissed() {
                    LogUtils.d(TAG, "[xiaomi splash ad onAdDismissed] ");
                    if (mListener != null) {
                        mListener.onAdClose(AdPlatform.XIAOMI_AD, mPosId);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onAdError(-1, e.getMessage());
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.setEventName("sdk_request_ad_failed");
                adsEventInfo.setScene(mScene);
                adsEventInfo.setAdType(AdType.SPLASH);
                adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                adsEventInfo.setAdPosId(mPosId);
                adsEventInfo.setMsg(e.getMessage());
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }
    }

    @Override
    public void setAdListener(ISplashAdListener l) {
        mListener = l;
    }

    /**
     * The scene is set before the request so its events carry it; with a null activity or
     * container, as after destroy clears the activity, nothing is requested and no listener is
     * called.
     */
    @Override
    public void show(String scene) {
        mScene = scene;
        if (mActivity != null && mContainer != null) {
            init(mActivity, mContainer, mPosId);
        }
    }

    /**
     * Only drops references; with the listener cleared, callbacks the SDK still delivers are not
     * forwarded, though their analytics events are still logged.
     */
    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd = null;
        }
        this.mListener = null;
        this.mActivity = null;
    }

}
