/*
 * Writes one info line, "start-up ran", under the tag StartupHook on each call to run.
 */
package hooks;

import android.util.Log;

public class StartupHook {

    public static void run() {
        Log.i("StartupHook", "start-up ran");
    }
}
