/*
 * Starts the game screen as Android would, then calls the platform utilities, the ad wrapper, the
 * event reporter, the GDT bridge and the permission listener the way the Unity scripts do. Each
 * step is printed with say and each callback through a Host listener. Nothing is asserted, so the
 * printed trace is the result. The policy dialog is answered before the utilities are used, and
 * the looper is idled after each load so load results arrive before readiness is checked.
 */
package com.ixmedor.dep3;

import static com.ixmedor.dep3.Host.say;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.ixmedor.dep3.customactivity.IPermissionsResult;
import com.ixmedor.dep3.customactivity.IYunBuCallback;
import com.ixmedor.dep3.customactivity.IYunbuAdCallback;
import com.ixmedor.dep3.customactivity.YunbuAd;
import com.ixmedor.dep3.customactivity.YunbuUtils;
import com.ixmedor.dep3.gdtaction.GDTBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Plays the game's Unity scripts: starts the game screen, then calls each bridge as the scripts do. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playTheScripts() throws Exception {
        ActivityController<Activity> screen = Host.startGame();
        Activity game = screen.get();
        say("game screen started: " + game.getClass().getSimpleName() + ", press Agree");
        // Answers the start-up policy dialog; GameScreenTest expects getPolicyAccept to turn true
        // after this press.
        Host.pressDialog("Agree");

        YunbuUtils utils = new YunbuUtils();
        utils.Init(game);
        // Every IYunBuCallback call is printed and added to Host.heard, so the outcome of each
        // following call shows up in the output.
        utils.SetupCallback(Host.listener(IYunBuCallback.class));
        say("Login");
        utils.Login();
        say("getChannelName -> " + utils.getChannelName());
        say("updateRealNameCertification");
        utils.updateRealNameCertification();
        say("getAge -> " + utils.getAge() + ", isAdult -> " + utils.isAdult());
        say("pay month " + utils.getPayAmountOfMonth() + ", balance " + utils.getPayBalanceOfMonth()
                + ", max month " + utils.getMaxPayAmountOfMonth() + ", max once " + utils.getMaxPayEveryTime());
        // The balance is cut to an int, and the next line probes one below it and exactly at it.
        // With a balance of 50 that means IsCanPayAntiAddiction(49) and (50), for which
        // YunbuUtilsTest expects 1 and 0.
        int balance = (int) utils.getPayBalanceOfMonth();
        say("IsCanPayAntiAddiction(" + (balance - 1) + ") -> " + utils.IsCanPayAntiAddiction(balance - 1)
                + ", IsCanPayAntiAddiction(" + balance + ") -> " + utils.IsCanPayAntiAddiction(balance));
        say("useCdKey WELCOME, then an empty key");
        utils.useCdKey("1", "WELCOME");
        // The empty key is the failing case; YunbuUtilsTest expects onCdKeyFailed for it.
        utils.useCdKey("1", "");
        say("startQQChat, JoinQQGroup, gotoMarket");
        utils.startQQChat("10001");
        utils.JoinQQGroup("20002");
        utils.gotoMarket();
        say("getPolicyAccept -> " + utils.getPolicyAccept());
        say("Logout, press Exit");
        utils.Logout();
        // Logout only shows a dialog; YunbuUtilsTest shows onExit is heard only after the Exit
        // button is pressed.
        Host.pressDialog("Exit");

        YunbuAd ads = new YunbuAd();
        ads.Init(game);
        ads.InitInterstitialAds("inter_1", Host.listener(IYunbuAdCallback.class));
        // Showing before any load is expected to return false without a callback.
        say("ShowInterstitialAds before load -> " + ads.ShowInterstitialAds());
        ads.LoadInterstitialAds();
        // Runs the queued main-looper work so the load result is delivered before
        // IsInterstitialAdsReady is read.
        Host.idle(0);
        say("IsInterstitialAdsReady -> " + ads.IsInterstitialAdsReady() + ", ShowInterstitialAds -> " + ads.ShowInterstitialAds());
        // Clicks the shown ad and then closes it, which gives the click and close callbacks.
        Host.press(game, "Ad");
        Host.press(game, "Close");
        // The rewarded video gets a listener of its own; both listeners record into the same
        // Host.heard list.
        ads.InitRewardVideoAds("rv_1", Host.listener(IYunbuAdCallback.class));
        say("ShowRvAds before load -> " + ads.ShowRvAds());
        ads.LoadRvAds();
        Host.idle(0);
        say("IsRvAdsReady -> " + ads.IsRvAdsReady() + ", ShowRvAds -> " + ads.ShowRvAds());
        Host.press(game, "Ad");
        Host.press(game, "Close");

        say("ByteDance: Init, Setup, setUserUniqueID, purchase, adShow, adClick, adClose");
        ByteDanceEventWrapper byteDance = new ByteDanceEventWrapper();
        byteDance.Init(game);
        byteDance.Setup("app_1", "official");
        byteDance.setUserUniqueID("official_10001");
        byteDance.purchase("gem_60", "60 gems", "CNY", 6, "order_1", "gems", "s1", 12);
        byteDance.adShow("rv_1", "level_end", "rewarded");
        byteDance.adClick("rv_1", "level_end", "rewarded");
        byteDance.adClose("rv_1", "level_end", "rewarded", "finish");

        say("GDT: GDTPay, GDTStartPay, GDTRate, GDTPageView, GDTStart");
        GDTBridge.GDTPay("gem_60");
        GDTBridge.GDTStartPay("gem_60");
        GDTBridge.GDTRate("5");
        GDTBridge.GDTPageView("shop");
        GDTBridge.GDTStart();

        say("registerPermissionListener; Android answers a permission request");
        CustomUnityPlayerActivity.registerPermissionListener(Host.listener(IPermissionsResult.class));
        // Calls the activity's result method directly, as Android does after a permission dialog;
        // the listener registered just before should hear the same code, permission and result.
        game.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        say("pause, resume, destroy the game screen");
        // Drives the screen through pause, resume, a second pause, stop and destroy to end the
        // run.
        screen.pause().resume().pause().stop().destroy();
    }
}
