// Stand-in for the Facebook Audience Network SDK (no ad is fetched or drawn). A load answers on the
// main thread: loaded when the placement id is non-empty and failLoads is off, otherwise an error.
// show() reports the ad displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    /** Set by a test to make every load fail, as a network with no ad to fill would. */
    public static boolean failLoads = false;

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    /** True once show() has displayed a loaded ad. */
    public boolean shown;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !failLoads && placementId != null && !placementId.isEmpty();
                if (loaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shown = true;
            listener.onInterstitialDisplayed(this);
            // Dismissed is reported at once, while the SDK waits until the user closes the ad.
            listener.onInterstitialDismissed(this);
        }
    }

    public static class LoadAdConfig {
        private InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
