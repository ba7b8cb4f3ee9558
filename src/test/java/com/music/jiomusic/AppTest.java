/*
 * Base class for the Robolectric tests: before each test it puts every Main1Activity and
 * HomeScreen static the tests touch back to a start value and clears the Facebook interstitial's
 * failLoads switch. nextStarted lets a test wait for an activity started only after queued
 * main-looper work runs.
 */
package com.music.jiomusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

/** Resets the app's statics, which outlive a test under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Main1Activity.adstatus as the app starts, read before any test changes it. */
    static final String startAdstatus = Main1Activity.adstatus;

    @Before
    public void resetApp() {
        Main1Activity.apstatus = null;
        // adstatus goes back to the value it had when this class loaded, not to a fixed string.
        Main1Activity.adstatus = startAdstatus;
        Main1Activity.adtypeint = "";
        Main1Activity.adbolint = Main1Activity.intrads = Main1Activity.fstact = false;
        Main1Activity.bannerimg = Main1Activity.bannerurl = Main1Activity.counter = Main1Activity.privacy = null;
        Main1Activity.btn1stat = Main1Activity.btn1url = Main1Activity.btn2stat = Main1Activity.btn2url = null;
        Main1Activity.admobinter = Main1Activity.admobbanner = Main1Activity.admobnative = Main1Activity.admobreward = "";
        Main1Activity.fbnative = Main1Activity.fbnativebaner = Main1Activity.fbbanner = Main1Activity.fbinter = Main1Activity.fbreward = "";
        Main1Activity.ad_interstitialAd = null;
        Main1Activity.fb_interstitialAd = null;
        // A fresh set, so favourite names from one test don't carry into the next.
        HomeScreen.set_ringname = new HashSet<>();
        // Loads succeed unless a test turns this on.
        com.facebook.ads.InterstitialAd.failLoads = false;
    }

    /** Runs the main looper until the activity starts another one; null after 10 s. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // The deadline is 10 seconds from now.
        long end = System.currentTimeMillis() + 10000;
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each pass sleeps 10 ms to give other threads time, then runs the main looper's queued
        // tasks. It returns as soon as a started activity is seen.
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
