/*
 * Runs one HTTP request in the background and reports the outcome on the main thread.
 * doInBackground opens the connection, applies the shared timeout and lets prepare shape the
 * request. It then reads the body as UTF-8, or records an error text in a field. onPostExecute
 * reads that field to choose between onError and onSuccess, so each instance serves one execution.
 */
package network;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs an address off the main thread and hands the body, or what went wrong, to the callback on the main thread.
 */
public class RequestTask extends AsyncTask<Void, Void, String> {

    /**
     * The value is static and mutable, so a change affects every task started afterwards. It sets
     * both the connect and the read timeout, in milliseconds.
     */
    static int timeoutMillis = 15000;

    private final String url;
    private final RequestCallback callback;
    /**
     * Written on the background thread and read in onPostExecute; a non-null value marks failure.
     */
    private String error;

    public RequestTask(Context context, String url, RequestCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /** Sets up the request before it is sent; a GET needs nothing. */
    protected void prepare(HttpURLConnection connection) throws IOException {
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            try {
                prepare(connection);
                int status = connection.getResponseCode();
                // Any status of 400 or more becomes an error such as "HTTP error 404", and the
                // body is not read. Lower statuses go on to read the body.
                if (status >= 400) {
                    error = "HTTP error " + status;
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (SocketTimeoutException ex) {
            // Timeouts get their own "timeout: " prefix. Every other failure, such as a bad URL, a
            // refused connection or an exception thrown by prepare, is reported through the
            // exception's toString.
            error = "timeout: " + ex.getMessage();
        } catch (Exception ex) {
            error = ex.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String body) {
        // A null error means success, so onSuccess gets the body. An empty response gives an empty
        // string, not null.
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(body);
        }
    }
}
