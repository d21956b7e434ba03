/*
 * Sends a form-encoded POST through RequestTask's flow. The base class opens the connection and
 * sets its timeouts, then calls prepare, where this subclass writes the body before the status is
 * read.
 */
package network;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * POSTs form params to an address; the answer comes back as with {@link RequestTask}.
 */
public class ParamRequestTask extends RequestTask {

    private final String params;

    public ParamRequestTask(Context context, String url, String params, RequestCallback callback) {
        super(context, url, callback);
        this.params = params;
    }

    @Override
    protected void prepare(HttpURLConnection connection) throws IOException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body must be fully written and the stream closed before the base class asks for the
        // response code. params is sent as UTF-8 exactly as given, for example "a=1", with no
        // URL-encoding here. A null params throws inside prepare, and the base class reports that
        // through onError.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.getBytes(StandardCharsets.UTF_8));
        }
    }
}
