/*
 * Exercises RequestTask and ParamRequestTask against an in-process HTTP server. /echo answers with
 * the request method and body, while /slow waits a second and then closes without a response.
 * AsyncTasks run inline, so run executes a task, idles the main looper to deliver onPostExecute,
 * and returns the text the shared callback wrote into result. The tests cover a POST body round
 * trip and three error shapes: an HTTP status, a timeout and a failed connection.
 */
package network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    private HttpServer server;
    private String base;
    /**
     * Overwritten on each callback, so run returns the latest outcome; it starts as null.
     */
    private String result;

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(String s) {
            result = "success: " + s;
        }

        @Override
        public void onError(String error) {
            result = "error: " + error;
        }
    };

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // For a POST whose body is a=1, this answers "POST a=1", so a test sees both the method
        // and the body.
        server.createContext("/echo", exchange -> {
            byte[] body = (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // No headers are sent before the close, so a client whose read timeout is under a second
        // gives up waiting for the status.
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        // Background work runs on the calling thread, so execute returns after doInBackground has
        // finished. onPostExecute still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The main-looper idle is what calls onPostExecute and so fills result.
     */
    private String run(RequestTask task) {
        task.execute();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void paramRequestPostsItsParams() {
        assertEquals("success: POST a=1", run(new ParamRequestTask(RuntimeEnvironment.getApplication(), base + "echo", "a=1", callback)));
    }

    @Test
    public void errorsNameTheirCause() {
        // No context matches /missing, so HttpServer answers 404 and the error text reads "error:
        // HTTP error 404".
        assertTrue(result, run(new RequestTask(RuntimeEnvironment.getApplication(), base + "missing", callback)).contains("404"));

        // timeoutMillis is static, so it is lowered to 200 ms only around the slow call and set
        // back in finally, keeping later tasks at their usual value.
        int timeout = RequestTask.timeoutMillis;
        RequestTask.timeoutMillis = 200;
        try {
            assertTrue(result, run(new RequestTask(RuntimeEnvironment.getApplication(), base + "slow", callback)).contains("timeout"));
        } finally {
            RequestTask.timeoutMillis = timeout;
        }

        // With the server stopped, the connection fails. The error is then the exception's
        // toString, not a status or timeout text.
        server.stop(0);
        assertTrue(result, run(new RequestTask(RuntimeEnvironment.getApplication(), base + "echo", callback)).startsWith("error: "));
    }
}
