/* Stand-in for the Xiaomi ad mediation SDK, which no registry serves: only the members the adapters call. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;

import adplaceholder.PlaceholderAd;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener mListener;
    private View mPlaceholder;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    /** Shows the placeholder over the activity's content. */
    public void showAd(Activity activity) {
        // Draws a placeholder over the content instead of the real full-screen creative;
        // video-complete, video-skip and render-fail callbacks never fire here.
        mPlaceholder = PlaceholderAd.show(activity, null, "Close", () -> mListener.onAdClicked(this), () -> mListener.onAdClosed(this));
        mListener.onAdShown(this);
    }

    public void onDestroy() {
        PlaceholderAd.remove(mPlaceholder);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
    }
}
