/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.plugin;

public interface OnAdLoadListener {
    void onAdLoaded();

    void onAdError(int code, String msg);
}
