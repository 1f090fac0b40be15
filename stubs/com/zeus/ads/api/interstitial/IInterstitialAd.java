/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.plugin.OnAdLoadListener;

/** Implemented by the ad plug-ins that the Zeus SDK loads. */
public interface IInterstitialAd {
    void setAdListener(IInterstitialAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(String scene, boolean isRewarded);

    void destroy();
}
