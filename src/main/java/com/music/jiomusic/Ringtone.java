/*
 * Plays one tune, which arrives as a raw resource id with its name and index. It toggles the
 * tune's name in the shared "favorite" string set and copies the tune into the media store to make
 * it the default ringtone. mediaPlayer is the only playback state: null means stopped, and play,
 * stop, the completion listener and onDestroy keep it that way while the play button's text
 * follows it. The heart button writes the same preferences set that Favorite_Ringtone reads.
 */
package com.music.jiomusic;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * One tune from HomeScreen or Favorite_Ringtone: plays and stops it, adds it to or removes it from
 * the favourites, and sets it as the phone's ringtone.
 */
public class Ringtone extends AppCompatActivity {

    TextView tv_rt_name;
    Button btn_rt_play, btn_rt_fav, btn_rt_set;
    String ringname;
    int ringtone, position;
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);

        ringname = getIntent().getStringExtra("ringname");
        ringtone = getIntent().getIntExtra("ringtone", 0);
        position = getIntent().getIntExtra("position", 0);

        tv_rt_name = findViewById(R.id.tv_rt_name);
        btn_rt_play = findViewById(R.id.btn_rt_play);
        btn_rt_fav = findViewById(R.id.btn_rt_fav);
        btn_rt_set = findViewById(R.id.btn_rt_set);

        tv_rt_name.setText(ringname);
        // The heart starts from the stored set, so a tune saved earlier opens with a filled heart.
        showheart(getSharedPreferences("favorite", Context.MODE_PRIVATE).getStringSet("ringnames", new HashSet<String>()));

        btn_rt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button both plays and stops, and a null player is what marks "stopped".
                if (mediaPlayer == null) {
                    play();
                } else {
                    stop();
                }
            }
        });

        btn_rt_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences favoritePrefs = getSharedPreferences("favorite", Context.MODE_PRIVATE);
                // A new set is written: the set that getStringSet returns must not be modified.
                Set<String> names = new HashSet<>(favoritePrefs.getStringSet("ringnames", new HashSet<String>()));
                // remove returns false when the name was absent, so one click adds it and the next
                // removes it. For example, {"Ring Tune 3"} clicked on Ring Tune 3 becomes an empty
                // set that is still stored under the key.
                if (!names.remove(ringname)) {
                    names.add(ringname);
                }
                // apply writes in the background, but the in-memory preferences change at once, so
                // a later getStringSet already sees the new set.
                favoritePrefs.edit().putStringSet("ringnames", names).apply();
                // The set just written is passed in, so the heart matches it without reading the
                // preferences again.
                showheart(names);
            }
        });

        btn_rt_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setringtone();
            }
        });
    }

    void showheart(Set<String> names) {
        btn_rt_fav.setBackground(getResources().getDrawable(names.contains(ringname) ? R.drawable.heartfill : R.drawable.heartblank));
    }

    void play() {
        // play is reached only while mediaPlayer is null, so no running player is overwritten.
        mediaPlayer = MediaPlayer.create(this, ringtone);
        // When the tune ends, the player is released as on a Stop click, so the next click plays
        // again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mediaPlayer.start();
        btn_rt_play.setText("Stop");
    }

    void stop() {
        // stop also runs from onDestroy and on completion, when nothing may be playing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // A released player can't be used again, and null tells the click handler to play next
            // time.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        btn_rt_play.setText("Play");
    }

    /**
     * Copies the tune into the media store, where the system can play it, and makes it the default
     * ringtone. Without the write-settings permission it opens that setting for this app instead.
     */
    void setringtone() {
        // Changing the default ringtone writes system settings, which needs this permission.
        if (!Settings.System.canWrite(Ringtone.this)) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    .setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, ringname);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        // The new row's uri is where the bytes go next, and it is also the uri handed to
        // RingtoneManager.
        Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = getResources().openRawResource(ringtone);
             OutputStream out = getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. Each pass copies at
            // most 8192 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On failure the default ringtone is not changed.
            Toast.makeText(Ringtone.this, ringname + " could not be set as ringtone", Toast.LENGTH_SHORT).show();
            return;
        }
        // The default is set only after the copy has finished, so the system points at the
        // complete data.
        RingtoneManager.setActualDefaultRingtoneUri(Ringtone.this, RingtoneManager.TYPE_RINGTONE, uri);
        Toast.makeText(Ringtone.this, ringname + " is set as ringtone", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Releases the player when the screen goes, so playback doesn't outlive the activity.
        stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The slide animations are reversed for the way back.
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }
}
