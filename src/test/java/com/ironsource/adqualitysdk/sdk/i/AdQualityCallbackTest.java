/*
 * Builds the ad SDK's callback af$10$5 on top of the stub SDK objects, with an MA activity, and
 * calls its ﾒ method. It then checks the log lines left behind: the StartupHook line, then the
 * stub core's "callback started" and a report with an empty name and MA's class name.
 */
package com.ironsource.adqualitysdk.sdk.i;

import static org.junit.Assert.assertEquals;

import com.bratelio.gioapptvsdfull.MA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdQualityCallbackTest {

    @Test
    public void callbackRunsTheStartupHookAndReportsTheActivity() {
        new af$10$5(new af$10(new af()), Robolectric.buildActivity(MA.class).setup().get()).ﾒ();

        assertEquals("start-up ran", ShadowLog.getLogsForTag("StartupHook").get(0).msg);
        assertEquals("callback started", ShadowLog.getLogsForTag("AdQualitySdk").get(0).msg);
        assertEquals("report '': " + MA.class.getName(), ShadowLog.getLogsForTag("AdQualitySdk").get(1).msg);
    }
}
