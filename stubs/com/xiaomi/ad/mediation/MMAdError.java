/* Stand-in for the Xiaomi ad mediation SDK, which no registry serves: only the members the adapters call. */
package com.xiaomi.ad.mediation;

import adplaceholder.PlaceholderAd;

public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Loads answer later on the main looper, never inside the load call: the error for an empty
     * position id, or else the ad.
     */
    public static void answerLater(String posId, java.util.function.Consumer<MMAdError> onError, Runnable onAd) {
        PlaceholderAd.answerLater(posId, () -> onError.accept(new MMAdError(-100, "empty position id")), onAd);
    }
}
