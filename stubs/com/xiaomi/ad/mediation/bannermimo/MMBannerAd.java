/* Stand-in for the Xiaomi ad mediation SDK, which no registry serves: only the members the adapters call. */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;

import adplaceholder.PlaceholderAd;

public class MMBannerAd {
    private final MMAdConfig mConfig;
    private View mPlaceholder;

    MMBannerAd(MMAdConfig config) {
        mConfig = config;
    }

    /** Shows the placeholder in the config's banner container. */
    public void show(AdBannerActionListener listener) {
        mPlaceholder = PlaceholderAd.show(mConfig.activity, mConfig.container, "Close", listener::onAdClicked, listener::onAdDismissed);
        listener.onAdShow();
    }

    public void destroy() {
        PlaceholderAd.remove(mPlaceholder);
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
