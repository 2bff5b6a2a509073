/*
 * Starts PostActivity or SavedPostsActivity with one Intent extra each, or finishes the current
 * activity. The EXTRA constants are the keys that both the sender and the started screen use.
 */
package com.solreria.rakssa.tahadi_kiki.utils;

import android.app.Activity;
import android.content.Intent;

import com.solreria.rakssa.tahadi_kiki.PostActivity;
import com.solreria.rakssa.tahadi_kiki.SavedPostsActivity;
import com.solreria.rakssa.tahadi_kiki.models.Post;

/** Moves between the app's screens. */
public class Navigator {
    public static final String EXTRA_POST = "com.solreria.rakssa.tahadi_kiki.models.Post";
    public static final String EXTRA_TYPE = "com.solreria.rakssa.tahadi_kiki.models.Post.TYPE";

    public static void navigateBack(Activity activity) {
        // Only finishes, so the user returns to the activity below in the task.
        activity.finish();
    }

    public static void openPost(Activity activity, Post post, String text, int position) {
        // PostActivity casts this extra back to Post.
        activity.startActivity(new Intent(activity, PostActivity.class).putExtra(EXTRA_POST, post));
    }

    public static void openSavedPosts(Activity activity, String type) {
        // The type is put in as it is, null included; SavedPostsActivity shows favourites for
        // anything but Post.TYPE_BOOKMARK.
        activity.startActivity(new Intent(activity, SavedPostsActivity.class).putExtra(EXTRA_TYPE, type));
    }
}
