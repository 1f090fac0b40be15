/* Stand-in for the Xiaomi ad mediation SDK, which no registry serves: only the members the adapters call. */
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import adplaceholder.PlaceholderAd;

public class MMTemplateAd {
    private final MMAdConfig mConfig;

    MMTemplateAd(MMAdConfig config) {
        mConfig = config;
    }

    /** Shows the placeholder in the config's template container. */
    public void showAd(TemplateAdInteractionListener listener) {
        PlaceholderAd.show(null, mConfig.container, "Close", listener::onAdClicked, listener::onAdDismissed);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();
    }
}
