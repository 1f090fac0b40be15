/* Stand-in for the Xiaomi ad mediation SDK, which no registry serves: only the members the adapters call. */
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                onError.accept(new MMAdError(-100, "empty position id"));
            } else {
                onAd.run();
            }
        });
    }
}
