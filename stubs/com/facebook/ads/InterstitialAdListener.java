// Stand-in for Facebook's ad SDK: the interstitial callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    /** The interstitial is shown. */
    void d(Ad ad);

    /** The interstitial is closed. */
    void e(Ad ad);
}
