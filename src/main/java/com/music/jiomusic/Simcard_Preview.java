package com.music.jiomusic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

/**
 * Shows the operator whose key Select_Card sends in the "sim" extra, with the image of its tile.
 */
public class Simcard_Preview extends AppCompatActivity {

    /** Parallel arrays: index i in each describes the same operator. */
    public static String[] sim = {"idea", "vodafone", "jio", "videocon", "bsnl", "docomo", "airtel", "mts"};
    /**
     * Adding an operator means adding an entry at the same index in all three arrays.
     */
    public static String[] simname = {"Idea", "Vodafone", "Jio", "Videocon", "BSNL", "Docomo", "Airtel", "MTS"};
    public static Integer[] simimage = {R.drawable.idea, R.drawable.vodafone, R.drawable.jio, R.drawable.videocon,
            R.drawable.bsnl, R.drawable.docomo, R.drawable.airtel, R.drawable.mts};

    ImageView iv_back, img_sp_sim;
    TextView tv_sp_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simcard_preview);

        iv_back = findViewById(R.id.iv_back);
        img_sp_sim = findViewById(R.id.img_sp_sim);
        tv_sp_name = findViewById(R.id.tv_sp_name);

        // An unknown key (Select_Card sends "" for any other view) leaves the screen empty.
        int i = Arrays.asList(sim).indexOf(getIntent().getStringExtra("sim"));
        // indexOf also gives -1 when the extra is missing, since no entry in sim is null.
        if (i >= 0) {
            tv_sp_name.setText(simname[i]);
            img_sp_sim.setImageResource(simimage[i]);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the arrow gets the same slide animation as the
                // back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }
}
