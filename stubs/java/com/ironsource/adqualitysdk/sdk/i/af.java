// Stand-in for the ad SDK's core (not rebuilt): it logs what its callbacks tell and report to it.
package com.ironsource.adqualitysdk.sdk.i;

import android.util.Log;

public class af {

    static void access$15100(af sdk) {
        Log.i("AdQualitySdk", "callback started");
    }

    void ﻐ(String name, Object value) {
        Log.i("AdQualitySdk", "report '" + name + "': " + value);
    }
}
