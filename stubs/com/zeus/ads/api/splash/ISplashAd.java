/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.splash;

/** Implemented by the ad plug-ins that the Zeus SDK loads. */
public interface ISplashAd {
    void setAdListener(ISplashAdListener listener);

    void show(String scene);

    void destroy();
}
