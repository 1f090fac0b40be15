/*
 * Robolectric tests of YunbuUtils on a started game screen with a recording callback. The
 * platform's answers are set through zeus.* system properties, which are removed after each test.
 * Intents the utilities open are made resolvable by install, which registers an app that takes
 * them.
 */
package com.ixmedor.dep3.customactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ixmedor.dep3.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YunbuUtilsTest {
    private Activity game;
    private YunbuUtils utils;

    @Before
    public void startGame() throws Exception {
        game = Host.startGame().get();
        utils = new YunbuUtils();
        utils.Init(game);
        utils.SetupCallback(Host.listener(IYunBuCallback.class));
    }

    @After
    public void clearSettings() {
        // Removes every property whose name starts with "zeus.", including per-key names such as
        // zeus.cdkey.WELCOME.
        System.getProperties().keySet().removeIf(name -> name.toString().startsWith("zeus."));
    }

    @Test
    public void loginSendsChannelAndUserIdWithANullTokenAsEmpty() {
        System.setProperty("zeus.user.id", "7");
        System.setProperty("zeus.user.name", "Li");
        utils.Login();
        // The player id is expected to join channel and user id with an underscore, so official
        // and 7 give official_7; no token is set, and it arrives as an empty string.
        assertEquals(List.of("onLogin(official_7, Li, )"), Host.heard);
    }

    @Test
    public void loginFailureIsHandedOn() {
        utils.Login();
        // With no user properties set, login fails with -1 and "no signed-in user".
        assertEquals(List.of("onLoginFailed(-1, no signed-in user)"), Host.heard);
    }

    @Test
    public void testChannelReadsAsOfficialAndOthersStay() {
        // The default test channel is reported as official, while another channel such as m3839 is
        // returned as it is.
        assertEquals("official", utils.getChannelName());
        System.setProperty("zeus.channel", "m3839");
        assertEquals("m3839", utils.getChannelName());
    }

    @Test
    public void payFiguresAndTheAntiAddictionRule() {
        System.setProperty("zeus.pay.month", "30");
        System.setProperty("zeus.pay.max.month", "80");
        System.setProperty("zeus.pay.max.once", "49.9");
        assertEquals(30f, utils.getPayAmountOfMonth(), 0f);
        assertEquals(80f, utils.getMaxPayAmountOfMonth(), 0f);
        // The balance is the monthly maximum minus this month's pay: 80 - 30 = 50.
        assertEquals(50f, utils.getPayBalanceOfMonth(), 0f);
        // A one-time maximum of 49.9 comes back as the int 49.
        assertEquals(49, utils.getMaxPayEveryTime());
        assertEquals(1, utils.IsCanPayAntiAddiction(49));
        // With these figures 49 is allowed (1) and 50 is refused (0).
        assertEquals(0, utils.IsCanPayAntiAddiction(50));
    }

    @Test
    public void realNameCertificationSetsAgeAndAdulthood() {
        // Before any certification the user is not an adult.
        assertFalse(utils.isAdult());
        System.setProperty("zeus.realname.age", "17");
        utils.updateRealNameCertification();
        assertEquals(17, utils.getAge());
        assertFalse(utils.isAdult());
        System.setProperty("zeus.realname.age", "18");
        // 17 leaves isAdult false and 18 makes it true, so 18 is the first adult age.
        utils.updateRealNameCertification();
        assertTrue(utils.isAdult());
        System.clearProperty("zeus.realname.age");
        // With the age property cleared, certification calls onRealNameFailed instead of reporting
        // an age.
        utils.updateRealNameCertification();
        assertEquals(List.of("onRealNameSuccess(17)", "onRealNameSuccess(18)", "onRealNameFailed()"), Host.heard);
    }

    @Test
    public void logoutExitsAfterTheExitButton() {
        utils.Logout();
        // Logout alone calls nothing back; the exit callback waits for the dialog's Exit button.
        assertEquals(List.of(), Host.heard);
        Host.pressDialog("Exit");
        assertEquals(List.of("onExit()"), Host.heard);
    }

    @Test
    public void marketRewardsOnlyWhenAMarketAppOpens() {
        // With no app taking the market intent the first call should report false; once one is
        // installed, the same call reports true.
        utils.gotoMarket();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getPackageName()));
        install(market);
        utils.gotoMarket();
        assertEquals(List.of("onGotoMarketReward(false)", "onGotoMarketReward(true)"), Host.heard);
        // The started activity must carry exactly the market details URI for the game's package.
        assertEquals(market.getData(), shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void cdKeyGivesItsContentOrFails() {
        // The key WELCOME is given gold_100, which comes back as the success content.
        System.setProperty("zeus.cdkey.WELCOME", "gold_100");
        utils.useCdKey("1", "WELCOME");
        // The empty key fails with -1 and a message that ends with the key, here empty.
        utils.useCdKey("1", "");
        assertEquals(List.of("onCdKeySuccess(gold_100)", "onCdKeyFailed(-1, invalid cd key: )"), Host.heard);
    }

    @Test
    public void qqChatAndGroupSucceedOnlyWhenQqTakesTheKey() {
        utils.startQQChat("10001");
        // Chat and group succeed only once an app takes their URIs; the group call with an empty
        // number still fails after install.
        install(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10001")));
        install(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://card/show_pslcard?card_type=group&uin=20002")));
        utils.startQQChat("10001");
        utils.JoinQQGroup("20002");
        utils.JoinQQGroup("");
        assertEquals(List.of("onQQChatFailed()", "onQQChatSuccess()", "onQQGroupSuccess()", "onQQGroupFailed()"), Host.heard);
    }

    /** An installed app that takes this intent. */
    private void install(Intent intent) {
        // A ResolveInfo with an activity makes the shadow package manager resolve the intent, so
        // the utilities find an app that can take it.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "com.example.taker";
        app.activityInfo.name = "Taker";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(intent, app);
    }
}
