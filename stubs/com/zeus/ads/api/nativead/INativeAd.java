/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.plugin.OnAdLoadListener;

/** Implemented by the ad plug-ins that the Zeus SDK loads. */
public interface INativeAd {
    void setAdListener(INativeAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(Activity activity, ViewGroup container, String scene);

    void hide();

    void destroy();
}
