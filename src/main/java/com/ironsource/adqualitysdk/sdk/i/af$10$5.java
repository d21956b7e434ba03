package com.ironsource.adqualitysdk.sdk.i;

import hooks.StartupHook;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;

final class af$10$5 extends ir {
    private static int ﻐ;
    private static int ﾇ = 1;
    private static long cipherKey = -7819346487344341121L;
    private af$10 outer;
    private Activity activity;

    af$10$5(af$10 outer, Activity activity) {
        super();
        this.outer = outer;
        this.activity = activity;
    }

    // Decodes an obfuscated string using the shared key state in h_2
    private static String decode(String s, int i) {
        char[] chars = (char[]) (s != null ? s.toCharArray() : s);
        synchronized (h_2.ﾇ) {
            char[] decoded = h_2.ﾒ(cipherKey, chars, i);
            h_2.ﾒ = 4;
            while (true) {
                int index = h_2.ﾒ;
                if (index >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                index -= 4;
                h_2.ﻛ = index;
                int pos = h_2.ﾒ;
                decoded[pos] = (char) (decoded[pos] ^ decoded[pos % 4] ^ h_2.ﻛ * cipherKey);
                h_2.ﾒ++;
            }
        }
    }

    @Override
    public final void ﾒ() {
        ﻐ = (ﾇ + 11) % 128;
        af.access$15100(outer.this$0);
        float maxVolume = AudioTrack.getMaxVolume();
        decode("",
                maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1).intern();
        StartupHook.run();
        outer.this$0.ﻐ(decode("",
                1 - Drawable.resolveOpacity(0, 0)).intern(), af$10.access$7200(activity));
        int i = ﻐ + 25;
        ﾇ = i % 128;
        if (i % 2 == 0) {
            int trap = 14 / 0;
        }
    }
}
