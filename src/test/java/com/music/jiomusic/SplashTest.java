/*
 * Runs Main1Activity against a local HTTP server started for each test on a free port, with apiurl
 * pointed at it. Each test stores this package's JSON reply as a file in a temporary folder. Tests
 * wait with nextStarted for the start screen, then check the Main1Activity statics the reply set.
 * The cases are the offline alert and its retry, appstatus "2" exiting, replies that are absent,
 * short or unreachable, the Facebook interstitial, its AdMob fallback, and adstatus "2" showing no
 * interstitial.
 */
package com.music.jiomusic;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;

/** Main1Activity against the config server stand-in. */
public class SplashTest extends AppTest {

    @Rule
    public TemporaryFolder configs = new TemporaryFolder();
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress for apiurl.
        server = ConfigServer.start(0, configs.getRoot().toPath());
        // apiurl is static and set before any Main1Activity is built.
        Main1Activity.apiurl = "http://127.0.0.1:" + server.getAddress().getPort() + "/newapps/api.php";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so the port doesn't outlive the test.
        server.stop(0);
    }

    /** Stores the reply for this app's package: every key the app reads, "null" but for the given ones. */
    void reply(String... keysAndValues) throws Exception {
        // Every key the app reads starts as the string "null", and the pairs then override it. For
        // example, reply("appstatus", "2") gives appstatus "2" with every other key "null".
        JSONObject reply = new JSONObject();
        for (String key : new String[]{"appstatus", "adstatus", "fbbanner", "fbnativebanner", "fbnative", "fbinter",
                "fbreward", "admobbanner", "admobnative", "admobinter", "admobreward", "counter", "bannerimg",
                "bannerurl", "privacy", "btn1status", "btn1url", "btn2status", "btn2url"}) {
            reply.put(key, "null");
        }
        // Arguments alternate key and value, so an odd count would run past the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            reply.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The file is named after the package, and writing it again replaces the previous reply.
        Files.writeString(configs.getRoot().toPath().resolve("com.music.jiomusic.json"), reply.toString());
    }

    static Intent splash() throws InterruptedException {
        // setupActivity runs the splash to resumed, then waits up to 10 s for what it starts.
        return nextStarted(Robolectric.setupActivity(Main1Activity.class));
    }

    static void assertStartScreen(Intent opened) {
        assertEquals(Start_Activity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void offlineAlertCantBeCancelledAndRetryGoesOnOnceOnline() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a Wi-Fi-only tablet
        // With Wi-Fi disconnected as well, the device has no network at all.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        Main1Activity splash = Robolectric.setupActivity(Main1Activity.class);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please Check Your Internet Connection", shadowOf(alert).getMessage().toString());
        // Not cancelable, so only the button leaves the alert.
        assertFalse(shadowOf(alert).isCancelable());

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once connected, the neutral button retries and the start screen follows.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertStartScreen(nextStarted(splash));
    }

    @Test
    public void serverSettingsLandInTheFields() throws Exception {
        reply("appstatus", "1", "adstatus", "1", "fbbanner", "fb-banner", "counter", "5", "bannerurl", "https://example.com/offer");
        assertStartScreen(splash());
        assertEquals("1", Main1Activity.adstatus);
        assertEquals("fb-banner", Main1Activity.fbbanner);
        assertEquals("5", Main1Activity.counter);
        assertEquals("https://example.com/offer", Main1Activity.bannerurl);
        // Keys left as "null" in the reply come out as empty strings.
        assertEquals("", Main1Activity.admobbanner);
        assertEquals("", Main1Activity.privacy);
        assertEquals("", Main1Activity.btn2url);
    }

    @Test
    public void appstatusTwoClosesTheApp() throws Exception {
        reply("appstatus", "2");
        // System.exit becomes a SecurityException carrying the status, so the test survives and
        // can check exit code 0. The empty checkPermission lets everything else through, including
        // removing the manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        ActivityController<Main1Activity> splash = Robolectric.buildActivity(Main1Activity.class);
        try {
            // The exit may come during setup or while nextStarted runs the looper, and both are
            // inside the try.
            nextStarted(splash.setup().get());
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("System.exit(0)", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The splash is finishing by the time the exit is attempted.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void noReplyEmptyReplyOrMissingKeysStillOpenTheStartScreen() throws Exception {
        assertStartScreen(splash()); // no config stored for the package: an empty body

        Files.writeString(configs.getRoot().toPath().resolve("com.music.jiomusic.json"), "{\"appstatus\":\"1\"}"); // keys missing
        assertStartScreen(splash());

        server.stop(0);
        // Even with the server down the start screen opens, and apstatus comes out as "2".
        assertStartScreen(splash());
        assertEquals("2", Main1Activity.apstatus);
        // Both banner screens still build with the fields that failure left.
        Robolectric.setupActivity(HomeScreen.class);
        Robolectric.setupActivity(Select_Card.class);
    }

    @Test
    public void interstitialLoadsThenShowsOverTheStartScreen() throws Exception {
        // Only fbinter is given, so only the Facebook interstitial is expected.
        reply("appstatus", "1", "adstatus", "1", "fbinter", "fb-inter");
        assertStartScreen(splash());
        // The Facebook interstitial was shown, and no AdMob one was created.
        assertTrue(Main1Activity.fb_interstitialAd.shown);
        assertNull(Main1Activity.ad_interstitialAd);
        // Statics from the first run stay in place, since AppTest resets them only before each
        // test, and the start screen still opens.
        assertStartScreen(splash()); // the splash again, in the same process

        // Favourites show the reloaded ad; tapped again while the next one loads, they open at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // A saved favourite makes the heart open Favorite_Ringtone rather than the empty-list
        // alert.
        RuntimeEnvironment.getApplication().getSharedPreferences("favorite", Context.MODE_PRIVATE).edit()
                .putStringSet("ringnames", Collections.singleton("Ring Tune 1")).commit();
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        for (int tap = 0; tap < 2; tap++) {
            Main1Activity.fb_interstitialAd.shown = false;
            home.findViewById(R.id.btn_hs_fav).performClick();
            assertEquals(Favorite_Ringtone.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // shown is cleared before each tap, and only the first tap is expected to show the ad.
            assertEquals(tap == 0, Main1Activity.fb_interstitialAd.shown);
        }
    }

    @Test
    public void failedFacebookLoadFallsBackToAdmob() throws Exception {
        reply("appstatus", "1", "adstatus", "1", "fbinter", "fb-inter", "admobinter", "admob-inter");
        // failLoads makes the Facebook load fail, and AdMob is expected to show instead.
        com.facebook.ads.InterstitialAd.failLoads = true;
        assertStartScreen(splash());
        assertFalse(Main1Activity.fb_interstitialAd.shown);
        assertTrue(Main1Activity.ad_interstitialAd.shown);
    }

    @Test
    public void adstatusTwoOpensTheStartScreenWithNoAd() throws Exception {
        reply("appstatus", "1", "adstatus", "2", "fbinter", "fb-inter");
        assertStartScreen(splash());
        // With adstatus "2", no Facebook interstitial is created even though fbinter is given.
        assertNull(Main1Activity.fb_interstitialAd);
    }
}
