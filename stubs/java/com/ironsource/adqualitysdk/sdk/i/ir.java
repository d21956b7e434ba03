// Stand-in for the ad SDK (not rebuilt): the base of its callbacks.
package com.ironsource.adqualitysdk.sdk.i;

abstract class ir {

    ir() {
    }

    public abstract void ﾒ();
}
