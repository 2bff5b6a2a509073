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

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public void destroy() {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        // Only logs under the tag FacebookAds; the real SDK opens a full-screen ad and calls the
        // listener.
        Log.i("FacebookAds", "interstitial shown: " + placementId);
    }
}
