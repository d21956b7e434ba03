package com.bratelio.gioapptvsdfull;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The exact text expected in failed_message when no config can be loaded.
     */
    private static final String MAINTENANCE = "The app is under maintenance, please visit again few moment later";

    /** What the local backend answers, by path; any other path answers 404. */
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private HttpServer server;
    private String base;
    private SharedPreferences prefs;

    @Before
    public void startBackend() throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash with a backend on 8080.
        // base is then built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answers.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer there is no body, so a 404 ends after the headers. A
            // 200 declares the exact byte count.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        // ApiConfig reads this property on each getBaseUrl call, so setting it before launch sends
        // ApiConfig's callers to this server.
        System.setProperty("api.base.url", base);
        // Runs each AsyncTask's background work on the calling thread, so RequestTask and the stub
        // image loader finish at once. Their onPostExecute still waits for a main-looper idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These are the default preferences that the assertions read. Robolectric gives each test
        // a fresh application, so values from earlier tests do not carry over.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        server.stop(0);
    }

    /** Serves the stand-in backend's config, with some values changed, plain or encoded as "config2". */
    private void serveConfig(boolean encoded, String... changes) throws Exception {
        // The path is relative to the working directory. The config object's apiUrl is pointed at
        // this server's /country path, so a request there reaches whatever a test puts under
        // "/country".
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/get_info.js")), UTF_8))
                .getJSONObject("config").put("apiUrl", base + "country");
        // changes holds key and value pairs. For example ("country_check", "0", "apkVersion", "7")
        // puts two values, both as strings, even where the app later stores an int.
        for (int i = 0; i < changes.length; i += 2) config.put(changes[i], changes[i + 1]);
        // When encoded, the config's JSON text goes under config2 as single-line Base64, a form
        // that ConfigDecoder's Base64.DEFAULT decoding accepts. Otherwise the object goes under
        // config as is.
        JSONObject answer = encoded
                ? new JSONObject().put("config2", Base64.encodeToString(config.toString().getBytes(UTF_8), Base64.NO_WRAP))
                : new JSONObject().put("config", config);
        answers.put("/get_info.js", answer.toString().getBytes(UTF_8));
    }

    private Arilux_Splash launch() {
        Arilux_Splash splash = Robolectric.buildActivity(Arilux_Splash.class).setup().get();
        // A single idle runs what setup posted to the main looper, including the results of the
        // inline requests, so the tests can assert as soon as this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void assertMainScreenOpened(Arilux_Splash splash) {
        // The shadow hands back, and consumes, the first intent the splash started.
        assertEquals(MA.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchHidesActionBarSubscribesAndShowsIntro() throws Exception {
        // The stub image loader downloads this PNG from the test server. The width check below
        // expects it to be 64 pixels wide.
        answers.put("/intro.png", Files.readAllBytes(Paths.get("stubs/server/intro.png")));
        prefs.edit().putString("intro", base + "intro.png").commit();
        Arilux_Splash splash = launch();

        assertFalse(splash.getActionBar().isShowing());
        // The Firebase stub only logs subscriptions, so its first log line names the topic the
        // splash subscribed to.
        assertEquals("subscribed to topic arilux2", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
        ImageView intro = splash.findViewById(R.id.intro);
        assertEquals(64, ((BitmapDrawable) intro.getDrawable()).getBitmap().getWidth());

        // An address without a scheme makes new URL throw in the stub loader. The loader then sets
        // the error resource, which this test expects to be no_thumbnail.
        prefs.edit().putString("intro", "www.localhost/intro.png").commit();
        intro = launch().findViewById(R.id.intro);
        assertEquals(R.drawable.no_thumbnail, shadowOf(intro.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backKeyShowsToastAndSecondPressLeaves() {
        // No config is served here, so back handling is checked while the splash stays on its
        // failure screen.
        Arilux_Splash splash = launch();
        // The first press only shows a toast and keeps the splash open. The second, with no time
        // advanced between them, finishes it.
        splash.onBackPressed();

        assertEquals("Press again to exit app", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configIsStoredAndMainScreenOpens() throws Exception {
        // With country_check "0" and no /country answer, the stored user-fake is "0". The string
        // "7" for apkVersion is read back as the int 7, and app_name "Arilux" comes unchanged from
        // the get_info.js file.
        serveConfig(false, "country_check", "0", "apkVersion", "7");
        Arilux_Splash splash = launch();

        assertEquals(7, prefs.getInt("apkVersion", 0));
        assertFalse(prefs.getBoolean("app_update", true));
        assertEquals("Arilux", prefs.getString("app_name", ""));
        assertEquals("0", prefs.getString("user-fake", ""));
        assertMainScreenOpened(splash);
    }

    @Test
    public void encodedConfigIsDecodedAndStored() throws Exception {
        // The same checks as above, but the config travels as Base64 under config2. time "9" read
        // back as the int 9, and appType "tv" taken from the file, show that the decoded config
        // was stored.
        serveConfig(true, "country_check", "0", "time", "9");
        launch();

        assertEquals(9, prefs.getInt("time", 0));
        assertEquals("tv", prefs.getString("appType", ""));
    }

    @Test
    public void countryCheckStoresCodeAndFlags() throws Exception {
        // With the file's default config and a lookup answering VN, the code is stored and the
        // flags come out as user-fake "1" and user-vip "0".
        serveConfig(false);
        answers.put("/country", "{\"countryCode\": \"VN\"}".getBytes(UTF_8));
        Arilux_Splash splash = launch();

        assertEquals("VN", prefs.getString("countryCode", ""));
        assertEquals("1", prefs.getString("user-fake", ""));
        assertEquals("0", prefs.getString("user-vip", ""));
        assertMainScreenOpened(splash);
    }

    @Test
    public void countryCodeIsStoredOnceAndVpnRuleApplies() throws Exception {
        // A country code already stored (TH) is kept even though the lookup answers VN. With
        // country "TH", country_vpn "1" and vip_country "VN", both flags become "1".
        prefs.edit().putString("countryCode", "TH").commit();
        serveConfig(false, "country", "TH", "country_vpn", "1", "vip_country", "VN");
        answers.put("/country", "{\"countryCode\": \"VN\"}".getBytes(UTF_8));
        launch();

        assertEquals("TH", prefs.getString("countryCode", ""));
        assertEquals("1", prefs.getString("user-fake", ""));
        assertEquals("1", prefs.getString("user-vip", ""));
    }

    @Test
    public void countryFallbacks() throws Exception {
        prefs.edit().putString("countryCode", "US").commit();
        serveConfig(false);
        // With US stored and a lookup answer that is not JSON, the flags come out as user-fake "0"
        // and user-vip "1".
        answers.put("/country", "not json".getBytes(UTF_8));
        launch();
        assertEquals("0", prefs.getString("user-fake", ""));
        assertEquals("1", prefs.getString("user-vip", ""));

        // Once /country answers 404, the next launch stores user-vip "0" and still opens the main
        // screen.
        answers.remove("/country");
        Arilux_Splash splash = launch();
        assertEquals("0", prefs.getString("user-vip", ""));
        assertMainScreenOpened(splash);
    }

    @Test
    public void routeOpensTheNamedApp() throws Exception {
        // The partner activity is registered with a MAIN/LAUNCHER filter so the package manager
        // can resolve it. With p_check_popup "1" and package_name "com.example.partner|Main", the
        // splash is expected to open it, passing its own package as the pack extra.
        ComponentName partner = new ComponentName("com.example.partner", "com.example.partner.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(partner);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(partner, launcher);
        serveConfig(false, "country_check", "0", "p_check_popup", "1", "package_name", "com.example.partner|Main");
        Arilux_Splash splash = launch();

        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(partner, opened.getComponent());
        assertEquals("com.bratelio.gioapptvsdfull", opened.getStringExtra("pack"));
    }

    @Test
    public void routeFallsBackToMainScreenWhenAppIsMissing() throws Exception {
        // Nothing is registered under com.example.missing, so the splash opens MA instead.
        serveConfig(false, "p_check_popup", "1", "package_name", "com.example.missing");
        answers.put("/country", "{\"countryCode\": \"VN\"}".getBytes(UTF_8));

        assertMainScreenOpened(launch());
    }

    @Test
    public void missingConfigShowsMaintenanceAndRetryLoadsAgain() throws Exception {
        // With no /get_info.js answer (a 404), failed_layout shows the maintenance text and
        // loadingView is hidden.
        Arilux_Splash splash = launch();
        View failed = splash.findViewById(R.id.failed_layout);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loadingView).getVisibility());
        assertEquals(MAINTENANCE, ((TextView) splash.findViewById(R.id.failed_message)).getText().toString());

        serveConfig(false, "country_check", "0");
        // Retry reloads on the same activity. Its requests run inline, and the idle below delivers
        // their results.
        splash.findViewById(R.id.failed_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, failed.getVisibility());
        assertMainScreenOpened(splash);
    }
}
