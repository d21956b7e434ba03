package codec;

import android.util.Base64;

/**
 * The backend sends its "config2" answer Base64-encoded.
 */
public class ConfigDecoder {

    /**
     * Malformed Base64 throws IllegalArgumentException rather than returning null.
     */
    public byte[] decode(String config) {
        return Base64.decode(config, Base64.DEFAULT);
    }
}
