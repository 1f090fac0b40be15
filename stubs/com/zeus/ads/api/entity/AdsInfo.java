/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.entity;

import com.zeus.ads.api.plugin.AdPlatform;

public class AdsInfo {
    private final AdPlatform adPlatform;
    private final String zeusPosId;

    public AdsInfo(AdPlatform adPlatform, String zeusPosId) {
        this.adPlatform = adPlatform;
        this.zeusPosId = zeusPosId;
    }

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public String getZeusPosId() {
        return zeusPosId;
    }
}
