// Stand-in for Facebook's ad SDK: a load ends later on the main looper; a show
// writes to the log.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads the ad. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.a(InterstitialAd.this);
                }
            }
        });
    }

    /** Destroys the ad. */
    public void b() {
    }

    /** Whether the ad has loaded. */
    public boolean c() {
        return loaded;
    }

    /** Shows the ad. */
    public void d() {
        Log.i("FacebookAds", "interstitial shown: " + placementId);
    }
}
