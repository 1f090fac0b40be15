/*
 * Drives the Xiaomi ad adapters inside a Robolectric game activity, against SDK classes that post
 * their load answers to the main looper, so a load result only appears after Host.idle runs that
 * looper. The tests expect the Host.listener proxies to record every callback, in call order, in
 * Host.heard. events() reduces the analytics log to event names, so each test checks both what the
 * game's listeners heard and what was reported. Host.press clicks the placeholder's Ad, Close or
 * Skip control by its text.
 */
package com.zeus.ads.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixmedor.dep3.Host;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.splash.ISplashAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdaptersTest {
    private Activity game;
    private FrameLayout container;

    @Before
    public void startGame() throws Exception {
        game = Host.startGame().get();
        // The container fills the game's content, giving banner, native and splash ads a parent
        // whose children and visibility the tests can inspect.
        container = new FrameLayout(game);
        game.addContentView(container, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The analytics events sent so far, by name. */
    private static List<String> events() {
        List<String> names = new ArrayList<>();
        // Keeps only the first space-separated word of each line, the event name, so any fields
        // after it never change the result.
        Host.log("ZeusAdsAnalytics").forEach(line -> names.add(line.split(" ")[0]));
        return names;
    }

    @Test
    public void bannerShowsClicksClosesAndRefusesAnotherWithinSixtySeconds() {
        MiBannerAd banner = new MiBannerAd(game, "banner_1", container);
        banner.setAdListener(Host.listener(IBannerAdListener.class));
        banner.show("home");
        // Runs the posted load answer; until then no banner view exists in the container.
        Host.idle(0);
        // In portrait the banner view is expected to wrap its content; the landscape test below
        // expects half the screen width instead.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, container.getChildAt(0).getLayoutParams().width);
        Host.press(game, "Ad");
        Host.press(game, "Close");
        // Closing hides the whole container, not just the banner view inside it.
        assertEquals(View.GONE, container.getVisibility());
        // A second show right after the first is refused with code -1, and the event list shows it
        // sends no new ad request.
        banner.show("home");
        Host.idle(0);
        // onAdClose carries the position id banner_1, while show and click carry the scene home.
        assertEquals(List.of("onAdLoaded()", "onAdShow(XIAOMI_AD, home)", "onAdClick(XIAOMI_AD, home)",
                "onAdClose(XIAOMI_AD, banner_1)", "onAdError(-1, show next banner must more than 60s later)"), Host.heard);
        assertEquals(List.of("sdk_request_ad", "sdk_request_ad_success", "show_ad", "click_ad"), events());
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerInALandscapeGameIsHalfTheScreenWide() {
        new MiBannerAd(game, "banner_1", container).show("home");
        // Integer half of the landscape width: a display 1280 pixels wide gives 640.
        assertEquals(game.getResources().getDisplayMetrics().widthPixels / 2, container.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void interstitialRewardsOnlyAfterAClickAndReloadsAfterClose() {
        MiInterstitialAd interstitial = new MiInterstitialAd(game, "inter_1");
        interstitial.setAdListener(Host.listener(IInterstitialAdListener.class));
        // A null load listener is accepted.
        interstitial.load(null);
        Host.idle(0);
        interstitial.show("end", true);
        Host.press(game, "Ad");
        Host.press(game, "Close");
        // The reload that follows a close has not finished 500 ms later but has by 2000 ms.
        Host.idle(500);
        assertFalse(interstitial.isReady());
        Host.idle(1500);
        assertTrue(interstitial.isReady());
        interstitial.show("end", true);
        Host.press(game, "Close");
        Host.idle(500);
        // The reward is settled at close: the first show was clicked, so onAdReward follows its
        // onAdClose; the second was not, so onAdRewardFailed does.
        assertEquals(List.of("onAdShow(XIAOMI_AD, inter_1)", "onAdClick(XIAOMI_AD, inter_1)", "onAdClose(XIAOMI_AD, inter_1)",
                "onAdReward(XIAOMI_AD, inter_1)", "onAdShow(XIAOMI_AD, inter_1)", "onAdClose(XIAOMI_AD, inter_1)",
                "onAdRewardFailed(XIAOMI_AD, inter_1)"), Host.heard);
        // The second sdk_request_ad comes from the automatic reload after the first close.
        assertEquals(List.of("sdk_request_ad", "sdk_request_ad_success", "show_ad", "click_ad", "sdk_request_ad",
                "sdk_request_ad_success", "show_ad"), events());
        // No guide toast, because this test never stores the adguide preference.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void interstitialLoadAnswersLoadingLoadedShowingAndDestroyed() {
        MiInterstitialAd interstitial = new MiInterstitialAd(game, "inter_1");
        interstitial.setAdListener(Host.listener(IInterstitialAdListener.class));
        interstitial.load(Host.listener(OnAdLoadListener.class));
        // A load while the first is still pending is refused at once, so its error is heard before
        // the first load's onAdLoaded, which arrives only on idle.
        interstitial.load(Host.listener(OnAdLoadListener.class));
        Host.idle(0);
        // Loading an ad that is already loaded answers onAdLoaded straight away.
        interstitial.load(Host.listener(OnAdLoadListener.class));
        interstitial.show("end", false);
        // A load while the ad is on screen is refused with the showing error.
        interstitial.load(Host.listener(OnAdLoadListener.class));
        Host.press(game, "Close");
        Host.idle(500);
        interstitial.destroy();
        // After destroy, load is refused and the following show adds nothing to what is heard.
        interstitial.load(Host.listener(OnAdLoadListener.class));
        interstitial.show("end", false);
        assertEquals(List.of("onAdError(-1, xiaomi interstitial ad is loading)", "onAdLoaded()", "onAdLoaded()",
                "onAdShow(XIAOMI_AD, inter_1)", "onAdError(-1, xiaomi interstitial ad is showing)",
                "onAdClose(XIAOMI_AD, inter_1)", "onAdError(-1, xiaomi interstitial ad is destroy)"), Host.heard);
    }

    @Test
    public void rewardedInterstitialShowsTheGuideOnlyWhenStored() {
        // The guide toast depends on the adguide flag in the zeus preferences, stored here before
        // the shows below.
        game.getSharedPreferences("zeus", Context.MODE_PRIVATE).edit().putBoolean("adguide", true).apply();
        MiInterstitialAd interstitial = new MiInterstitialAd(game, "inter_1");
        interstitial.load(null);
        Host.idle(0);
        interstitial.show("end", false);
        // A non-rewarded show gives no toast even with the flag set.
        assertNull(ShadowToast.getLatestToast());
        Host.press(game, "Close");
        // Waits out the reload after close, so the rewarded show has an ad to show.
        Host.idle(2000);
        interstitial.show("end", true);
        assertEquals("点击广告才能获得奖励！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdShowsInTheContainerOnlyAfterLoad() {
        MiNativeAd nativeAd = new MiNativeAd(game, "native_1");
        nativeAd.setAdListener(Host.listener(INativeAdListener.class));
        // A show before any load is refused with an error rather than queued.
        nativeAd.show(game, container, "pause");
        nativeAd.load(Host.listener(OnAdLoadListener.class));
        Host.idle(0);
        assertTrue(nativeAd.isReady());
        nativeAd.show(game, container, "pause");
        assertEquals(1, container.getChildCount());
        Host.press(game, "Ad");
        // hide removes the view and reports onAdClose, but no analytics event follows it.
        nativeAd.hide();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("onAdError(-1, xiaomi native ad is not ready,please load first.)", "onAdLoaded()",
                "onAdShow(XIAOMI_AD, native_1)", "onAdClick(XIAOMI_AD, native_1)", "onAdClose(XIAOMI_AD, native_1)"), Host.heard);
        assertEquals(List.of("sdk_request_ad", "sdk_request_ad_success", "show_ad", "click_ad"), events());
    }

    @Test
    public void nativeAdReloadedAfterItsCloseShowsInAnotherContainer() {
        MiNativeAd nativeAd = new MiNativeAd(game, "native_1");
        nativeAd.setAdListener(Host.listener(INativeAdListener.class));
        nativeAd.load(null);
        Host.idle(0);
        nativeAd.show(game, container, "pause");
        Host.press(game, "Close");
        // 2000 ms covers the reload after close, so the ad shows again without another load call.
        Host.idle(2000);
        FrameLayout other = new FrameLayout(game);
        game.addContentView(other, new FrameLayout.LayoutParams(-1, -1));
        // The reloaded ad goes into the container this show call names, not the one used first.
        nativeAd.show(game, other, "end");
        assertEquals(1, other.getChildCount());
        assertEquals(List.of("onAdShow(XIAOMI_AD, native_1)", "onAdClose(XIAOMI_AD, native_1)", "onAdShow(XIAOMI_AD, native_1)"), Host.heard);
    }

    @Test
    public void destroyedNativeAdRefusesToLoad() {
        MiNativeAd nativeAd = new MiNativeAd(game, "native_1");
        nativeAd.destroy();
        // Refused at once: no idle is needed for the error, and isReady stays false.
        nativeAd.load(Host.listener(OnAdLoadListener.class));
        assertFalse(nativeAd.isReady());
        assertEquals(List.of("onAdError(-1, xiaomi native ad is destroy)"), Host.heard);
    }

    @Test
    public void splashShowsInTheContainerAndClosesOnSkip() {
        MiSplashAd splash = new MiSplashAd(game, "splash_1", container);
        splash.setAdListener(Host.listener(ISplashAdListener.class));
        splash.show("launch");
        Host.idle(0);
        assertEquals(1, container.getChildCount());
        // Skip ends the splash before the SDK's 5 s timer fires, so the onAdClose heard comes from
        // the skip.
        Host.press(game, "Skip");
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("onAdLoaded()", "onAdShow(XIAOMI_AD, splash_1)", "onAdClose(XIAOMI_AD, splash_1)"), Host.heard);
        assertEquals(List.of("sdk_request_ad", "sdk_request_ad_success", "show_ad"), events());
    }

    @Test
    public void splashWithAnEmptyIdReportsTheError() {
        MiSplashAd splash = new MiSplashAd(game, "", container);
        splash.setAdListener(Host.listener(ISplashAdListener.class));
        splash.show("launch");
        Host.idle(0);
        // The SDK's -100 code and message for the empty id are passed on unchanged, and the
        // request is reported as failed.
        assertEquals(List.of("onAdError(-100, empty position id)"), Host.heard);
        assertEquals(List.of("sdk_request_ad", "sdk_request_ad_failed"), events());
    }
}
