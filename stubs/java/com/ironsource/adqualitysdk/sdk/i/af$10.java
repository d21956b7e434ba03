// Stand-in for the ad SDK (not rebuilt): the callback's outer object, holding the SDK core.
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;

final class af$10 {

    final af this$0;

    af$10(af sdk) {
        this$0 = sdk;
    }

    static String access$7200(Activity activity) {
        return activity.getClass().getName();
    }
}
