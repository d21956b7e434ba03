package com.ironsource.adqualitysdk.sdk.i;

import hooks.StartupHook;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;

final class af$10$5 extends ir {
    private static int ﻐ;
    private static int ﾇ = 1;
    private static long ﾒ = -7819346487344341121L;
    private af$10 ｋ;
    private Activity val$ﻛ;

    af$10$5(af$10 outer, Activity activity) {
        super();
        ｋ = outer;
        val$ﻛ = activity;
    }

    // Decodes an obfuscated string using the shared key state in h_2
    private static String ﻐ(String s, int i) {
        char[] chars = (char[]) (s != null ? s.toCharArray() : s);
        synchronized (h_2.ﾇ) {
            char[] decoded = h_2.ﾒ(ﾒ, chars, i);
            h_2.ﾒ = 4;
            while (true) {
                int index = h_2.ﾒ;
                if (index >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                index -= 4;
                h_2.ﻛ = index;
                int pos = h_2.ﾒ;
                decoded[pos] = (char) (int) (decoded[pos] ^ decoded[pos % 4] ^ h_2.ﻛ * ﾒ);
                h_2.ﾒ++;
            }
        }
    }

    @Override
    public final void ﾒ() {
        ﻐ = (ﾇ + 11) % 128;
        af.access$15100(ｋ.this$0);
        float maxVolume = AudioTrack.getMaxVolume();
        ﻐ("",
                maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1).intern();
        StartupHook.run();
        ｋ.this$0.ﻐ(ﻐ("",
                1 - Drawable.resolveOpacity(0, 0)).intern(), af$10.access$7200(val$ﻛ));
        int i = ﻐ + 25;
        ﾇ = i % 128;
        if (i % 2 == 0) {
            int trap = 14 / 0;
        }
    }
}
