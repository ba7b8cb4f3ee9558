/*
 * Shows eight operator logos, and each tap shows a short wait dialog, then opens Simcard_Preview
 * with that operator's key. The bottom banner reads the static config that Main1Activity stored. A
 * Facebook banner is used when its id is set, otherwise an AdMob adaptive banner. No network
 * banner is shown when adstatus is "2", "null" or "". With adstatus "2" the server's own image
 * banner is shown instead, and tapping it opens bannerurl.
 */
package com.music.jiomusic;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Select_Card extends AppCompatActivity implements View.OnClickListener
{
    ImageView iv_back;
    ImageView idea_img,airtel_img,jio_img,vodafone_img,videocon_img,docomo_img,bsnl_img,mts_img;
    /**
     * Created anew on each logo tap and dismissed in addshow.
     */
    ProgressDialog dialog;
    private RelativeLayout adContainerView;
    private ProgressDialog progressBar;
    private AdView madView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card);

        progressBar = new ProgressDialog(Select_Card.this);
        progressBar.setTitle("Proccess");
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait For Ads");


        // This branch is left empty, so the banner container gets no network ad when ads are off.
        if(Main1Activity.adstatus.equals("2")||Main1Activity.adstatus.equals("null")||Main1Activity.adstatus.equals("")||Main1Activity.adstatus.equals(null)){

        }else {
            // Facebook takes priority, and AdMob is tried only when the Facebook id is empty or
            // "null". The container ends up with at most one network banner.
            if (Main1Activity.fbbanner != null && !Main1Activity.fbbanner.equals("") && !Main1Activity.fbbanner.equals("null")) {
                RelativeLayout adContainer = findViewById(R.id.rel_banr);
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Select_Card.this, Main1Activity.fbbanner, AdSize.BANNER_HEIGHT_50);
                adContainer.addView(adView);
                adView.loadAd();
            } else if (Main1Activity.admobbanner != null && !Main1Activity.admobbanner.equals("") && !Main1Activity.admobbanner.equals("null")) {
                admobbanner();
            }
        }
        // The image banner appears only when network ads are off. If bannerimg is empty the
        // ImageView keeps its layout content, but the tap listener is still attached.
        if(Main1Activity.adstatus.equals("2")) {
            ImageView imageView=findViewById(R.id.img_ads);
            if(Main1Activity.bannerimg!=null && !Main1Activity.bannerimg.equals("") && !Main1Activity.bannerimg.equals("null")) {
                Glide.with(this).load(Main1Activity.bannerimg).centerCrop().into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // bannerurl can be "" after normalisation. ACTION_VIEW then gets an empty
                        // Uri that no app opens, and the tap does nothing.
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(Main1Activity.bannerurl)));
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                }
            });
        }

        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        idea_img=findViewById(R.id.img_idea);
        vodafone_img=findViewById(R.id.img_vodafone);
        jio_img=findViewById(R.id.img_jio);
        videocon_img=findViewById(R.id.img_videocon);
        bsnl_img=findViewById(R.id.img_bsnl);
        docomo_img=findViewById(R.id.img_docomo);
        airtel_img=findViewById(R.id.img_airtel);
        mts_img=findViewById(R.id.img_mts);

        // All eight logos share this activity as their click listener. onClick tells them apart by
        // view id.
        idea_img.setOnClickListener(this);
        vodafone_img.setOnClickListener(this);
        jio_img.setOnClickListener(this);
        videocon_img.setOnClickListener(this);
        bsnl_img.setOnClickListener(this);
        docomo_img.setOnClickListener(this);
        airtel_img.setOnClickListener(this);
        mts_img.setOnClickListener(this);

    }

    public void admobbanner() {

        // The completion callback is empty, and the banner load below goes ahead without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Uses the same container as the Facebook banner. It is only reached when no Facebook id
        // is set.
        this.adContainerView = findViewById(R.id.rel_banr);
        madView = new AdView(this);
        madView.setAdUnitId(Main1Activity.admobbanner);
        adContainerView.addView(madView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        // The ad size is set before loadAd, and it is computed from the screen width.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        madView.setAdSize(adSize);
        madView.loadAd(adRequest);
        // The listener is attached after the load starts, and none of its callbacks act on any
        // event.
        madView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int i) {

            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdLeftApplication() {
            }
        });
    }
    /**
     * Turns the screen width from pixels into density-independent units for an anchored adaptive
     * banner. For example, 1080 px at density 2.75 gives 392.7, which truncates to 392.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onClick(View v) {
        // Every case builds the same dialog and differs only in the key passed to addshow. An
        // unknown view id passes "".
        switch (v.getId()) {
            case R.id.img_idea:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("idea");
                break;

            case R.id.img_vodafone:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("vodafone");
                break;

            case R.id.img_jio:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("jio");
                break;

            case R.id.img_videocon:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("videocon");
                break;

            case R.id.img_bsnl:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("bsnl");
                break;

            case R.id.img_docomo:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("docomo");
                break;

            case R.id.img_airtel:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("airtel");
                break;

            case R.id.img_mts:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("mts");
                break;

            default: {
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();

                addshow("");
            }
        }
    }

    public void addshow(String sim){
        // The dialog is dismissed before the next screen starts, so it is visible only briefly.
        dialog.dismiss();
        Intent intent = new Intent(Select_Card.this, Simcard_Preview.class);
        // The operator key travels to Simcard_Preview under the extra name "sim".
        intent.putExtra("sim", sim);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    @Override
    public void onBackPressed()
    {
        // Uses the same two slide animations as addshow, in reverse order, for the return
        // transition.
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }

}
