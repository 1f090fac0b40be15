/*
 * Wraps a Xiaomi mediation banner behind IBannerAd. show() places a reusable inner FrameLayout
 * inside the caller's container and creates the MMAdBanner loader once, then loadAd() requests an
 * ad rendered into that frame. Load and banner callbacks forward to the listener and report
 * analytics events for request, success, failure, show and click. hide() empties and hides the
 * container, reports a close and starts a 60-second cooldown only if the banner was actually
 * shown, and destroys the loaded banner. setAdListener should come before show(), because early
 * errors are reported only to a listener already set.
 */
package com.zeus.ads.xiaomi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.List;

public class MiBannerAd implements IBannerAd {
    private static final String TAG = MiBannerAd.class.getName();

    private Activity mActivity;
    private String mPosId;
    private IBannerAdListener mListener;
    private ViewGroup mContainer;
    private FrameLayout mBannerContainer;
    private MMAdBanner mBannerAd;
    private MMBannerAd mMmBannerAd;
    private String mScene;

    /**
     * True from the moment a request is sent until its first load callback. It ensures that
     * exactly one success or failure analytics event is reported per request.
     */
    private boolean mLoadingAd;
    /**
     * Set only by onAdShow and cleared by show() and hide(). hide() reports onAdClose and starts
     * the cooldown only when this flag is true.
     */
    private boolean mShowing;
    /**
     * Starts at 0, so the first loadAd passes the cooldown check, because the current time minus 0
     * is far above 60000.
     */
    private long mCloseBannerTime;

    /**
     * Nothing is validated here. A null activity or container is reported only when show() runs.
     */
    public MiBannerAd(Activity activity, String posId, ViewGroup bannerContainer) {
        mActivity = activity;
        mPosId = posId;
        mContainer = bannerContainer;
    }

    @Override
    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    @Override
    public void show(String scene) {
        mScene = scene;
        // Reset before the ad is shown again so that a hide() during this load does not report a
        // close for the previous banner.
        mShowing = false;
        // Returns before any view or loader is created. Without a listener, this failure is
        // silent.
        if (mActivity == null || mContainer == null) {
            if (mListener != null) {
                mListener.onAdError(-1, "banner params error");
            }
            return;
        }
        try {
            // The inner frame is created once and reused on every show.
            if (mBannerContainer == null) {
                mBannerContainer = new FrameLayout(mActivity);
            }
            // Detached first, because adding a view that still has a parent throws
            // IllegalStateException.
            if (mBannerContainer.getParent() != null) {
                ((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
            }
            mBannerContainer.removeAllViews();
            mContainer.removeAllViews();
            mContainer.setVisibility(View.VISIBLE);
            boolean isLandscape = ZeusSDK.getInstance().isLandscapeGame();
            // In landscape, the frame is half the screen width; for example, a 1920px-wide display
            // gives 960px. In portrait, it wraps its content. In both cases it is centred
            // horizontally.
            if (isLandscape) {
                int width = mContainer.getResources().getDisplayMetrics().widthPixels / 2;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL); //设置容器居中
                mContainer.addView(mBannerContainer, params);
            } else {
                int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL); //设置容器居中
                mContainer.addView(mBannerContainer, params);
            }
        } catch (Exception e) {
            // Layout failures are only printed, and loading still proceeds.
            e.printStackTrace();
        }
        // The loader is built once with the application context and initialised through
        // onCreate(). destroy() nulls it, so the next show() builds a new one.
        if (mBannerAd == null) {
            mBannerAd = new MMAdBanner(mActivity.getApplication(), mPosId);
            mBannerAd.onCreate();
        }
        this.loadAd(mActivity);
    }

    /**
     * Public, but it depends on show() having created the loader and the inner frame. Otherwise it
     * fails the params check below.
     */
    public void loadAd(Activity activity) {
        // Cooldown after a shown banner is hidden. For example, if it closed at t=1,000,000 ms, a
        // load at 1,030,000 gives a difference of 30,000, which is below 60,000, and is rejected.
        // A load at 1,061,000 goes ahead.
        if (System.currentTimeMillis() - mCloseBannerTime < 60 * 1000) {
            LogUtils.e(TAG, "show next banner must more than 60s later");
            if (mListener != null) {
                mListener.onAdError(-1, "show next banner must more than 60s later");
            }
            return;
        }
        if (mBannerAd == null || TextUtils.isEmpty(mPosId) || mBannerContainer == null) {
            if (mListener != null) {
                mListener.onAdError(-1, "xiaomi banner params error");
            }
            return;
        }
        LogUtils.d(TAG, "[xiaomi banner ad posId] " + mPosId);
        // Set before the request event, so that whichever load callback arrives first reports the
        // matching result event.
        mLoadingAd = true;
        // 上报请求广告
        AdsEventInfo eventInfo = new AdsEventInfo();
        eventInfo.setEventName("sdk_request_ad");
        eventInfo.setScene(mScene);
        eventInfo.setAdType(AdType.BANNER);
        eventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
        eventInfo.setAdPosId(mPosId);
        ZeusAdsAnalytics.adEvent(eventInfo);

        // Fixed pixel sizes are passed to the SDK. The banner is rendered into mBannerContainer
        // and bound to the given activity.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mBannerContainer);
        adConfig.setBannerActivity(activity);
        mBannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                LogUtils.e(TAG, "[xiaomi banner ad onError] " + "code=" + error.errorCode + ",msg=" + error.errorMessage);
                if (mListener != null) {
                    // The listener is told before analytics are sent and before the loading flag
                    // is cleared.
                    mListener.onAdError(error.errorCode, error.errorMessage);
                }
                // 加载失败
                if (mLoadingAd) {
                    AdsEventInfo eventInfo = new AdsEventInfo();
                    eventInfo.setEventName("sdk_request_ad_failed");
                    eventInfo.setScene(mScene);
                    eventInfo.setAdType(AdType.BANNER);
                    eventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                    eventInfo.setAdPosId(mPosId);
                    eventInfo.setMsg("code=" + error.errorCode + ",msg=" + error.errorMessage);
                    ZeusAdsAnalytics.adEvent(eventInfo);
                }
                mLoadingAd = false; // 加载失败
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> mmBannerAds) {
                if (mmBannerAds != null && mmBannerAds.size() > 0) {
                    // Only the first returned ad is used; the rest are ignored. One still held from
                    // an earlier show without hide() is destroyed first.
                    if (mMmBannerAd != null) {
                        mMmBannerAd.destroy();
                    }
                    mMmBannerAd = mmBannerAds.get(0);
                    // A null first element falls through to the shared failure path below.
                    if (mMmBannerAd != null) {
                        LogUtils.d(TAG, "[xiaomi banner ad onAdLoad] ");
                        // 广告已加载
                        if (mListener != null) {
                            mListener.onAdLoaded();
                        }
                        // 加载成功
                        if (mLoadingAd) {
                            AdsEventInfo eventInfo = new AdsEventInfo();
                            eventInfo.setEventName("sdk_request_ad_success");
                            eventInfo.setScene(mScene);
                            eventInfo.setAdType(AdType.BANNER);
                            eventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                            eventInfo.setAdPosId(mPosId);
                            ZeusAdsAnalytics.adEvent(eventInfo);
                        }
                        // Cleared before show(), so the later show and click callbacks never emit
                        // load events.
                        mLoadingAd = false;
                        // The actual display is reported asynchronously. Only onAdShow marks the
                        // banner as showing.
                        mMmBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                            @Override
                            public void onAdShow() {
                                LogUtils.d(TAG, "[xiaomi banner ad onAdShow] ");
                                mShowing = true;
                                // 广告曝光
                                if (mListener != null) {
                                    mListener.onAdShow(AdPlatform.XIAOMI_AD, mScene);
                                }
                                // 上报广告展示
                                AdsEventInfo eventInfo = new AdsEventInfo();
                                eventInfo.setEventName("show_ad");
                                eventInfo.setScene(mScene);
                                eventInfo.setAdType(AdType.BANNER);
                                eventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                                eventInfo.setAdPosId(mPosId);
                                ZeusAdsAnalytics.adEvent(eventInfo);
                            }

                            @Override
                            public void onAdClicked() {
                                LogUtils.d(TAG, "[xiaomi banner ad onAdClicked] ");
                                // 广告点击
                                if (mListener != null) {
                                    mListener.onAdClick(AdPlatform.XIAOMI_AD, mScene);
                                }
                                // 上报广告点击
                                AdsEventInfo eventInfo = new AdsEventInfo();
                                eventInfo.setEventName("click_ad");
                                eventInfo.setScene(mScene);
                                eventInfo.setAdType(AdType.BANNER);
                                eventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                                eventInfo.setAdPosId(mPosId);
                                ZeusAdsAnalytics.adEvent(eventInfo);
                            }

                            @Override
                            public void onAdDismissed() {
                                LogUtils.d(TAG, "[xiaomi banner ad onAdDismissed] ");
                                // 广告消失，如：手动关闭。
                                hide();
                            }

                            @Override
                            public void onAdRenderFail(int code, String message) {
                                if (mListener != null) {
                                    mListener.onAdError(code, "[onAdRenderFail] " + message);
                                }
                            }
                        });
                        return;
                    }
                }
                // Reached when the list is null or empty, or when its first element is null.
                LogUtils.e(TAG, "[xiaomi banner ad failed] ");
                if (mListener != null) {
                    mListener.onAdError(-1, "xiaomi banner ad list is null");
                }
                // 加载失败
                if (mLoadingAd) {
                    AdsEventInfo eventInfo = new AdsEventInfo();
                    eventInfo.setEventName("sdk_request_ad_failed");
                    eventInfo.setScene(mScene);
                    eventInfo.setAdType(AdType.BANNER);
                    eventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                    eventInfo.setAdPosId(mPosId);
                    eventInfo.setMsg("xiaomi banner ad list is null");
                    ZeusAdsAnalytics.adEvent(eventInfo);
                }
                mLoadingAd = false; // 加载失败
            }
        });
    }

    @Override
    public void hide() {
        if (mContainer != null) {
            // The inner frame is removed along with any other children. show() re-adds it on the
            // next call.
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        // The close is reported and the cooldown timestamp is set only for a banner whose onAdShow
        // fired. Hiding one that is still loading or failed leaves the cooldown untouched.
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.XIAOMI_AD, mPosId);
            }
            mCloseBannerTime = System.currentTimeMillis();
        }
        // A destroy failure is only printed. The field is still nulled, so neither a later load
        // nor hide() destroys the same banner again.
        if (mMmBannerAd != null) {
            try {
                mMmBannerAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMmBannerAd = null;
        }
    }

    @Override
    public void destroy() {
        // hide() runs while the listener is still set, so a showing banner can still deliver
        // onAdClose.
        hide();
        mListener = null;
        // Dropping the loader makes the next show() build and onCreate() a fresh MMAdBanner.
        if (mBannerAd != null) {
            mBannerAd = null;
        }
    }
}
