/*
 * Shows the home screen's grid of fifteen bundled ring tunes, a favourites button and a banner ad,
 * using ad settings read from static fields on Main1Activity. onCreate picks the banner source,
 * loads the favourite names from the "favorite" preferences, sets the grid adapter, and asks for
 * storage and write-settings access on Android 6.0 and later. Tapping a tune stores its index in
 * pos and opens the Ringtone screen with that tune's name, raw resource id and position. The
 * favourites button opens Favorite_Ringtone through addshowunfav, which may first wait for an
 * interstitial ad to load. onRestart reloads the favourites so the heart icon matches any changes
 * made on other screens.
 */
package com.music.jiomusic;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashSet;
import java.util.Set;

public class HomeScreen extends AppCompatActivity {

    /**
     * Favourite tune names from the "ringnames" key, held in a public static field; it is replaced
     * with the stored set in onCreate and onRestart.
     */
    public static Set<String> set_ringname = new HashSet<>();
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when the
     * same value comes back.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Parallel to ringname: index i gives the raw sound and its label, so addshow reads both with
     * the same pos. Both arrays must keep the same length and order.
     */
    public static Integer[] ringtone = {R.raw.alarm_1, R.raw.alarm_2, R.raw.alarm_3, R.raw.alarm_4, R.raw.alarm_5,
            R.raw.alarm_6, R.raw.alarm_7, R.raw.alarm_8, R.raw.alarm_9, R.raw.alarm_10,
            R.raw.alarm_11, R.raw.alarm_12, R.raw.alarm_13, R.raw.alarm_14, R.raw.alarm_15};

    public static String[] ringname = {"Ring Tune 1", "Ring Tune 2", "Ring Tune 3", "Ring Tune 4", "Ring Tune 5",
            "Ring Tune 6", "Ring Tune 7", "Ring Tune 8", "Ring Tune 9", "Ring Tune 10", "Ring Tune 11", "Ring Tune 12", "Ring Tune 13",
            "Ring Tune 14", "Ring Tune 15"};

    TextView tv_hs_title;
    ExpandableHeightGridView lv_hs_ringtones;
    Button btn_hs_fav;

    /**
     * Progress dialog shown by the grid click listener and dismissed in addshow; pos is set in the
     * same listener and read there too.
     */
    ProgressDialog dialog;
    int pos;
    private RelativeLayout adContainerView;
    private AdView madView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        // adstatus must be non-null, because equals is called on it. The values "2", "null" and ""
        // skip the ad-network banners, and only "2" shows the image banner. Any other value uses
        // the Audience Network banner if fbbanner is set, and otherwise the AdMob banner if
        // admobbanner is set.
        if(Main1Activity.adstatus.equals("2") || Main1Activity.adstatus.equals("null") || Main1Activity.adstatus.equals("") || Main1Activity.adstatus.equals(null))
        {
            if(Main1Activity.adstatus.equals("2"))
            {
                ImageView img=findViewById(R.id.img_ads);
                // The image loads only when bannerimg is a usable URL. The click listener is still
                // attached, so a tap opens bannerurl even when no image was loaded.
                if(Main1Activity.bannerimg != null && !Main1Activity.bannerimg.equals("") && !Main1Activity.bannerimg.equals("null"))
                {
                    Glide.with(this)
                            .load(Main1Activity.bannerimg)
                            .centerCrop()
                            .into(img);
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            // Opens bannerurl in whatever app handles a VIEW intent. If no app can
                            // handle it, the exception is caught and only logged.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Main1Activity.bannerurl)));
                        }
                        catch (ActivityNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        else
        {
            if(Main1Activity.fbbanner != null && !Main1Activity.fbbanner.equals("") && !Main1Activity.fbbanner.equals("null"))
            {
                // Banner for the fbbanner placement id at a fixed 50dp height, added to rel_banr
                // before the load request is made.
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(HomeScreen.this, Main1Activity.fbbanner, AdSize.BANNER_HEIGHT_50);
                // Find the Ad Container
                RelativeLayout adContainer = findViewById(R.id.rel_banr);


                // Add the ad view to your activity layout
                adContainer.addView(adView);

                // Request an ad
                adView.loadAd();
            }
            else if(Main1Activity.admobbanner != null && !Main1Activity.admobbanner.equals("") && !Main1Activity.admobbanner.equals("null"))
            {
                admobbanner();
            }
        }

        tv_hs_title = findViewById(R.id.tv_hs_title);
        lv_hs_ringtones = findViewById(R.id.lv_hs_ringtones);
        btn_hs_fav = findViewById(R.id.btn_hs_fav);

        if(Main1Activity.adstatus.equals("2") || Main1Activity.adstatus.equals("null") || Main1Activity.adstatus.equals("") || Main1Activity.adstatus.equals(null))
        {
            if(Main1Activity.adstatus.equals("2"))
            {
                ImageView img=findViewById(R.id.img_ads);
                if(Main1Activity.bannerimg != null && !Main1Activity.bannerimg.equals("") && !Main1Activity.bannerimg.equals("null"))
                {
                    Glide.with(this)
                            .load(Main1Activity.bannerimg)
                            .centerCrop()
                            .into(img);
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Main1Activity.bannerurl)));
                        }
                        catch (ActivityNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        else
        {
            if(Main1Activity.fbbanner != null && !Main1Activity.fbbanner.equals("") && !Main1Activity.fbbanner.equals("null"))
            {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(HomeScreen.this, Main1Activity.fbbanner, AdSize.BANNER_HEIGHT_50);
                // Find the Ad Container
                RelativeLayout adContainer = findViewById(R.id.rel_banr);


                // Add the ad view to your activity layout
                adContainer.addView(adView);

                // Request an ad
                adView.loadAd();
            }
            else if(Main1Activity.admobbanner != null && !Main1Activity.admobbanner.equals("") && !Main1Activity.admobbanner.equals("null"))
            {
                admobbanner();
            }
        }

        SharedPreferences favoritePrefs = getSharedPreferences("favorite", Context.MODE_PRIVATE);
        // Falls back to an empty set when nothing is stored, so set_ringname is not null after
        // this call.
        set_ringname = favoritePrefs.getStringSet("ringnames", new HashSet<String>());

        // A blank heart means no favourites are stored and a filled heart means at least one is.
        if (set_ringname == null || set_ringname.size() == 0) {
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartblank));
        } else {
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartfill));
        }

        btn_hs_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no favourites, a non-cancellable alert is shown instead, and its only
                // button closes it.
                if(set_ringname !=null && set_ringname.size()!=0) {
                    addshowunfav();
                }
                else
                {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeScreen.this);
                    builder1.setMessage(" No Data In Favorite")
                            .setIcon(R.drawable.icon)
                            .setTitle("Alert..")
                            .setCancelable(false)
                            .setNegativeButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            }
        });

        // The adapter is set in every branch, so the grid always shows the tunes whether or not
        // access is granted. On Android 6.0 and later, if storage is granted but write-settings is
        // not, the system write-settings screen for this package opens on top of this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {      // only for marshmallow and newer versions
            //Check user have permission to write settings
            if (checkPermission()) {
                if (Settings.System.canWrite(HomeScreen.this)) {
                    //all permission available
                    homescreen_adapter customAdapter = new homescreen_adapter(HomeScreen.this, ringtone, ringname);
                    lv_hs_ringtones.setAdapter(customAdapter);
                } else {
                    //Write settings permission not given
                    homescreen_adapter customAdapter = new homescreen_adapter(HomeScreen.this, ringtone, ringname);
                    lv_hs_ringtones.setAdapter(customAdapter);
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            .setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }


            } else {
                //Write External Storage Permission required
                homescreen_adapter customAdapter = new homescreen_adapter(HomeScreen.this, ringtone, ringname);
                lv_hs_ringtones.setAdapter(customAdapter);
                // Called after the adapter is set, so the list is already shown when the
                // permission prompt or toast appears.
                requestPermission();
            }
        } else {
            //Older version
            homescreen_adapter customAdapter = new homescreen_adapter(HomeScreen.this, ringtone, ringname);
            lv_hs_ringtones.setAdapter(customAdapter);
        }

        lv_hs_ringtones.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // This dialog is dismissed right away in addshow, which is called synchronously
                // below.
                dialog = new ProgressDialog(HomeScreen.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                // Stores the tapped grid position for addshow, which uses it as an index into both
                // tune arrays.
                pos = position;
                addshow();
            }
        });
    }


    public void admobbanner()
    {
        // The completion callback is empty, so loading the banner does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.rel_banr);

        // Create an ad request.
        madView = new AdView(this);
        madView.setAdUnitId(Main1Activity.admobbanner);
        adContainerView.addView(madView);

        // The device id marks one device to receive test ads; other devices get normal requests.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // The size and unit id are both set before loadAd, which the AdView needs in order to
        // load.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        madView.setAdSize(adSize);
        // Start loading the ad in the background.
        madView.loadAd(adRequest);

        // The listener is attached after loadAd has been called, and every callback is empty, so
        // load results and clicks cause no action here.
        madView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    // Uses the full screen width in dp as the ad width.
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Measures the default display in pixels so the banner can span the full width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, and the cast drops any fraction: 1080 px at density 2.625 gives
        // 411.43, so adWidth is 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Opens Favorite_Ringtone, sometimes after an interstitial. It opens at once when adstatus is
     * "2" or intrads is false. When adtypeint is "fb" or "admob" and that network's interstitial
     * is loaded, the screen starts and the ad is shown over it. If the ad is not loaded yet, the
     * method calls itself again every 500 ms for as long as intrads stays true. If adtypeint is
     * any other value, nothing happens.
     */
    public void addshowunfav()
    {
        if(Main1Activity.adstatus.equals("2"))
        {
            Intent intent1 = new Intent(HomeScreen.this, Favorite_Ringtone.class);
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        else
        {
            if(!Main1Activity.intrads)
            {
                Intent intent1 = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
            else
            {
                if(Main1Activity.adtypeint.equals("fb"))
                {
                    if (Main1Activity.fb_interstitialAd.isAdLoaded())
                    {
                        Intent intent1 = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                        startActivity(intent1);
                        // The Favorite_Ringtone activity is started before show, so the
                        // interstitial appears on top of the new screen.
                        Main1Activity.fb_interstitialAd.show();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    else
                    {
                        if(Main1Activity.intrads)
                        {
                            // Each retry posts on a new Handler tied to the calling thread's
                            // looper, normally the main thread. The retries have no upper limit.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    addshowunfav();
                                }
                            }, 500);
                        }
                        else
                        {
                            Intent intent1 = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                            startActivity(intent1);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }
                }
                else if(Main1Activity.adtypeint.equals("admob"))
                {
                    if (Main1Activity.ad_interstitialAd.isLoaded())
                    {
                        Intent intent1 = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                        startActivity(intent1);
                        Main1Activity.ad_interstitialAd.show();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    else
                    {
                        if(Main1Activity.intrads)
                        {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    addshowunfav();
                                }
                            }, 500);
                        }
                        else
                        {
                            Intent intent1 = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                            startActivity(intent1);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }
                }
            }
        }
    }



    /**
     * Launches the Ringtone screen for the tapped tune. pos must be a valid index into both
     * ringname and ringtone, so values 0 to 14 for the current arrays.
     */
    public void addshow()
    {
        dialog.dismiss();
        Intent intent1 = new Intent(HomeScreen.this, Ringtone.class);
        intent1.putExtra("ringname", ringname[pos]);
        // Passes the raw resource id as an int extra under "ringtone", next to the display name
        // and position.
        intent1.putExtra("ringtone", ringtone[pos]);
        intent1.putExtra("position", pos);
        startActivity(intent1);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    /**
     * Checks only WRITE_EXTERNAL_STORAGE; write-settings access is checked separately with
     * Settings.System.canWrite.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(HomeScreen.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission() {
        // When a rationale is due, only a toast is shown and no request is made, so the user must
        // grant access in App Settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(HomeScreen.this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(HomeScreen.this, "Write External Storage permission allows us to do store Ringtone. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(HomeScreen.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, which happens when the request is interrupted, counts as
                // a denial and shows the short toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Once storage is granted, write-settings access is still needed. If it is
                        // missing, the system settings screen for this package is opened.
                        if (Settings.System.canWrite(HomeScreen.this)) {
                            //all permission available
                        } else {
                            //Write settings permission not given
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    .setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                } else {
                    Toast.makeText(HomeScreen.this, "Write External Storage permission allows us to do store Ringtone. Please allow this permission in App Settings.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences favoritePrefs = getSharedPreferences("favorite", Context.MODE_PRIVATE);
        // Unlike onCreate, the default here is null, so the check below handles both a missing key
        // and an empty set.
        set_ringname = favoritePrefs.getStringSet("ringnames", null);
        // Redraws the heart after returning from another screen, since favourites may have changed
        // while this activity was stopped.
        if (set_ringname == null || set_ringname != null && set_ringname.size() == 0) {
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartblank));
        } else if (set_ringname != null && set_ringname.size() != 0) {
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartfill));
        }
    }

    @Override
    public void onBackPressed() {overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }
}
