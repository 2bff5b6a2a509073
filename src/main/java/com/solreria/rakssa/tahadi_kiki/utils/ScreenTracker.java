/*
 * Keeps the private preferences file screen_tracker. saveCategoryPosition overwrites the
 * category_position key with each call.
 */
package com.solreria.rakssa.tahadi_kiki.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers, in the app's preferences, where the user was. */
public class ScreenTracker {
    private final SharedPreferences preferences;

    public ScreenTracker(Context context) {
        preferences = context.getSharedPreferences("screen_tracker", Context.MODE_PRIVATE);
    }

    public void saveCategoryPosition(int position) {
        // apply() writes to disk in the background, but the new value can be read at once.
        preferences.edit().putInt("category_position", position).apply();
    }
}
