// Stand-in for Facebook's ad SDK: the banner size that the app asks for.
package com.facebook.ads;

public class AdSize {
    /** The banner 50 pixels high. */
    public static final AdSize c = new AdSize();
}
