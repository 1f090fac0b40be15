/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.impl.analytics.api.entity;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;

/**
 * In this stub the setters only feed toString, which ZeusAdsAnalytics.adEvent logs; fields left
 * null are skipped, though eventName always leads, as "null" if unset.
 */
public class AdsEventInfo {
    private String eventName;
    private String scene;
    private AdType adType;
    private AdPlatform adPlat;
    private String adPosId;
    private String msg;
    private Boolean reward;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setAdPlat(AdPlatform adPlat) {
        this.adPlat = adPlat;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    /** Every field that was set, as name=value. */
    @Override
    public String toString() {
        StringBuilder line = new StringBuilder(String.valueOf(eventName));
        Object[][] fields = {{"scene", scene}, {"adType", adType}, {"adPlat", adPlat}, {"adPosId", adPosId}, {"msg", msg}, {"reward", reward}};
        for (Object[] field : fields) {
            if (field[1] != null) {
                line.append(' ').append(field[0]).append('=').append(field[1]);
            }
        }
        return line.toString();
    }
}
