/*
 * Robolectric tests that drive the event-reporting wrapper and the GDTBridge statics, then compare
 * the messages logged under their tags with the expected report lines. Each test compares only the
 * newest log lines, so messages logged earlier during start-up do not affect the result.
 */
package com.ixmedor.dep3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixmedor.dep3.gdtaction.GDTBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventReportingTest {
    @Test
    public void byteDanceEventsReachAppLogAfterSetup() throws Exception {
        ActivityController<Activity> screen = Host.startGame();
        ByteDanceEventWrapper byteDance = new ByteDanceEventWrapper();
        byteDance.Init(screen.get());
        byteDance.Setup("app_1", "official");
        byteDance.setUserUniqueID("u1");
        byteDance.purchase("gem_60", "60 gems", "CNY", 6, "order_1", "gems", "s1", 12);
        byteDance.adShow("rv_1", "end", "rewarded");
        byteDance.adClick("rv_1", "end", "rewarded");
        byteDance.adClose("rv_1", "end", "rewarded", "finish");
        // Pausing and resuming the started screen is expected to give the last two report lines,
        // onPause and onResume.
        screen.pause().resume();

        List<String> lines = Host.log("ByteDance");
        // Setup is expected to log one init line with the given app id and channel plus fixed
        // options; contains checks only that the line is present, not where it appears.
        assertTrue(lines.contains("AppLog init appId=app_1 channel=official uriConfig=0 enablePlay=true abEnable=false autoStart=true"));
        // The last eight lines must come in this order: the user id, a register event expected
        // right after it, the purchase, show, click and close events with all their arguments, and
        // the pause and resume.
        assertEquals(List.of("AppLog setUserUniqueID u1", "AppLog event register method=loginu success=true",
                "AppLog event purchase product=gem_60 name=60 gems currency=CNY price=6 order=order_1 orderType=gems server=s1 level=12 extra=null",
                "AppLog event ad_show unit=rv_1 placement=end type=rewarded extra=null",
                "AppLog event ad_button_click unit=rv_1 placement=end type=rewarded extra=null",
                "AppLog event ad_show_end unit=rv_1 placement=end type=rewarded end=finish extra=null",
                "AppLog onPause", "AppLog onResume"), lines.subList(lines.size() - 8, lines.size()));
    }

    @Test
    public void gdtActionsCarryTheirParameters() throws Exception {
        // No screen is started in this test; the bridge statics run with only the application that
        // Robolectric creates for it.
        GDTBridge.GDTPay("p1");
        GDTBridge.GDTStartPay("p2");
        GDTBridge.GDTRate("5");
        GDTBridge.GDTPageView("shop");
        GDTBridge.GDTStart();
        List<String> lines = Host.log("GDTAction");
        // Each bridge call with an argument should log one logAction line with the action name and
        // a JSON object holding that argument under its key, while GDTStart logs the bare
        // START_APP. The last five lines are compared in call order.
        assertEquals(List.of("logAction PURCHASE {\"product_id\":\"p1\"}", "logAction INITIATE_CHECKOUT {\"product_id\":\"p2\"}",
                "logAction RATE {\"star\":\"5\"}", "logAction PAGE_VIEW {\"page\":\"shop\"}", "logAction START_APP"),
                lines.subList(lines.size() - 5, lines.size()));
    }
}
