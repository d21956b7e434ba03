// Stand-in for the ad SDK's string-cipher state (not rebuilt): it decodes nothing, and hands back the
// given chars behind four zero chars.
package com.ironsource.adqualitysdk.sdk.i;

final class h_2 {

    static final Object ﾇ = new Object();
    static int ﾒ;
    static int ﻛ;

    static char[] ﾒ(long key, char[] chars, int flag) {
        char[] out = new char[chars.length + 4];
        System.arraycopy(chars, 0, out, 4, chars.length);
        return out;
    }
}
