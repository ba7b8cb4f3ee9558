/*
 * Runs the launch step: it checks for a network connection, posts the app's package name to a
 * config server, and stores the JSON reply in public static fields that later screens read, such
 * as adstatus, the banner ids and the house-banner image and link. The order is Internet_live,
 * then ads_url, then one of the interstitial loaders or opnactivity directly, and finally
 * opnactivity once through the fstact guard. opnactivity always ends by starting Start_Activity
 * and finishing this one, showing a loaded interstitial when there is one. intrads, adtypeint and
 * the two static ad objects are the state these steps share.
 */
package com.music.jiomusic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Main1Activity extends AppCompatActivity {

    /**
     * Kept static so the close callbacks can reload the same ad, and so opnactivity can show
     * whichever one adtypeint names.
     */
    public static InterstitialAd ad_interstitialAd;
    public static com.facebook.ads.InterstitialAd fb_interstitialAd;
    /**
     * fstact makes sure opnactivity is reached only once from the ad callbacks. Both loaders'
     * success and failure callbacks can call it; each server reply sets it back to false before
     * its ad is loaded.
     */
    public static boolean adbolint, intrads, fstact = false;
    /**
     * adtypeint is "fb" or "admob" once a loader has run, and opnactivity uses it to pick which ad
     * object to check. apstatus holds the reply's appstatus, or "2" after a request error.
     */
    public static String adtypeint = "",apstatus;
    /**
     * Only adstatus starts as ""; the others stay null until a reply arrives. ads_url turns a
     * missing value into "", including values the server sends as JSON null.
     */
    public static String bannerimg,bannerurl,counter,privacy,btn1stat,btn1url,btn2stat,btn2url,adstatus = "";
    /** The config server that ads_url posts to; a run or a test points it at another server. */
    public static String apiurl = "https://appserver.example/newapps/api.php";
    /**
     * These start as "", so the emptiness checks in ads_url still work when adstatus skips reading
     * them.
     */
    public static String admobinter = "", admobbanner = "", admobnative = "", admobreward = "";
    public static String fbnative = "", fbnativebaner = "", fbbanner = "", fbinter = "", fbreward = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while the launch screen waits for the server.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main1);
        Internet_live();
    }
    public void Internet_live() {
        ConnectivityManager connectivityManager =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile or Wi-Fi radio has no NetworkInfo of that type.
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isMobileNetworkAvailable = mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED;
        boolean iswifi = wifi != null && wifi.getState() ==  NetworkInfo.State.CONNECTED;
        // Either a connected mobile network or a connected Wi-Fi network is enough to go ahead.
        if (isMobileNetworkAvailable==true || iswifi == true) {
            ads_url();
        } else {
            // The dialog cannot be cancelled, so Retry is the only way on. It calls Internet_live
            // again, which repeats the check until a connection is found.
            AlertDialog alertDialog = new AlertDialog.Builder(Main1Activity.this).create();
            alertDialog.setTitle("Alert !!!");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Please Check Your Internet Connection");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Internet_live();
                }
            });
            alertDialog.show();
        }
    }
    void ads_url() {
        // Builds a new queue on each call, and the request runs asynchronously. Volley delivers
        // the listener callbacks on the main thread, which lets them start activities.
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apiurl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // An empty or null body skips all config and ads and goes straight to
                // Start_Activity.
                if(response!= null && !response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        apstatus = jsonObject.getString("appstatus");
                        // An appstatus of "2" closes this screen and ends the whole process, so no
                        // later screen runs.
                        if (apstatus.equals("2")) {
                            finish();
                            System.exit(0);
                        } else {
                            adstatus=jsonObject.getString("adstatus");
                            // An adstatus of "2", "null" or "" leaves the ad unit ids as they
                            // were. That is "" on a first run, which later makes the loader choice
                            // fall through to opnactivity.
                            if(adstatus.equals("2")||adstatus.equals("null")||adstatus.equals("")||adstatus.equals(null))
                            {

                            }else{
                                fbbanner = jsonObject.getString("fbbanner");
                                fbnativebaner = jsonObject.getString("fbnativebanner");
                                fbnative = jsonObject.getString("fbnative");
                                fbinter = jsonObject.getString("fbinter");
                                fbreward = jsonObject.getString("fbreward");
                                admobbanner = jsonObject.getString("admobbanner");
                                admobnative = jsonObject.getString("admobnative");
                                admobinter = jsonObject.getString("admobinter");
                                admobreward = jsonObject.getString("admobreward");
                            }
                            // getString throws JSONException when a key is missing, so every one
                            // of these keys must be present. Otherwise the catch below takes over.
                            // A JSON null comes back as the text "null", which is why the checks
                            // below compare against "null".
                            counter = jsonObject.getString("counter");
                            bannerimg = jsonObject.getString("bannerimg");
                            bannerurl = jsonObject.getString("bannerurl");
                            privacy=jsonObject.getString("privacy");
                            btn1stat= jsonObject.getString("btn1status");
                            btn1url= jsonObject.getString("btn1url");
                            btn2stat= jsonObject.getString("btn2status");
                            btn2url= jsonObject.getString("btn2url");

                            // Each of these checks maps "null" or empty to "", so later code can
                            // test for one empty value.
                            if(btn2stat==null || btn2stat.equals("null") || btn2stat.equals("")|| btn2stat.equals(null))
                            {
                                btn2stat="";
                            }
                            if(btn2url==null || btn2url.equals("null") || btn2url.equals("")|| btn2url.equals(null))
                            {
                                btn2url="";
                            }
                            if (counter == null || counter.equals("null") || counter.equals("") || counter.equals(null)) {
                                counter = "";
                            }
                            if (privacy == null || privacy.equals("null") || privacy.equals("") || privacy.equals(null)) {
                                privacy = "";
                            }
                            if (btn1stat == null || btn1stat.equals("null") || btn1stat.equals("") || btn1stat.equals(null)) {
                                btn1stat = "";
                            }
                            if (btn1url == null || btn1url.equals("null") || btn1url.equals("") || btn1url.equals(null)) {
                                btn1url = "";
                            }

                            if(fbbanner == null || fbbanner.equals("null") || fbbanner.equals("") || fbbanner.equals(null))
                            {
                                fbbanner="";
                            }
                            if(fbnativebaner == null || fbnativebaner.equals("null") || fbnativebaner.equals("") || fbnativebaner.equals(null))
                            {
                                fbnativebaner="";
                            }
                            if(fbnative == null || fbnative.equals("null") || fbnative.equals("") || fbnative.equals(null))
                            {
                                fbnative="";
                            }
                            if(fbinter == null || fbinter.equals("null") || fbinter.equals("") || fbinter.equals(null))
                            {
                                fbinter="";
                            }
                            if(fbreward == null || fbreward.equals("null") || fbreward.equals("") || fbreward.equals(null))
                            {
                                fbreward="";
                            }
                            if(admobbanner == null || admobbanner.equals("null") || admobbanner.equals("") || admobbanner.equals(null))
                            {
                                admobbanner="";
                            }
                            if(admobnative == null || admobnative.equals("null") || admobnative.equals("") || admobnative.equals(null))
                            {
                                admobnative="";
                            }
                            if(admobinter == null || admobinter.equals("null") || admobinter.equals("") || admobinter.equals(null))
                            {
                                admobinter="";
                            }
                            if(admobreward == null || admobreward.equals("null") || admobreward.equals("") || admobreward.equals(null))
                            {
                                admobreward="";
                            }
                            if (bannerimg == null || bannerimg.equals("null") || bannerimg.equals("") || bannerimg.equals(null)) {
                                bannerimg = "";
                            }
                            if (bannerurl == null || bannerurl.equals("null") || bannerurl.equals("") || bannerurl.equals(null)) {
                                bannerurl = "";
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing key skips ads entirely and opens
                        // Start_Activity.
                        e.printStackTrace();
                        startActivity(new Intent(Main1Activity.this, Start_Activity.class));
                        finish();
                        return;
                    }
                    // Cleared before any loader starts, so the first ad callback to arrive is the
                    // one that calls opnactivity.
                    fstact = false;
                    // An adstatus of "null" or "" also gets past this test, but its ids are still
                    // "", so it reaches opnactivity without loading anything.
                    if(!adstatus.equals("2")) {
                        // When both ids are set, Facebook loads first and adbolint=true allows an
                        // AdMob fallback. When only one id is set, that network loads with no
                        // fallback. For example, fbinter "" and admobinter set leads to
                        // admob_intrload with adbolint false.
                        if (fbinter.equals(null) || fbinter.equals("") || fbinter.equals("null") || admobinter.equals(null) || admobinter.equals("") || admobinter.equals("null")) {
                            if (!fbinter.equals(null) && !fbinter.equals("") && !fbinter.equals("null")) {
                                adbolint = false;
                                fb_intrload();
                            } else if (!admobinter.equals(null) && !admobinter.equals("") && !admobinter.equals("null")) {
                                adbolint = false;
                                admob_intrload();
                            } else {
                                opnactivity();
                            }
                        } else {
                            adbolint = true;
                            fb_intrload();
                        }
                    } else {
                        opnactivity();
                    }
                }else {
                    startActivity(new Intent(Main1Activity.this, Start_Activity.class));
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                    // A network or server error moves on without ads. Unlike appstatus "2" in a
                    // reply, it does not end the process.
                    apstatus="2";
                    startActivity(new Intent(Main1Activity.this, Start_Activity.class));
                    finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package", getApplicationContext().getPackageName());
                return params;
            }
        };
        queue.add(stringRequest);
    }

    void fb_intrload()
    {
        // A new ad object is built from the id in fbinter, replacing the static one that
        // opnactivity and the dismiss callback use.
        fb_interstitialAd = new com.facebook.ads.InterstitialAd(Main1Activity.this, fbinter);
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                    // The ad is reloaded after dismissal so a later show has one ready. adtypeint
                    // is restored to "fb" for that show, and intrads stays false until it loads.
                    intrads = false;
                    fb_interstitialAd.loadAd();
                    adtypeint="fb";
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // With no AdMob id there is nothing to fall back to, so navigation goes ahead
                // without an ad. With an id, AdMob is tried only when adbolint says both were
                // configured.
                if (admobinter.equals(null) || admobinter.equals("") || admobinter.equals("null")) {
                    intrads = false;
                    if (fstact == false) {
                        fstact = true;
                        opnactivity();
                    }
                }else{
                    if(adbolint){
                        admob_intrload();
                    }else {
                        intrads = false;
                        if (fstact == false) {
                            fstact = true;
                            opnactivity();
                        }
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Setting intrads before opnactivity makes it take the show path rather than
                // skipping the ad.
                intrads = true;
                if (fstact == false) {
                    fstact = true;
                    opnactivity();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The listener is attached through the load config, so every callback above depends on
        // this call.
        fb_interstitialAd.loadAd(
                fb_interstitialAd
                        .buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
        // Set right after the load starts and before any callback can run, so opnactivity sees
        // "fb" when it checks the Facebook object.
        adtypeint="fb";
    }

    void admob_intrload() {
        // Used alone or as the Facebook fallback. It sets adtypeint to "admob", so opnactivity
        // then checks this object.
        ad_interstitialAd = new InterstitialAd(this);
        ad_interstitialAd.setAdUnitId(admobinter);
        ad_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                intrads = true;
                if (fstact == false) {
                    fstact = true;
                    opnactivity();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load sets intrads to false, and opnactivity goes straight to
                // Start_Activity without an ad.
                intrads = false;
                if (fstact == false) {
                    fstact = true;
                    opnactivity();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // The ad is reloaded after close so the next show has a fresh one; intrads stays
                // false until it loads.
                intrads = false;
                ad_interstitialAd.loadAd(new AdRequest.Builder().build());
                adtypeint="admob";
            }

            @Override
            public void onAdClicked() {

            }
        });

        // adtypeint is set before loadAd, so opnactivity already reads "admob" when the onAdLoaded
        // callback arrives.
        adtypeint="admob";
        ad_interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    public void opnactivity() {
        // With ads off, or with no loaded interstitial (intrads false), the next screen opens at
        // once.
        if(adstatus.equals("2"))
        {
            startActivity(new Intent(Main1Activity.this, Start_Activity.class));
            finish();
        }else {
            if (intrads == false) {
                startActivity(new Intent(Main1Activity.this, Start_Activity.class));
                finish();
            } else {
                if (adtypeint.equals("fb")) {
                    if (fb_interstitialAd.isAdLoaded()) {
                        // Start_Activity is started and this activity finished before show(), so
                        // closing the ad leaves the user on Start_Activity.
                        startActivity(new Intent(Main1Activity.this, Start_Activity.class));
                        finish();
                        fb_interstitialAd.show();
                    } else {
                        // If the callback reported a load but the object does not yet, opnactivity
                        // checks again every 500 ms until isAdLoaded turns true.
                        if (intrads == true) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    opnactivity();
                                }
                            }, 500);
                        } else {
                            startActivity(new Intent(Main1Activity.this, Start_Activity.class));
                            finish();
                        }
                    }
                } else if (adtypeint.equals("admob")) {
                    // This is the same show-or-retry path as the Facebook branch, checked on the
                    // AdMob object.
                    if (ad_interstitialAd.isLoaded()) {
                        startActivity(new Intent(Main1Activity.this, Start_Activity.class));
                        finish();
                        ad_interstitialAd.show();
                    } else {
                        if (intrads == true) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    opnactivity();
                                }
                            }, 500);
                        } else {
                            startActivity(new Intent(Main1Activity.this, Start_Activity.class));
                            finish();
                        }
                    }
                }
            }
    }
    }
}
