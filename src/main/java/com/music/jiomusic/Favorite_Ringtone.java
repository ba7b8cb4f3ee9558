/*
 * Reads the saved favourite names from the "favorite" preferences and keeps the tunes of
 * HomeScreen's arrays whose names are in that set, in array order. It shows them through
 * homescreen_adapter. fav_position maps each grid position back to the tune's index in
 * HomeScreen's arrays, so a tap sends Ringtone that tune's name, resource and index. loadfavorite
 * runs again in onRestart, so a favourite toggled in Ringtone shows up here on return.
 */
package com.music.jiomusic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The saved favourites, in the order of HomeScreen.ringname. A tap opens Ringtone for that tune.
 */
public class Favorite_Ringtone extends AppCompatActivity {

    GridView lv_fr_ringtones;
    /** The index in HomeScreen.ringtone and HomeScreen.ringname of each shown favourite. */
    ArrayList<Integer> fav_position = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_ringtone);

        lv_fr_ringtones = findViewById(R.id.lv_fr_ringtones);
        loadfavorite();

        lv_fr_ringtones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is mapped back through fav_position, so "position" carries the
                // index in HomeScreen's arrays, not in this grid.
                int pos = fav_position.get(position);
                Intent intent1 = new Intent(Favorite_Ringtone.this, Ringtone.class);
                intent1.putExtra("ringname", HomeScreen.ringname[pos]);
                intent1.putExtra("ringtone", HomeScreen.ringtone[pos]);
                intent1.putExtra("position", pos);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    void loadfavorite() {
        // Names, not indices, are stored, and the set is only read here. A stored name missing
        // from HomeScreen.ringname is skipped, and an absent key gives an empty grid.
        Set<String> names = getSharedPreferences("favorite", Context.MODE_PRIVATE).getStringSet("ringnames", new HashSet<String>());
        fav_position.clear();
        // Walking the array instead of the set gives array order whatever order the set holds, and
        // adds each index at most once.
        for (int i = 0; i < HomeScreen.ringname.length; i++) {
            if (names.contains(HomeScreen.ringname[i])) {
                fav_position.add(i);
            }
        }
        // The sub-arrays follow fav_position, so adapter position i is tune fav_position.get(i).
        // For example, favourites {"Ring Tune 9", "Ring Tune 2"} give fav_position [1, 8].
        Integer[] ringtone = new Integer[fav_position.size()];
        String[] ringname = new String[fav_position.size()];
        for (int i = 0; i < fav_position.size(); i++) {
            ringtone[i] = HomeScreen.ringtone[fav_position.get(i)];
            ringname[i] = HomeScreen.ringname[fav_position.get(i)];
        }
        // Each load sets a new adapter, which replaces the rows of the previous one.
        lv_fr_ringtones.setAdapter(new homescreen_adapter(Favorite_Ringtone.this, ringtone, ringname));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A favourite removed in Ringtone leaves the list.
        loadfavorite();
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }
}
