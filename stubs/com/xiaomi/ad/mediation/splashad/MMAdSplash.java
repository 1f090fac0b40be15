/* Stand-in for the Xiaomi ad mediation SDK, which no registry serves: only the members the adapters call. */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import adplaceholder.PlaceholderAd;

public class MMAdSplash {
    private static final long SHOW_TIME = 5000L;
    private final String mPosId;

    public MMAdSplash(Context context, String posId) {
        mPosId = posId;
    }

    public void onCreate() {
    }

    /** Shows the splash in the config's container once loaded; Skip, or else 5 s, ends it. */
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        MMAdError.answerLater(mPosId, listener::onError, () -> {
            Handler handler = new Handler(Looper.getMainLooper());
            View placeholder = PlaceholderAd.show(config.activity, config.container, "Skip", listener::onAdClicked, () -> {
                handler.removeCallbacksAndMessages(null);
                listener.onAdSkip();
            });
            listener.onAdShow();
            handler.postDelayed(() -> {
                PlaceholderAd.remove(placeholder);
                listener.onAdDismissed();
            }, SHOW_TIME);
        });
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
