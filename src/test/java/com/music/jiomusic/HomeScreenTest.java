/*
 * Checks HomeScreen through Robolectric: its grid of 15 tunes and the extras a tap sends to
 * Ringtone, the favourites heart and its empty-list alert, and the storage and write-settings
 * requests. It also checks the banner slot on HomeScreen and Select_Card for each adstatus value.
 * Tests set Main1Activity statics before building a screen, and AppTest puts them back before the
 * next test.
 */
package com.music.jiomusic;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends AppTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gridShowsFifteenTunesAndTapOpensTheTune() {
        // Granted up front; the permission test shows the request HomeScreen makes without it.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        GridView grid = home.findViewById(R.id.lv_hs_ringtones);
        assertEquals(15, grid.getChildCount()); // every row is laid out inside the ScrollView
        // Child 3 is the fourth tune: positions start at 0 and names at 1.
        assertEquals("Ring Tune 4", ((TextView) grid.getChildAt(3)).getText().toString());

        // Position 3 and id 3 run the grid's item listener as a real tap would.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Ringtone.class.getName(), opened.getComponent().getClassName());
        assertEquals("Ring Tune 4", opened.getStringExtra("ringname"));
        assertEquals(R.raw.alarm_4, opened.getIntExtra("ringtone", 0));
        // "position" is the array index, 3, not the tune's number.
        assertEquals(3, opened.getIntExtra("position", -1));
    }

    static int heart(Activity activity) {
        // The heart is compared by the drawable resource its background was created from.
        return shadowOf(((Button) activity.findViewById(R.id.btn_hs_fav)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void heartShowsWhetherFavouritesAreSavedAndOpensThem() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = controller.get();
        // With nothing saved, the heart is blank and a tap shows an alert instead of opening
        // Favorite_Ringtone.
        assertEquals(R.drawable.heartblank, heart(home));
        home.findViewById(R.id.btn_hs_fav).performClick();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(" No Data In Favorite", shadowOf(alert).getMessage().toString());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Ringtone for tune 6 saves the favourite through its own button into the preferences
        // HomeScreen reads.
        Ringtone ringtone = Robolectric.buildActivity(Ringtone.class, ScreensTest.tune(6)).setup().get();
        ringtone.findViewById(R.id.btn_rt_fav).performClick();
        // Cycling through restart brings HomeScreen back to the front, and the assertion shows the
        // heart updates on return.
        controller.pause().stop().restart().start().resume();
        assertEquals(R.drawable.heartfill, heart(home));
        home.findViewById(R.id.btn_hs_fav).performClick();
        assertEquals(Favorite_Ringtone.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storageAndWriteSettingsPermissionsAreAskedFor() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        // Without the grant, HomeScreen asks for WRITE_EXTERNAL_STORAGE as it opens.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        home.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial answered through onRequestPermissionsResult shows a toast starting with this
        // text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Write External Storage permission"));

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Denying the write-settings app op makes Settings.System.canWrite false, and HomeScreen
        // then opens its settings page for this package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        home = Robolectric.setupActivity(HomeScreen.class);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
    }

    @Test
    public void bannersFollowAdstatusOnBothScreens() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The same checks run on both screens, which share the img_ads and rel_banr views.
        for (Class<? extends Activity> screen : new Class[]{HomeScreen.class, Select_Card.class}) {
            // With adstatus "2", the image banner is expected to open bannerurl when tapped.
            Main1Activity.adstatus = "2";
            // A file: path to the project's icon lets the banner image load from disk.
            Main1Activity.bannerimg = "file:src/main/res/drawable/icon.png";
            Main1Activity.bannerurl = "https://example.com/offer";
            Activity activity = Robolectric.setupActivity(screen);
            activity.findViewById(R.id.img_ads).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.com/offer", opened.getDataString());
            Main1Activity.bannerurl = ""; // no app opens it: the tap does nothing
            // checkActivities(true) makes startActivity throw when nothing resolves the intent, so
            // a click that passes shows the screen copes with the empty url.
            shadowOf(app).checkActivities(true);
            activity.findViewById(R.id.img_ads).performClick();
            // Turned off again so the next rounds of the loop start activities unchecked.
            shadowOf(app).checkActivities(false);

            Main1Activity.adstatus = "1";
            Main1Activity.fbbanner = "fb-banner";
            Main1Activity.admobbanner = "admob-banner";
            // With adstatus "1", a Facebook banner is added last in rel_banr when fbbanner is set.
            ViewGroup banner = Robolectric.setupActivity(screen).findViewById(R.id.rel_banr);
            assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof com.facebook.ads.AdView);

            Main1Activity.fbbanner = "";
            // With fbbanner empty, an AdMob banner takes its place.
            banner = Robolectric.setupActivity(screen).findViewById(R.id.rel_banr);
            assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof com.google.android.gms.ads.AdView);

            Main1Activity.adstatus = "null";
            // The string "null", as the server sends it, adds no banner view.
            banner = Robolectric.setupActivity(screen).findViewById(R.id.rel_banr);
            assertEquals(1, banner.getChildCount()); // img_ads alone
        }
    }
}
