/*
 * Wraps GridLayoutManager so a caller can freeze a grid's vertical scrolling at run time and
 * restore it later.
 */
package com.solreria.rakssa.tahadi_kiki.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.solreria.rakssa.tahadi_kiki.models.Post;

import java.util.List;

/** A GridLayoutManager whose vertical scrolling can be turned off. */
public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * Starts true, so the grid scrolls as usual until setScrollEnabled(false).
     */
    private boolean scrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount, List<Post> posts) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold, so enabling never makes a horizontal grid scroll vertically.
        return scrollEnabled && super.canScrollVertically();
    }
}
