/*
 * Adapts a template native ad from the Xiaomi mediation SDK to the INativeAd contract. load
 * requests one ad rendered into a private FrameLayout, show moves that frame into the caller's
 * container, and hide or the SDK's dismissal reports a close. The flags mLoading, mLoaded and
 * mShowing gate each call: load refuses while showing or loading, and answers at once when an
 * unshown ad is already held. Two anonymous listeners receive the SDK's load and interaction
 * callbacks and forward them to the one-shot load listener or the long-lived INativeAdListener,
 * logging analytics events for request, success, failure, show and click. After each dismissal a
 * fresh load is queued two seconds later.
 */
package com.zeus.ads.xiaomi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.List;

public class MiNativeAd implements INativeAd {

    private static final String TAG = MiNativeAd.class.getName();
    private String mPosId;
    /**
     * First ad of the last successful load, replaced by each later success and cleared by destroy;
     * a show leaves it set while mLoaded drops to false.
     */
    private MMTemplateAd mNativeAd;
    private ViewGroup mContainer;
    /**
     * Frame the SDK renders the template into; the same frame is reused across loads and
     * reparented into whichever container show is given.
     */
    private FrameLayout mNativeAdContainer;
    /**
     * Null when construction failed or after destroy; load and show treat null as unusable.
     */
    private MMAdTemplate mNativeAdLoader;
    /**
     * mLoaded means mNativeAd has not been shown yet; mShowing holds from the SDK's show callback
     * until dismissal or hide; mLoading holds while a request is outstanding or until the timeout
     * message clears it.
     */
    private boolean mLoaded = false;
    private boolean mShowing = false;
    private boolean mLoading = false;
    /**
     * One-shot callback for the current request, nulled once answered so it fires at most once per
     * load.
     */
    private OnAdLoadListener mOnAdLoadListener;
    private INativeAdListener mListener;
    /**
     * Set when a request event is logged, so at most one matching success or failure event follows
     * it.
     */
    private boolean mLoadingAd;
    /**
     * Scene from the last show call; load events reuse it, so a load before any show logs a null
     * scene.
     */
    private String mScene;

    private Handler mHandler;
    /**
     * Message code whose delayed delivery clears mLoading, so load is unblocked even if the SDK
     * never answers.
     */
    private static final int LOADING_TIMEOUT = 1;

    public MiNativeAd(Activity activity, String posId) {
        mPosId = posId;

        mNativeAdContainer= new FrameLayout(activity);
        try {
            // Built with the application context; if this throws, the loader stays null and every
            // later load reports the ad as destroyed.
            mNativeAdLoader = new MMAdTemplate(activity.getApplication(), mPosId);
            mNativeAdLoader.onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on the main looper; the only message it acts on is the load timeout, which resets
        // mLoading without notifying any listener.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    @Override
    public void setAdListener(INativeAdListener l) {
        mListener = l;
    }

    @Override
    public boolean isReady() {
        // All four checks are needed, because mNativeAd stays set after a show while mLoaded goes
        // false.
        boolean ready = !mShowing && mNativeAdLoader != null && mNativeAd != null && mLoaded;
        if (ready) {
            LogUtils.d(TAG, "[xiaomi native ad is ready] "+ready);
        }
        return ready;
    }

    @Override
    public void load(OnAdLoadListener onAdLoadListener) {
        // Guards run in this order: destroyed, showing, already loaded, loading; each answers the
        // given listener at once and returns without a request.
        if (mNativeAdLoader == null) {
            LogUtils.e(TAG, "[xiaomi native ad is destroy] ");
            if (onAdLoadListener != null) {
                onAdLoadListener.onAdError(-1,"xiaomi native ad is destroy");
            }
            return;
        }

        if (mShowing) {
            LogUtils.w(TAG, "[xiaomi native ad is showing] ");
            if (onAdLoadListener != null) {
                onAdLoadListener.onAdError(-1,"xiaomi native ad is showing");
            }
            return;
        }

        // A held, unshown ad satisfies the request without contacting the SDK, so repeated loads
        // cost nothing until show consumes the ad.
        if (mNativeAd != null && mLoaded) {
            if (onAdLoadListener != null) {
                onAdLoadListener.onAdLoaded();
            }
            return;
        }

        if (mLoading) {
            LogUtils.w(TAG, "[xiaomi native ad is loading] "+mPosId);
            if (onAdLoadListener != null) {
                onAdLoadListener.onAdError(-1,"xiaomi native ad is loading");
            }
            return;
        }
        // Stored only after the guards, so a rejected call never replaces the listener of a
        // request in flight.
        mOnAdLoadListener = onAdLoadListener;

        LogUtils.d(TAG, "[xiaomi native ad posId] "+mPosId);
        mLoadingAd = true;
        AdsEventInfo adsEventInfo = new AdsEventInfo();
        adsEventInfo.setEventName("sdk_request_ad");
        adsEventInfo.setScene(mScene);
        adsEventInfo.setAdType(AdType.NATIVE);
        adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
        adsEventInfo.setAdPosId(mPosId);
        ZeusAdsAnalytics.adEvent(adsEventInfo);
        MMAdConfig adConfig = new MMAdConfig();
        // Asks for a portrait 1080 by 1920 image.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;

        // Inset in pixels on all four sides of the render frame, so the template sits 50 px in
        // from each edge of the caller's container.
        int padding = 50;
        // Drops the previous template before the SDK renders the new one into this frame.
        mNativeAdContainer.removeAllViews();
        mNativeAdContainer.setVisibility(View.VISIBLE);
        mNativeAdContainer.setPadding(padding, padding, padding, padding);
        adConfig.setTemplateContainer(mNativeAdContainer);
        if (mHandler != null) {
            // 8 * 1000 = 8000 ms; the load callbacks remove every pending message, so the timeout
            // fires only if neither of them answers first.
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8 * 1000);
        }
        // Set before the request, since the SDK may answer within the load call itself.
        mLoading = true;
        mNativeAdLoader.load(adConfig, mLoadNativeAdListener);
    }

    @Override
    public void show(Activity activity, ViewGroup nativeAdContainer, String scene) {
        // Container and scene are stored before the readiness checks, so hide can still clear this
        // container and later events use this scene even when showing fails.
        mContainer = nativeAdContainer;
        mScene = scene;
        if (mNativeAdLoader == null || mNativeAd == null || !mLoaded) {
            if (mListener != null) {
                mListener.onAdError(-1,"xiaomi native ad is not ready,please load first.");
            }
            return;
        }

        if (mContainer == null || mNativeAdContainer == null) {
            if (mListener != null) {
                mListener.onAdError(-1,"xiaomi native ad container is null.");
            }
            return;
        }
        // Empties the caller's container first, so the ad frame ends up as its only child.
        mContainer.removeAllViews();
        mContainer.setVisibility(View.VISIBLE);

        mNativeAdContainer.setVisibility(View.VISIBLE);

        // The shared ad container fills the caller's container and is centered in it. It may still
        // sit in the container of an earlier show, and a view can have only one parent.
        if (mNativeAdContainer.getParent() != null) {
            ((ViewGroup) mNativeAdContainer.getParent()).removeView(mNativeAdContainer);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainer.addView(mNativeAdContainer, layoutParams);

        LogUtils.d(TAG, "[to show xiaomi native ad] ");
        mNativeAd.showAd(mShowNativeAdListener);
        // Reset right after showAd, so the same ad cannot be shown twice and the next load
        // requests a fresh one instead of answering from the held one.
        mLoaded = false;
    }

    /**
     * Clears and hides the caller's container; the close callback fires only while a show is
     * recorded, so repeated hide calls notify just once.
     */
    @Override
    public void hide() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mShowing) {
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.XIAOMI_AD, mPosId);
            }
            mShowing = false;
        }
    }

    @Override
    public void destroy() {
        // Nulling the loader makes later load and show calls fail fast with an error.
        if (mNativeAdLoader != null) {
            mNativeAdLoader = null;
        }

        if (mNativeAd != null) {
            mNativeAd = null;
        }
        // hide runs before the listener is cleared, so a showing ad still reports its close.
        hide();
        if (mHandler != null) {
            // Drops a pending timeout so it cannot fire after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        this.mListener = null;
    }

    private MMAdTemplate.TemplateAdListener mLoadNativeAdListener = new MMAdTemplate.TemplateAdListener() {

        // Clears the pending timeout and keeps only the first ad of the list; a null or empty
        // list, or a null first element, falls through to the data error path below.
        @Override
        public void onTemplateAdLoaded(List<MMTemplateAd> list) {
            LogUtils.d(TAG, "[xiaomi native ad onTemplateAdLoaded] " + list);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (list != null && list.size() > 0) {
                mNativeAd = list.get(0);

                if (mNativeAd != null) {
                    mLoaded = true;
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdLoaded();
                        mOnAdLoadListener = null;
                    }
                    if (mLoadingAd) {
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.setEventName("sdk_request_ad_success");
                        adsEventInfo.setScene(mScene);
                        adsEventInfo.setAdType(AdType.NATIVE);
                        adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                        adsEventInfo.setAdPosId(mPosId);
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }
                    mLoadingAd = false;
                    return;
                }
            }
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(-1,"xiaomi native ad return data error");
                mOnAdLoadListener = null;
            }

            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.setEventName("sdk_request_ad_failed");
                adsEventInfo.setScene(mScene);
                adsEventInfo.setAdType(AdType.NATIVE);
                adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                adsEventInfo.setAdPosId(mPosId);
                adsEventInfo.setMsg("xiaomi native ad return data error");
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onTemplateAdLoadError(MMAdError error) {
            LogUtils.e(TAG, "[xiaomi native ad onTemplateAdLoadError] " + "code=" + error.errorCode + ",msg=" + error.errorMessage);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            // When no load listener is waiting, as with the reload queued after dismissal, which
            // passes null, the error goes to the ad listener instead.
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(error.errorCode, error.errorMessage);
                mOnAdLoadListener = null;
            } else if (mListener != null) {
                mListener.onAdError(error.errorCode, error.errorMessage);
            }

            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.setEventName("sdk_request_ad_failed");
                adsEventInfo.setScene(mScene);
                adsEventInfo.setAdType(AdType.NATIVE);
                adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                adsEventInfo.setAdPosId(mPosId);
                adsEventInfo.setMsg("code="+error.errorCode+",msg="+error.errorMessage);
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }
    };

    private MMTemplateAd.TemplateAdInteractionListener mShowNativeAdListener = new MMTemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onError(MMAdError error) {
            LogUtils.e(TAG, "[xiaomi native ad onError] " + "code=" + error.errorCode + ",msg=" + error.errorMessage);
            if (mListener != null) {
                mListener.onAdError(error.errorCode, error.errorMessage);
            }
        }

        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[xiaomi native ad onAdShow] ");
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            // The shown ad is consumed here, and setting mShowing below blocks load until
            // dismissal or hide.
            mLoading = false;
            mLoaded = false;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.XIAOMI_AD, mPosId);
            }
            mShowing = true;

            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.setEventName("show_ad");
            adsEventInfo.setScene(mScene);
            adsEventInfo.setAdType(AdType.NATIVE);
            adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
            adsEventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdClicked() {
            LogUtils.d(TAG, "[xiaomi native ad onAdClicked] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.XIAOMI_AD, mPosId);
            }

            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.setEventName("click_ad");
            adsEventInfo.setScene(mScene);
            adsEventInfo.setAdType(AdType.NATIVE);
            adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
            adsEventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdDismissed() {
            LogUtils.d(TAG, "[xiaomi native ad onAdClose] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.XIAOMI_AD, mPosId);
            }
            mShowing = false;

            // Preloads the next ad 2000 ms after dismissal; load(null) has no load listener, so a
            // load error reaches mListener while a success only logs its event.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    load(null);
                }
            },2000L);
        }

        @Override
        public void onAdLoaded() {
            LogUtils.d(TAG, "[xiaomi native ad onAdLoaded] ");
        }

        @Override
        public void onAdRenderFailed() {
            LogUtils.e(TAG, "[xiaomi native ad onAdRenderFailed] ");
            if (mListener != null) {
                mListener.onAdError(-1, "onAdRenderFailed");
            }
        }
    };

}
