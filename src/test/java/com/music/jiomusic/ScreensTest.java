/*
 * Drives the other screens through Robolectric: the start buttons, Ringtone's play, favourite and
 * set-ringtone buttons, Favorite_Ringtone's filtered grid and its refresh on restart, and
 * Select_Card's jio tile with Simcard_Preview. tune builds the same intent a grid tap sends, so
 * Ringtone can be tested without HomeScreen, and HomeScreenTest uses it too.
 */
package com.music.jiomusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

public class ScreensTest extends AppTest {

    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void startScreenButtonsOpenRingTunesAndSimOperators() {
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        start.findViewById(R.id.btn_st_ringtunes).performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btn_st_selectcard).performClick();
        assertEquals(Select_Card.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * pos is a 0-based array index: tune(2) is "Ring Tune 3" with alarm_3.
     */
    static Intent tune(int pos) {
        return new Intent(RuntimeEnvironment.getApplication(), Ringtone.class)
                .putExtra("ringname", HomeScreen.ringname[pos])
                .putExtra("ringtone", HomeScreen.ringtone[pos])
                .putExtra("position", pos);
    }

    @Test
    public void ringtonePlaysStopsKeepsFavouriteAndSetsRingtone() throws IOException {
        // ShadowMediaPlayer needs media info for the android.resource uri that MediaPlayer.create
        // uses. Here it is 600 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.alarm_3),
                new ShadowMediaPlayer.MediaInfo(600, 0));
        ActivityController<Ringtone> controller = Robolectric.buildActivity(Ringtone.class, tune(2)).setup();
        Ringtone ringtone = controller.get();
        assertEquals("Ring Tune 3", ((TextView) ringtone.findViewById(R.id.tv_rt_name)).getText().toString());

        Button play = ringtone.findViewById(R.id.btn_rt_play);
        play.performClick();
        // The tune plays as soon as the button is clicked.
        assertTrue(ringtone.mediaPlayer.isPlaying());
        assertEquals("Stop", play.getText().toString());
        play.performClick();
        // The second click releases the player and clears the field.
        assertEquals(null, ringtone.mediaPlayer);
        assertEquals("Play", play.getText().toString());

        ringtone.findViewById(R.id.btn_rt_fav).performClick();
        // The first click stores exactly this one name.
        assertEquals(new HashSet<>(Arrays.asList("Ring Tune 3")),
                app.getSharedPreferences("favorite", Context.MODE_PRIVATE).getStringSet("ringnames", null));
        ringtone.findViewById(R.id.btn_rt_fav).performClick();
        // The second click leaves an empty set under the key, not a missing key.
        assertTrue(app.getSharedPreferences("favorite", Context.MODE_PRIVATE).getStringSet("ringnames", null).isEmpty());

        // Write settings are allowed by default here, so the click copies the tune and the default
        // ringtone's uri reads back the raw resource's bytes.
        ringtone.findViewById(R.id.btn_rt_set).performClick();
        Uri set = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        try (InputStream copy = ringtone.getContentResolver().openInputStream(set);
             InputStream tune = app.getResources().openRawResource(R.raw.alarm_3)) {
            assertArrayEquals(tune.readAllBytes(), copy.readAllBytes());
        }

        // With the app op denied, the same click opens the write-settings page instead.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ringtone.findViewById(R.id.btn_rt_set).performClick();
        Intent opened = shadowOf(ringtone).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
        assertEquals("package:" + app.getPackageName(), opened.getDataString());

        // The player is kept in a local because stop clears the field; onDestroy must have halted
        // it.
        play.performClick();
        MediaPlayer player = ringtone.mediaPlayer;
        controller.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void favouriteListShowsSavedTunesInGridOrderAndOpensThem() {
        // commit, not apply, so the set is on disk before the activity reads it.
        app.getSharedPreferences("favorite", Context.MODE_PRIVATE).edit()
                .putStringSet("ringnames", new HashSet<>(Arrays.asList("Ring Tune 9", "Ring Tune 2"))).commit();
        ActivityController<Favorite_Ringtone> controller = Robolectric.buildActivity(Favorite_Ringtone.class).setup();
        Favorite_Ringtone favorites = controller.get();
        GridView grid = favorites.findViewById(R.id.lv_fr_ringtones);
        assertEquals(2, grid.getAdapter().getCount());
        // The set's order doesn't matter: the grid follows array order, so Ring Tune 2 comes
        // first.
        assertEquals("Ring Tune 2", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());

        // Grid position 1 is Ring Tune 9, whose array index 8 is what Ringtone receives.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(Ringtone.class.getName(), opened.getComponent().getClassName());
        assertEquals("Ring Tune 9", opened.getStringExtra("ringname"));
        assertEquals(R.raw.alarm_9, opened.getIntExtra("ringtone", 0));
        assertEquals(8, opened.getIntExtra("position", -1));

        app.getSharedPreferences("favorite", Context.MODE_PRIVATE).edit()
                .putStringSet("ringnames", new HashSet<>(Arrays.asList("Ring Tune 9"))).commit();
        // After the restart the activity reloads from the preferences, so the grid holds only the
        // one name left.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void simCardTileOpensItsOperatorAndBackArrowReturns() {
        Select_Card cards = Robolectric.setupActivity(Select_Card.class);
        // The jio tile sends its key in the "sim" extra.
        cards.findViewById(R.id.img_jio).performClick();
        Intent opened = shadowOf(cards).getNextStartedActivity();
        assertEquals("jio", opened.getStringExtra("sim"));

        // The captured intent feeds Simcard_Preview directly, as the real launch would.
        Simcard_Preview preview = Robolectric.buildActivity(Simcard_Preview.class, opened).setup().get();
        assertEquals("Jio", ((TextView) preview.findViewById(R.id.tv_sp_name)).getText().toString());
        assertEquals(R.drawable.jio, shadowOf(((android.widget.ImageView) preview.findViewById(R.id.img_sp_sim)).getDrawable()).getCreatedFromResId());
        // The back arrow finishes only the preview; Select_Card stays.
        preview.findViewById(R.id.iv_back).performClick();
        assertTrue(preview.isFinishing());
        assertFalse(cards.isFinishing());
    }
}
