// Stand-in for Glide (its Android dependencies are not on Maven Central): only what the app calls.
package com.bumptech.glide;

import android.view.View;

public class Glide {

    /**
     * The view is ignored, unlike Glide, which ties loads to its lifecycle.
     */
    public static RequestManager with(View view) {
        return new RequestManager();
    }
}
