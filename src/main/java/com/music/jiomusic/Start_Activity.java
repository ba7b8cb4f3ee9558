/*
 * Start screen with two buttons: one opens HomeScreen for the ring tunes, the other Select_Card
 * for the SIM operators, each with the same slide transition.
 */
package com.music.jiomusic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen after the splash: leads to the ring tunes and to the SIM operators.
 */
public class Start_Activity extends AppCompatActivity {

    Button btn_st_ringtunes, btn_st_selectcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        btn_st_ringtunes = findViewById(R.id.btn_st_ringtunes);
        btn_st_selectcard = findViewById(R.id.btn_st_selectcard);

        btn_st_ringtunes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Activity.this, HomeScreen.class));
                // overridePendingTransition right after startActivity applies the slide to this
                // launch.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        btn_st_selectcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Activity.this, Select_Card.class));
                // The same transition is used as for the ring-tunes button.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }
}
