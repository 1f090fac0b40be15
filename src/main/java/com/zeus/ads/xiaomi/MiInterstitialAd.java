/*
 * Adapts the Xiaomi mediation full-screen interstitial SDK to the IInterstitialAd contract: the
 * constructor creates the SDK loader, load() requests one ad, show() displays it, and destroy()
 * tears it down. Two SDK listener objects feed results back. The load listener stores the ad and
 * answers the one pending OnAdLoadListener, and the interaction listener forwards show, click,
 * close and error events to the IInterstitialAdListener. Shared boolean flags track the loading,
 * loaded and showing states, and a main-looper Handler clears a stuck loading flag after a
 * timeout. For a rewarded display the reward is granted only if the ad was clicked, and closing an
 * ad schedules a fresh load.
 */
package com.zeus.ads.xiaomi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

public class MiInterstitialAd implements IInterstitialAd {

    private final static String TAG = MiInterstitialAd.class.getName();

    /**
     * The what code of the Handler message that ends the loading wait; it is posted in load() and
     * matched in handleMessage.
     */
    private static final int LOADING_TIMEOUT = 1;

    /**
     * Toast text shown in onAdShown for rewarded displays when the stored "adguide" flag is true.
     */
    private final static String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    /**
     * True once the SDK has delivered an ad that has not yet been shown. show() and onAdShown
     * clear it, so each loaded ad passes through show() at most once.
     */
    private boolean mLoaded = false;
    /**
     * Set in onAdShown and cleared in onAdClosed or destroy(); while true, isReady() is false and
     * load() refuses.
     */
    private boolean mShowing = false;
    /**
     * Records a click during the current display; it is read 500 ms after close to choose between
     * reward and reward failure.
     */
    private boolean mOnReward = false;
    /**
     * Busy flag for a request in flight. It is cleared by either load result, by onAdShown or by
     * the timeout message, so a silent SDK cannot block load() forever.
     */
    private boolean mLoading = false;
    /**
     * Set only in load(). Unlike mLoading, the timeout does not clear it, so a late SDK answer
     * still sends its success or failure analytics event.
     */
    private boolean mLoadingAd; // 正在加载广告
    /**
     * Whether the last show() asked for a rewarded display; it drives the guide toast, the reward
     * callbacks and the show event's reward field.
     */
    private boolean mIsReward;

    private String mPosId;
    /**
     * Scene from the latest show(); request events sent before any show() carry null here.
     */
    private String mScene;

    /**
     * Held weakly so this object does not keep the activity alive. Once it is collected, load()
     * fails with "activity is null" and show() does not call showAd.
     */
    private WeakReference<Activity> mReference;
    /**
     * Null if construction failed or after destroy(); load() then reports the destroy error and
     * isReady() is false.
     */
    private MMAdFullScreenInterstitial mInterstitialLoader;
    private MMFullScreenInterstitialAd mInterstitialAd;

    private IInterstitialAdListener mListener;
    private Handler mHandler;
    /**
     * Listener of the request currently in flight; it is answered once by a load callback and then
     * cleared.
     */
    private OnAdLoadListener mOnAdLoadListener;

    public MiInterstitialAd(Activity activity, String posId) {
        mReference = new WeakReference<>(activity);
        mPosId = posId;
        try {
            // Any exception here leaves the loader null, which load() later reports as destroyed.
            mInterstitialLoader = new MMAdFullScreenInterstitial(activity.getApplication(), mPosId);
            mInterstitialLoader.onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bound to the main looper, so the timeout message is handled on the UI thread whatever
        // thread built this object.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                // Only the busy flag is reset; the pending OnAdLoadListener gets no answer from
                // the timeout.
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    @Override
    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isReady() {
        // All four must hold: not currently showing, a loader, a delivered ad object, and that ad
        // not yet consumed by show().
        boolean isReady = !mShowing && mInterstitialLoader != null && mInterstitialAd != null && mLoaded;
        if (isReady) {
            LogUtils.d(TAG, "[xiaomi interstitial ad is ready] " + isReady);
        }
        return isReady;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // Branches are checked in order: showing, already loaded, loading, then a new request. For
        // example, two quick load calls make the second fail with the loading error instead of
        // starting a second request.
        if (mInterstitialLoader != null) {
            if (mShowing) {
                LogUtils.w(TAG, "[xiaomi interstitial ad is showing] ");
                if (listener != null) {
                    listener.onAdError(-1, "xiaomi interstitial ad is showing");
                }
            } else if (mInterstitialAd != null && mLoaded) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else if (mLoading) {
                LogUtils.w(TAG, "[xiaomi interstitial ad is loading] " + mPosId);
                if (listener != null) {
                    listener.onAdError(-1, "xiaomi interstitial ad is loading");
                }
            } else {
                // Stored before the activity check, so the failure is reported through the same
                // field and the field is then cleared.
                mOnAdLoadListener = listener;
                if (mReference == null || mReference.get() == null) {
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdError(-1, "activity is null");
                        mOnAdLoadListener = null;
                    }
                    return;
                }
                LogUtils.d(TAG, "[xiaomi interstitial ad posId] " + mPosId);
                // Marks this request as started here, so the result callbacks send the matching
                // success or failure event.
                mLoadingAd = true;
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.setEventName("sdk_request_ad");
                adsEventInfo.setScene(mScene);
                adsEventInfo.setAdType(AdType.INTERSTITIAL);
                adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                adsEventInfo.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(adsEventInfo);

                // Asks for deeplink support and a 1080 by 1920 image, and passes the weakly held
                // activity through setInsertActivity.
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true;
                adConfig.imageHeight = 1920;
                adConfig.imageWidth = 1080;
                adConfig.setInsertActivity(mReference.get());
                // Whichever SDK callback arrives first removes this 8000 ms timeout message.
                if (mHandler != null) {
                    // reset the loading flag if the SDK never answers
                    mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000L);
                }
                // set before the request, since the SDK may answer within the load call itself
                mLoading = true;
                // Results arrive through mLoadInterstitialAdListener below.
                mInterstitialLoader.load(adConfig, mLoadInterstitialAdListener);
            }
        } else {
            LogUtils.e(TAG, "[xiaomi interstitial ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "xiaomi interstitial ad is destroy");
            }
        }
    }

    @Override
    public void show(final String scene, final boolean isRewarded) {
        // Scene and reward mode are stored even when no ad is ready, so later events use them.
        mScene = scene;
        mIsReward = isRewarded;
        if (mInterstitialLoader != null && mInterstitialAd != null && mLoaded) {
            // Reset so that a click from an earlier display cannot grant this display's reward.
            mOnReward = false;
            LogUtils.d(TAG, "[to show xiaomi interstitial ad] ");
            // The interaction listener is attached for each display and receives that ad's shown,
            // click and close events.
            mInterstitialAd.setInteractionListener(mShowInterstitialAdListener);
            if (mReference != null && mReference.get() != null) {
                mInterstitialAd.showAd(mReference.get());
            }
            // Because this is cleared here, a second show() before the next load reports not
            // ready.
            mLoaded = false;
        } else if (mListener != null) {
            mListener.onAdError(-1, "xiaomi interstitial ad is not ready,please load first.");
        }
    }

    /**
     * Receives SDK load results; both branches clear the timeout and the busy flag before
     * notifying anyone.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mLoadInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd interstitialAd) {
            LogUtils.d(TAG, "[xiaomi interstitial ad onFullScreenInterstitialAdLoaded] " + interstitialAd);
            mInterstitialAd = interstitialAd;
            if (mHandler != null) {
                // removeCallbacksAndMessages(null) drops every pending message on this Handler,
                // and the timeout is the only message posted to it.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mLoaded = true;
            if (mOnAdLoadListener != null) {
                // The listener is answered once and nulled, so a later result cannot reach it
                // again.
                mOnAdLoadListener.onAdLoaded();
                mOnAdLoadListener = null;
            }

            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.setEventName("sdk_request_ad_success");
                adsEventInfo.setScene(mScene);
                adsEventInfo.setAdType(AdType.INTERSTITIAL);
                adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                adsEventInfo.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            LogUtils.e(TAG, "[xiaomi interstitial ad onFullScreenInterstitialAdLoadError] code=" +
                error.errorCode + ",msg=" + error.errorMessage);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            // A request without an OnAdLoadListener, such as the reload after close that calls
            // load(null), reports its failure to the ad listener instead.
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
                adsEventInfo.setAdType(AdType.INTERSTITIAL);
                adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
                adsEventInfo.setAdPosId(mPosId);
                adsEventInfo.setMsg("code=" + error.errorCode + ",msg=" + error.errorMessage);
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }
    };

    /**
     * Receives display events of the ad passed to showAd.
     */
    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener mShowInterstitialAdListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

        @Override
        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            LogUtils.d(TAG, "[xiaomi interstitial ad onAdShow] ");
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mLoaded = false;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.XIAOMI_AD, mPosId);
            }
            if (mIsReward) {
                // The guide toast appears only for rewarded displays and only when the stored
                // "adguide" boolean is true.
                boolean isGuideShown = ZeusStorageManager.getInstance().getBoolean("adguide");
                if (isGuideShown) {
                    ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
                }
            }
            // Set after the listener is notified; from here isReady() is false and load() refuses
            // until the ad closes.
            mShowing = true;

            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.setEventName("show_ad");
            adsEventInfo.setScene(mScene);
            adsEventInfo.setAdType(AdType.INTERSTITIAL);
            adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
            adsEventInfo.setAdPosId(mPosId);
            adsEventInfo.setReward(mIsReward);
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            LogUtils.d(TAG, "[xiaomi interstitial ad onAdClicked] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.XIAOMI_AD, mPosId);
            }
            // Any click during the display qualifies it for the reward decided after close.
            mOnReward = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.setEventName("click_ad");
            adsEventInfo.setScene(mScene);
            adsEventInfo.setAdType(AdType.INTERSTITIAL);
            adsEventInfo.setAdPlat(AdPlatform.XIAOMI_AD);
            adsEventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            LogUtils.d(TAG, "[xiaomi interstitial ad onAdVideoComplete] ");
        }

        @Override
        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            LogUtils.d(TAG, "[xiaomi interstitial ad onAdClosed] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.XIAOMI_AD, mPosId);
            }
            // Cleared before the delayed tasks are posted, so the reload two seconds later is not
            // refused as showing.
            mShowing = false;
            // After 500 ms a rewarded display resolves to onAdReward if it was clicked or
            // onAdRewardFailed if not, and then the click flag is reset; a non-rewarded display
            // sends neither callback.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    if (mIsReward) {
                        if (mOnReward) {
                            if (mListener != null) {
                                mListener.onAdReward(AdPlatform.XIAOMI_AD, mPosId);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onAdRewardFailed(AdPlatform.XIAOMI_AD, mPosId);
                            }
                        }
                        mOnReward = false;
                    }
                }
            }, 500L);
            // Two seconds after close a new request starts with no OnAdLoadListener, so its
            // success only sets the loaded state.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    load(null);
                }
            }, 2000L);
        }

        @Override
        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            LogUtils.d(TAG, "[xiaomi interstitial ad onAdVideoComplete] ");
        }

        @Override
        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
            LogUtils.e(TAG, "[xiaomi interstitial ad onAdRenderFail] ");
            // A render failure goes only to the ad listener; the loading, loaded and showing flags
            // are left as they are.
            if (mListener != null) {
                mListener.onAdError(code, msg);
            }
        }
    };

    @Override
    public void destroy() {
        // With the loader nulled, later load() calls fail with the destroy error and isReady()
        // returns false.
        if (mInterstitialLoader != null) {
            mInterstitialLoader = null;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
            mInterstitialAd = null;
        }
        // An ad still on screen gets a close callback here, so the listener is not left waiting
        // for one.
        if (mShowing) {
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.XIAOMI_AD, mPosId);
            }
            mShowing = false;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The listener is cleared only after the close callback above, so that callback can still
        // reach it.
        mListener = null;
        if (mReference != null) {
            mReference.clear();
            mReference = null;
        }
    }
}
