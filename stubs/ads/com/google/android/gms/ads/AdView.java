// Stand-in for Google Mobile Ads: a banner is a plain View that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * This does nothing here, while the SDK requests and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
