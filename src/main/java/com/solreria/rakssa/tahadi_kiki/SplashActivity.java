package com.solreria.rakssa.tahadi_kiki;

import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    /** The post clicks of this run of the app; the ad code reads it. */
    public static int clickCount = 0;
}
