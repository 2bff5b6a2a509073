// Stand-in for the AdMob SDK: the ad callbacks, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad has loaded. */
    public void a() {
    }

    /** The ad has opened. */
    public void b() {
    }

    /** The ad has closed. */
    public void c() {
    }

    /** The user has left the app through the ad. */
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
