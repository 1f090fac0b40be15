/*
 * Robolectric tests of application and launcher screen start-up. They check the log lines of
 * start-up services, the handling of hot update failures, the policy dialog and real-name setup by
 * channel, the permission request for other packages, lifecycle forwarding to Zeus and to
 * registered listeners, and the START_APP report.
 */
package com.ixmedor.dep3.customactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixmedor.dep3.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /** The listener lists and flags are static: they outlive a test. */
    @Before
    @After
    public void clearStaticState() {
        CustomUnityPlayerActivity.lifeCycleListener.clear();
        CustomUnityPlayerActivity.permissionsResults.clear();
        CustomUnityPlayerActivity.isAcceptPolicy = false;
        CustomApplication.hotfixOn = false;
        // zeus.channel sets the channel that is read, as YunbuUtilsTest shows, so a value left
        // behind by the taptap test would change later tests.
        System.clearProperty("zeus.channel");
    }

    @Test
    public void appStartRunsGameCenterMultiDexKeyHashAndGdtInit() {
        // Start-up has already run when the test body starts, so this test only inspects the logs
        // it left.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        assertTrue(Host.log("GBCommonSDK").contains("onCreate com.jyhycn.badminton.official.bytedance.gamecenter"));
        assertTrue(Host.log("MultiDex").contains("VM has multidex support, MultiDex support library is disabled."));
        assertTrue(Host.log("jyhy").contains("GetKeyHash: 0"));
        assertTrue(Host.log("GDTAction").contains("init YOUR_GDT_USER_ACTION_SET_ID"));
    }

    @Test
    public void hotUpdateFailuresAreLoggedAndTheGameStillStarts() throws Exception {
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        File hot = new File(app.getFilesDir(), "HotUpdate");
        // mkdirs returns false when the directory already exists, so this also checks that the
        // files directory starts out empty of these folders.
        assertTrue(new File(hot, "Dex").mkdirs() && new File(hot, "Lib").mkdirs());
        // Three bytes cannot be a valid dex, so loading classes.dex has to fail and only log a
        // message.
        Files.write(new File(hot, "Dex/classes.dex").toPath(), new byte[]{1, 2, 3});
        CustomApplication.hotfixOn = true;
        // The flag is raised and onCreate is run a second time so start-up goes through the hot
        // update path with the files just written.
        app.onCreate();
        Host.startGame();

        List<String> hotDex = Host.log("HotDex");
        // The first HotDex line is the failure for classes.dex, and the second reports
        // classes2.dex as absent, so a missing second dex is only logged.
        assertTrue(hotDex.get(0).startsWith("hot dex failed: ") && hotDex.get(0).endsWith("/classes.dex"));
        assertTrue(hotDex.get(1).startsWith("no hot dex: ") && hotDex.get(1).endsWith("/classes2.dex"));
        // The Lib directory exists, yet the native path update fails under Robolectric, and the
        // next assertion checks that the screen still resumes.
        assertTrue(Host.log("HotUnity").get(0).startsWith("hot lib failed: "));
        assertTrue(Host.log("jyhycn").contains("onResume: true com.jyhycn.badminton.official.bytedance.gamecenter"));
    }

    @Test
    public void screenAsksForThePolicyAndKeepsTheRealNamePromptOnTestChannel() throws Exception {
        Host.startGame();
        // A new YunbuUtils instance sees the change, which fits the static isAcceptPolicy flag
        // that is reset above.
        assertFalse(new YunbuUtils().getPolicyAccept());
        Host.pressDialog("Agree");
        assertTrue(new YunbuUtils().getPolicyAccept());
        // On the default test channel no real-name or indulgence call is logged.
        assertEquals(Collections.emptyList(), Host.log("ZeusRealName"));
        assertEquals(Collections.emptyList(), Host.log("ZeusIndulgence"));
    }

    @Test
    public void fourChannelRuleClosesTheRealNamePromptAndIndulgenceLimit() throws Exception {
        // taptap is one of the channels covered by the rule named in this test; it should close
        // the automatic real-name prompt and turn the indulgence limit off.
        System.setProperty("zeus.channel", "taptap");
        Host.startGame();
        assertEquals(List.of("closeAutoShowRealNameCertification: true"), Host.log("ZeusRealName"));
        assertEquals(List.of("openIndulgenceLimit: false"), Host.log("ZeusIndulgence"));
    }

    @Test
    public void otherPackagesRequestPhoneStateInsteadOfZeus() {
        // Only create is run: a screen whose package name differs from the game's is expected to
        // request READ_PHONE_STATE with code 1 and to show no dialog.
        Activity screen = Robolectric.buildActivity(OtherPackageScreen.class).create().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Overriding getPackageName makes the screen report a package other than the game's.
     */
    public static class OtherPackageScreen extends CustomUnityPlayerActivity {
        @Override
        public String getPackageName() {
            return "com.example.other";
        }
    }

    @Test
    public void lifecycleReachesZeusAndTheRegisteredListeners() throws Exception {
        // Listeners are registered before the screen starts, so its create call is heard too.
        CustomUnityPlayerActivity.registerLifeCycleListener(Host.listener(ILifeCycle.class));
        CustomUnityPlayerActivity.registerPermissionListener(Host.listener(IPermissionsResult.class));
        ActivityController<Activity> screen = Host.startGame();
        screen.get().onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        // The screen goes through a new intent, pause, stop, restart, resume, pause, stop and
        // destroy. The listeners are expected to hear only create, resume, permission result,
        // pause and destroy, while Zeus logs every step.
        screen.newIntent(new Intent("again")).pause().stop().restart().resume().pause().stop().destroy();

        assertEquals(List.of("onCreate(null)", "onResume()", "onRequestPermissionsResult(7, [p], [0])", "onPause()",
                "onResume()", "onPause()", "onDestroy()"), Host.heard);
        assertTrue(Host.log("ZeusPlatform").containsAll(List.of("Lifecycle.onStart", "Lifecycle.onResume",
                "Lifecycle.onRequestPermissionsResult 7", "Lifecycle.onPause", "Lifecycle.onStop", "Lifecycle.onRestart",
                "Lifecycle.onDestroy")));
        // The new-intent line carries extra text after its name, so only the prefix is matched.
        assertTrue(Host.log("ZeusPlatform").stream().anyMatch(line -> line.startsWith("Lifecycle.onNewIntent")));
    }

    @Test
    public void startAppGoesToGdtOnResumeOnlyForOfficialGdt() throws Exception {
        Host.startGame();
        // The first start logs exactly one START_APP.
        assertEquals(1, Collections.frequency(Host.log("GDTAction"), "logAction START_APP"));
        Application app = RuntimeEnvironment.getApplication();
        // Edits the installed package's metadata in place so the next start reads
        // android_cn_sub_channel_name as official; the count stays at 1, so that start adds no
        // START_APP.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("android_cn_sub_channel_name", "official");
        Host.startGame();
        assertEquals(1, Collections.frequency(Host.log("GDTAction"), "logAction START_APP"));
    }
}
