/*
 * Places a full-size FrameLayout on the started game screen and drives each Mi adapter in it:
 * splash, banner, interstitial and native. Each adapter gets a Host listener that prints its
 * events, and the main looper is idled after show or load so queued work runs before the next
 * button press. Nothing is asserted, so the printed callbacks show each outcome.
 */
package com.ixmedor.dep3;

import static com.ixmedor.dep3.Host.say;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.xiaomi.MiBannerAd;
import com.zeus.ads.xiaomi.MiInterstitialAd;
import com.zeus.ads.xiaomi.MiNativeAd;
import com.zeus.ads.xiaomi.MiSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plays the Zeus ad SDK: creates each Xiaomi adapter on the game screen and drives it. */
@RunWith(RobolectricTestRunner.class)
public class ZeusAdsHostExample {
    @Test
    public void driveTheAdapters() throws Exception {
        Activity game = Host.startGame().get();
        FrameLayout container = new FrameLayout(game);
        // A width and height of -1 are MATCH_PARENT, so the container fills the screen and the
        // views shown in it can be found by Host.press.
        game.addContentView(container, new FrameLayout.LayoutParams(-1, -1));

        say("MiSplashAd splash_1: show, then Skip");
        MiSplashAd splash = new MiSplashAd(game, "splash_1", container);
        splash.setAdListener(Host.listener(ISplashAdListener.class));
        splash.show("launch");
        Host.idle(0);
        Host.press(game, "Skip");
        say("MiSplashAd with an empty id: show");
        // A splash with an empty position id runs the empty-id path; the printed listener calls
        // show what it reports.
        MiSplashAd noSplash = new MiSplashAd(game, "", container);
        noSplash.setAdListener(Host.listener(ISplashAdListener.class));
        noSplash.show("launch");
        Host.idle(0);

        say("MiBannerAd banner_1: show, press Ad, Close, show again at once");
        MiBannerAd banner = new MiBannerAd(game, "banner_1", container);
        banner.setAdListener(Host.listener(IBannerAdListener.class));
        banner.show("home");
        Host.idle(0);
        Host.press(game, "Ad");
        Host.press(game, "Close");
        // Showing again right after Close runs a repeat show on the same adapter without idling in
        // between.
        banner.show("home");

        say("MiInterstitialAd inter_1: load, show rewarded, press Ad, Close, wait 2.5 s");
        MiInterstitialAd interstitial = new MiInterstitialAd(game, "inter_1");
        interstitial.setAdListener(Host.listener(IInterstitialAdListener.class));
        interstitial.load(Host.listener(OnAdLoadListener.class));
        Host.idle(0);
        interstitial.show("level_end", true);
        Host.press(game, "Ad");
        Host.press(game, "Close");
        // Moves looper time forward by 2.5 s so the delayed work after close, which the next line
        // calls a reload, can run before isReady is read.
        Host.idle(2500);
        say("isReady after the reload -> " + interstitial.isReady() + "; show rewarded, Close without a click");
        interstitial.show("level_end", true);
        // Closing without a click runs the other ending of a rewarded show.
        Host.press(game, "Close");
        Host.idle(500);

        say("MiNativeAd native_1: show before load, load, show, press Ad, hide");
        MiNativeAd nativeAd = new MiNativeAd(game, "native_1");
        nativeAd.setAdListener(Host.listener(INativeAdListener.class));
        // The first show comes before any load, so it is the not-ready case.
        nativeAd.show(game, container, "pause");
        nativeAd.load(Host.listener(OnAdLoadListener.class));
        Host.idle(0);
        nativeAd.show(game, container, "pause");
        Host.press(game, "Ad");
        nativeAd.hide();
    }
}
