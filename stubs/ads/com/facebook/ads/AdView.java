// Stand-in for the Facebook Audience Network SDK: a banner is a plain View that shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * This does nothing here, while the SDK's banner requests an ad.
     */
    public void loadAd() {
    }
}
