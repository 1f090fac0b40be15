/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.banner;

/** Implemented by the ad plug-ins that the Zeus SDK loads. */
public interface IBannerAd {
    void setAdListener(IBannerAdListener listener);

    void show(String scene);

    void hide();

    void destroy();
}
