// Stand-in for Glide's RequestBuilder: shows the placeholder, downloads and decodes the image off the
// main thread, then shows it, or the error drawable when the address can't be loaded.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder<TranscodeType> {

    private final String url;
    private int errorId;
    private int placeholderId;

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /**
     * Unlike Glide, which caches loaded images and requires into to be called on the main thread,
     * this stub never checks the thread and downloads afresh on every call.
     */
    public void into(final ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception ex) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (errorId != 0) {
                    view.setImageResource(errorId);
                }
            }
        }.execute();
    }
}
