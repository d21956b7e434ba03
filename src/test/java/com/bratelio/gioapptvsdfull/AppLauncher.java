/*
 * Starts the splash activity under Robolectric and pumps its main looper until the splash either
 * starts another activity or shows its failure layout, giving up after a minute. It then prints
 * the stored default preferences and which outcome was reached: the started component with any
 * "pack" extra and whether the splash finished, or the error message shown. It asserts nothing, so
 * its output is meant to be read.
 */
package com.bratelio.gioapptvsdfull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.TreeMap;

/**
 * Starts the app in Robolectric, its host here: the launcher activity as Android would, until it has opened its
 * next screen or shown its error. Run it with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws InterruptedException {
        Arilux_Splash splash = Robolectric.buildActivity(Arilux_Splash.class).setup().get();
        ShadowApplication app = shadowOf(splash.getApplication());
        View failed = splash.findViewById(R.id.failed_layout);
        // The deadline is wall-clock time, 60000 ms from now.
        long deadline = System.currentTimeMillis() + 60000;
        // Each pass idles the main looper to run posted work, then sleeps 50 ms so that work off
        // the main thread has time to post its result. The peek leaves the started intent in place
        // for the read below.
        while (app.peekNextStartedActivity() == null && failed.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // TreeMap sorts the preferences by key, so repeated runs print them in a stable order.
        System.out.println("== prefs stored: " + new TreeMap<>(
                PreferenceManager.getDefaultSharedPreferences(splash).getAll()));
        // getNextStartedActivity consumes the intent. Because it is checked first, a started
        // screen is reported even if the failure layout is also visible.
        Intent next = app.getNextStartedActivity();
        if (next != null) {
            System.out.println("== opened: " + next.getComponent().flattenToShortString()
                    + (next.hasExtra("pack") ? " with pack=" + next.getStringExtra("pack") : "")
                    + (splash.isFinishing() ? "; the splash finished" : ""));
        } else if (failed.getVisibility() == View.VISIBLE) {
            System.out.println("== error shown: "
                    + ((TextView) splash.findViewById(R.id.failed_message)).getText());
        } else {
            System.out.println("== nothing reached within the deadline");
        }
    }
}
