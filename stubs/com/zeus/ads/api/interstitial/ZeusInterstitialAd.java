/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.interstitial;

import android.app.Activity;
import android.view.View;

import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.plugin.AdPlatform;

import adplaceholder.PlaceholderAd;

public class ZeusInterstitialAd {
    private final Activity mActivity;
    private final String mPosId;
    private IZeusInterstitialAdListener mListener;
    private boolean mReady;
    private View mPlaceholder;

    public ZeusInterstitialAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    public void setAdListener(IZeusInterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    /** Answers later on the main looper: an error for an empty id, else loaded. */
    public void load() {
        PlaceholderAd.answerLater(mPosId, () -> mListener.onAdError(-1, "empty position id"), () -> {
            mReady = true;
            mListener.onAdLoaded();
        });
    }

    public void show() {
        AdsInfo ad = new AdsInfo(AdPlatform.XIAOMI_AD, mPosId);
        mReady = false;
        mPlaceholder = PlaceholderAd.show(mActivity, null, "Close", () -> mListener.onAdClick(ad), () -> mListener.onAdClose(ad));
        mListener.onAdShow(ad);
    }

    public void destroy() {
        PlaceholderAd.remove(mPlaceholder);
        mReady = false;
    }
}
