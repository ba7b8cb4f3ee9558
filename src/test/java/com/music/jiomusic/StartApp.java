/*
 * Drives the app under Robolectric from launch to its two inner screens and prints a console
 * report rather than asserting anything. Main1Activity's static fields carry state between the
 * steps: apiurl is set before launch, and its status, ad ids and interstitial objects are read
 * back afterwards. Each Intent returned by AppTest.nextStarted builds the next activity, so the
 * steps must run in this order.
 */
package com.music.jiomusic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test (Surefire's default run leaves it out): the README's start command. It launches the
 * app's launcher, Main1Activity, in Robolectric against the config server at -Dapiurl, follows it to
 * Start_Activity and both of its screens, and prints what each one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The system property wins when given; without it the existing default is kept.
        Main1Activity.apiurl = System.getProperty("apiurl", Main1Activity.apiurl);
        System.out.println("Main1Activity posts to " + Main1Activity.apiurl);
        Intent next = AppTest.nextStarted(Robolectric.setupActivity(Main1Activity.class));
        System.out.println("appstatus " + Main1Activity.apstatus + ", adstatus " + Main1Activity.adstatus
                + ", fbinter '" + Main1Activity.fbinter + "', admobinter '" + Main1Activity.admobinter
                + "', fbbanner '" + Main1Activity.fbbanner + "', admobbanner '" + Main1Activity.admobbanner
                + "', counter '" + Main1Activity.counter + "'");
        // Facebook is checked first, so if both interstitials report shown only Facebook is
        // printed; a null object falls through to the next check.
        System.out.println("interstitial shown: "
                + (Main1Activity.fb_interstitialAd != null && Main1Activity.fb_interstitialAd.shown ? "Facebook"
                : Main1Activity.ad_interstitialAd != null && Main1Activity.ad_interstitialAd.shown ? "AdMob" : "none"));
        System.out.println("opens " + next.getComponent().getShortClassName());

        // Built from the launcher's own Intent rather than a fresh one.
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class, next).setup().get();
        for (int button : new int[]{R.id.btn_st_ringtunes, R.id.btn_st_selectcard}) {
            start.findViewById(button).performClick();
            Intent screen = AppTest.nextStarted(start);
            // The class is resolved from the Intent's component so that either button's screen can
            // be built with the Intent it was started with.
            Class<? extends Activity> opened = Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class);
            View content = Robolectric.buildActivity(opened, screen).setup().get().findViewById(android.R.id.content);
            System.out.println("'" + ((TextView) start.findViewById(button)).getText() + "' opens "
                    + screen.getComponent().getShortClassName());
            GridView grid = content.findViewById(R.id.lv_hs_ringtones);
            // A screen without the grid prints no tunes instead of failing.
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                System.out.println("  tune: " + ((TextView) grid.getChildAt(i)).getText());
            }
            ViewGroup banner = content.findViewById(R.id.rel_banr);
            for (int i = 0; i < banner.getChildCount(); i++) {
                System.out.println("  in the banner: " + banner.getChildAt(i).getClass().getName());
            }
        }
    }
}
