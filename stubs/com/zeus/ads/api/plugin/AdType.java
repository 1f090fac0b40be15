/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.ads.api.plugin;

public enum AdType {
    SPLASH, BANNER, INTERSTITIAL, NATIVE
}
