package com.ironsource.adqualitysdk.sdk.i;

import com.bratelio.gioapptvsdfull.MA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the ad SDK's part: runs the ad-quality callback on the app's main screen and prints what the SDK was
 * handed. Run it with: mvn test -Dtest=AdQualityCallbackExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdQualityCallbackExample {

    @Test
    public void run() {
        // Sends logs to the console, so the SDK's report shows in the output.
        ShadowLog.stream = System.out;
        new af$10$5(new af$10(new af()), Robolectric.buildActivity(MA.class).setup().get()).ﾒ();
    }
}
