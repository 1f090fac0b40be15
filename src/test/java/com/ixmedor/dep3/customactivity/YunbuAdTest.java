/*
 * Robolectric tests of YunbuAd on a freshly started game screen. Each test sets up one or two ad
 * kinds with a recording listener, loads, idles the main looper so load results arrive, shows the
 * ad, presses its buttons and compares the callbacks heard, in order.
 */
package com.ixmedor.dep3.customactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixmedor.dep3.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YunbuAdTest {
    private ActivityController<Activity> screen;
    private YunbuAd ads;

    @Before
    public void startGame() throws Exception {
        screen = Host.startGame();
        ads = new YunbuAd();
        ads.Init(screen.get());
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() {
        ads.InitInterstitialAds("inter_1", Host.listener(IYunbuAdCallback.class));
        // Showing before load returns false and gives no callback, since the expected list starts
        // with onInterstitialAdLoaded.
        assertFalse(ads.ShowInterstitialAds());
        ads.LoadInterstitialAds();
        Host.idle(0);
        assertTrue(ads.IsInterstitialAdsReady());
        assertTrue(ads.ShowInterstitialAds());
        Host.press(screen.get(), "Ad");
        Host.press(screen.get(), "Close");
        // After close the interstitial no longer reports ready.
        assertFalse(ads.IsInterstitialAdsReady());
        assertEquals(List.of("onInterstitialAdLoaded()", "onInterstitialAdShow(xiaomi, inter_1)",
                "onInterstitialAdClick(xiaomi, inter_1)", "onInterstitialAdClose(xiaomi, inter_1)"), Host.heard);
    }

    @Test
    public void rewardedVideoPlaysRewardsAndCloses() {
        ads.InitRewardVideoAds("rv_1", Host.listener(IYunbuAdCallback.class));
        assertFalse(ads.ShowRvAds());
        ads.LoadRvAds();
        Host.idle(0);
        assertTrue(ads.IsRvAdsReady());
        assertTrue(ads.ShowRvAds());
        // Only Close is pressed, yet the expected list has play start, play finish and the reward,
        // so closing counts as watching the video through.
        Host.press(screen.get(), "Close");
        assertEquals(List.of("onRvAdLoaded()", "onRvAdShow(xiaomi, rv_1)", "onRvVideoPlayStart(xiaomi, rv_1)",
                "onRvVideoPlayFinish(xiaomi, rv_1)", "onRvAdReward()", "onRvAdClose(xiaomi, rv_1)"), Host.heard);
    }

    @Test
    public void loadErrorsReachTheCallbackAndTheScreenDestroysShownAds() {
        // An empty position id should fail the rewarded load with code -1 and the message "empty
        // position id", and it comes before the interstitial's loaded callback.
        ads.InitRewardVideoAds("", Host.listener(IYunbuAdCallback.class));
        ads.LoadRvAds();
        ads.InitInterstitialAds("inter_1", Host.listener(IYunbuAdCallback.class));
        ads.LoadInterstitialAds();
        Host.idle(0);
        ads.ShowInterstitialAds();
        // Destroying the screen while the interstitial is shown should remove its view: no view
        // with Close text is left, and no close callback is heard.
        screen.pause().stop().destroy();
        ArrayList<View> shown = new ArrayList<>();
        screen.get().getWindow().getDecorView().findViewsWithText(shown, "Close", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, shown.size());
        assertEquals(List.of("onRvAdError(-1, empty position id)", "onInterstitialAdLoaded()",
                "onInterstitialAdShow(xiaomi, inter_1)"), Host.heard);
    }
}
