package com.solreria.rakssa.tahadi_kiki.config;

public class AppConstants {
    /** The values of SplashActivity.clickCount on which each network's interstitial shows. */
    public static final Integer[] ADMOB_INTERSTITIAL_CLICKS = {3, 6, 9};
    /**
     * These are disjoint from the AdMob clicks, so no click shows both networks' interstitials.
     */
    public static final Integer[] FACEBOOK_INTERSTITIAL_CLICKS = {2, 5, 8};

    /** In a post's image URL, each target is replaced by the replacement at the same index. */
    public static final String[] IMAGE_URL_TARGETS = {"http://"};
    public static final String[] IMAGE_URL_REPLACEMENTS = {"https://"};
}
