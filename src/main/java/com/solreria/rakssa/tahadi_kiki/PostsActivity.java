/*
 * Shows the posts of one category as a scrolling list, with a header row above them, and opens a
 * post when its row is tapped. onCreate reads the category id and post position from the launching
 * intent, loads the category and its posts from PostDatabase, and builds the list with the inner
 * PostsAdapter, which reads the activity's posts, category and postPosition fields. It also loads
 * one banner (Facebook or AdMob) and up to two interstitials. Each row tap raises the shared
 * SplashActivity.clickCount, which decides when an interstitial is shown and which banner network
 * a later screen picks.
 */
package com.solreria.rakssa.tahadi_kiki;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solreria.rakssa.tahadi_kiki.config.AppConstants;
import com.solreria.rakssa.tahadi_kiki.adapters.MyGridLayoutManager;
import com.solreria.rakssa.tahadi_kiki.database.PostDatabase;
import com.solreria.rakssa.tahadi_kiki.models.Category;
import com.solreria.rakssa.tahadi_kiki.models.Post;
import com.solreria.rakssa.tahadi_kiki.utils.ImageLoader;
import com.solreria.rakssa.tahadi_kiki.utils.Navigator;
import com.solreria.rakssa.tahadi_kiki.utils.ScreenTracker;

import java.util.Arrays;
import java.util.List;

public class PostsActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads, before any layout is inflated, so AppCompat can use
        // vector drawable resources on older API levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private PostDatabase postDatabase;
    private PostsAdapter adapter;
    private Category category;
    /**
     * Index into posts of the post to highlight, taken from the intent; the adapter shakes the
     * title of that row and the list scrolls to it.
     */
    private int postPosition;
    /**
     * Loaded once in onCreate and shared by the adapter and the layout manager; long-press edits
     * its items in place.
     */
    private List<Post> posts;
    /**
     * Holds whichever banner view is created; banner listeners switch its visibility as ads load
     * or fail.
     */
    private RelativeLayout adContainer;
    private AdView adView;
    private com.facebook.ads.AdView facebookAdView;
    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    /**
     * Called after a row tap has raised the click count. Each network shows its interstitial only
     * when its ad has finished loading and the current count is one of the values in its click
     * list, so an ad is not shown on every tap.
     */
    private void showInterstitialAds() {
        if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded() && Arrays.asList(AppConstants.FACEBOOK_INTERSTITIAL_CLICKS).contains(SplashActivity.clickCount)) {
            facebookInterstitialAd.show();
        }
        // This check does not depend on the one above, so a count that appears in both lists shows
        // both interstitials.
        if (interstitialAd != null && interstitialAd.isLoaded() && Arrays.asList(AppConstants.ADMOB_INTERSTITIAL_CLICKS).contains(SplashActivity.clickCount)) {
            interstitialAd.show();
        }
    }

    /**
     * The view is added to the container before loading, but the container is made visible only
     * from onAdLoaded; an error leaves its visibility as it was.
     */
    private void loadFacebookBanner() {
        facebookAdView = new com.facebook.ads.AdView(this, "FACEBOOK_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookAdView);
        facebookAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        facebookAdView.loadAd();
    }

    /**
     * Builds the AdMob banner, attaches it to the shared container and requests an ad with the
     * same consent handling as the interstitial in onCreate.
     */
    private void loadAdMobBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ADMOB_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);
        adContainer.addView(adView);
        AdRequest.Builder adRequestBuilder;
        // For users in the EEA, or where location is unknown, who chose non-personalized ads, the
        // "npa"=1 extra asks AdMob for non-personalized ads; everyone else gets a plain request.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus()
                == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } else {
            adRequestBuilder = new AdRequest.Builder();
        }
        final AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load collapses the container so no empty space is left above or below
                // the list.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The toolbar arrow and the home menu item also route through here, so all three exits
        // share one navigation path.
        Navigator.navigateBack(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);
        ScreenTracker screenTracker = new ScreenTracker(this);


        // Defaults to 0 when the extra is absent, which highlights and scrolls to the first post.
        postPosition = getIntent().getIntExtra("com.solreria.rakssa.tahadi_kiki.POST_POSITION", 0);

        adContainer = (RelativeLayout) findViewById(R.id.containerAds);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        postDatabase = new PostDatabase(this);
        // A missing id extra falls back to 0; the result is used without a null check, in the
        // title and the posts query below.
        category = postDatabase.getCategory(getIntent().getIntExtra("com.solreria.rakssa.tahadi_kiki.models.Category.ID", 0));
        // The default of 0 passes this test, so a position is saved unless the caller sends a
        // negative one.
        if (getIntent().getIntExtra("com.solreria.rakssa.tahadi_kiki.models.Category.POSITION", 0) >= 0) {
            screenTracker.saveCategoryPosition(getIntent().getIntExtra("com.solreria.rakssa.tahadi_kiki.models.Category.POSITION", 0));
        }
        posts = postDatabase.getPosts(category.getId());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        adapter = new PostsAdapter();
        recyclerView.setAdapter(adapter);
        // The layout manager also receives the posts list; the span count of 1 gives one row per
        // item.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 1, posts);
        gridLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        tvTitle.setText("" + category.getName());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter shifts posts down by one row, so the highlighted post stands at row
        // postPosition + 1. Row 0 is always the header.
        gridLayoutManager.scrollToPosition(postPosition + 1);


        // The interstitial is created and loaded only when its placement id string is non-empty.
        if (!"FACEBOOK_INTERSTITIAL_PLACEMENT_ID".equals("")) {
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
            facebookInterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                }
            });
            facebookInterstitialAd.loadAd();
        }

        // Same rule as above for AdMob: no interstitial object exists unless its ad unit id is
        // non-empty, and showInterstitialAds skips null ads.
        if (!"ADMOB_INTERSTITIAL_AD_UNIT_ID".equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");
            AdRequest.Builder adRequestBuilder;
            // Same consent rule as the banner request: EEA or unknown location plus
            // non-personalized consent adds "npa"=1.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus()
                    == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
            } else {
                adRequestBuilder = new AdRequest.Builder();
            }
            final AdRequest adRequest = adRequestBuilder.build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Requests a fresh ad with the same request as soon as one is closed, so a
                    // later matching click count finds a loaded ad.
                    interstitialAd.loadAd(adRequest);
                }
            });
        }
        // With both banner ids set, the banner network alternates with the click count
        if ("ADMOB_BANNER_AD_UNIT_ID".equals("") && !"FACEBOOK_BANNER_PLACEMENT_ID".equals("")
                || ("ADMOB_BANNER_AD_UNIT_ID".equals("") || !"FACEBOOK_BANNER_PLACEMENT_ID".equals(""))
                && SplashActivity.clickCount % 2 == 0) {
            // Both id literals here are non-empty, so the first clause is false and the choice
            // rests on parity: a clickCount of 4 loads the Facebook banner, 5 loads AdMob.
            loadFacebookBanner();
        } else {
            loadAdMobBanner();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_posts, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Only created ads are destroyed; the banner that was not chosen stays null.
        if (adView != null) {
            adView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items not listed here fall through to the superclass without any action in this class.
        switch (menuItem.getItemId()) {
            case R.id.action_home:
                onBackPressed();
                break;
            case R.id.action_bookmark:
                Navigator.openSavedPosts(this, Post.TYPE_BOOKMARK);
                break;
            case R.id.action_favorites:
                Navigator.openSavedPosts(this, Post.TYPE_FAVORITE);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        // Only the AdMob banner is paused and resumed with the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Maps list position 0 to a header row and position p ≥ 1 to posts.get(p - 1); with 3 posts
     * the adapter reports 4 items.
     */
    public class PostsAdapter extends RecyclerView.Adapter {
        private String title;
        private Animation titleAnimation;
        private int titleColor;
        private int favoriteColor;
        /**
         * Shared scratch field overwritten on every bind, so click handlers read the post again
         * from posts instead of trusting this value.
         */
        private Post selectedPost;

        public PostsAdapter() {
            titleAnimation = AnimationUtils.loadAnimation(PostsActivity.this, R.anim.shake_horizontal);
            titleColor = ContextCompat.getColor(PostsActivity.this, R.color.posts_card_view_title_text);
            favoriteColor = ContextCompat.getColor(PostsActivity.this, R.color.posts_card_view_favorite_text);
        }

        /**
         * View type 1 (position 0) inflates the header layout; every other type inflates the post
         * row layout.
         */
        public PostViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) PostsActivity.this.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            int layout = (viewType == 1)
                    ? R.layout.row_header_post
                    : R.layout.row_post;
            View view = inflater.inflate(layout, parent, false);
            return new PostViewHolder(view);
        }

        /**
         * The header branch and the post branch use different views of the same holder type; post
         * rows are filled only when posts is non-empty.
         */
        public void bindViewHolder(final PostViewHolder holder, final int position) {
            if (holder.getItemViewType() == 1) {
                // Runs every time the header row is bound, including each time it scrolls back
                // into view or the data is redrawn.
                postDatabase.updateCategory(category);
                // An empty category shows the "no items" message in the header. Otherwise the
                // category description is shown, and the header message is hidden when that
                // description is null or empty.
                if (posts.size() == 0) {
                    holder.messageView.setText(R.string.list_null_message);
                } else if (category.getDescription() != null && !category.getDescription().equals("")) {
                    holder.messageView.setText(category.getDescription());
                    holder.messageView.setVisibility(View.VISIBLE);
                } else {
                    holder.messageView.setVisibility(View.GONE);
                }
            } else if (posts.size() > 0) {
                // Row positions start at 1 because the header holds 0, so row 3 shows
                // posts.get(2).
                selectedPost = posts.get(position - 1);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SplashActivity.clickCount += 1;
                        // Reads the post again because selectedPost may now hold a post from a
                        // later bind; the index passed on is the post's index in posts.
                        selectedPost = posts.get(position - 1);
                        Navigator.openPost(PostsActivity.this, selectedPost, "", position - 1);
                        showInterstitialAds();
                    }
                });
                holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        selectedPost = posts.get(position - 1);
                        // The database toggle and the in-memory flip must agree: 0 becomes 1, and
                        // any other value becomes 0.
                        postDatabase.toggleBookmark(selectedPost);
                        if (selectedPost.getBookmark() == 0) {
                            selectedPost.setBookmark(1);
                        } else {
                            selectedPost.setBookmark(0);
                        }
                        posts.set(position - 1, selectedPost);
                        // Redraws all rows so the bookmark icon on this row matches the new flag.
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                });

                if (selectedPost.getImage() != null && !selectedPost.getImage().equals("")) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    // Strings holding an http or https scheme are treated as web URLs and
                    // rewritten; anything else is a file name under the app's assets images
                    // folder.
                    if (selectedPost.getImage().contains("http://") || selectedPost.getImage().contains("https://")) {
                        String image = selectedPost.getImage();
                        // Each target is replaced by the replacement at the same index, in array
                        // order, so a later pair also acts on text produced by an earlier one.
                        for (int i = 0; i < AppConstants.IMAGE_URL_TARGETS.length; i++) {
                            image = image.replace(AppConstants.IMAGE_URL_TARGETS[i], AppConstants.IMAGE_URL_REPLACEMENTS[i]);
                        }
                        ImageLoader.with(PostsActivity.this)
                                .load(image)
                                .placeholder(R.drawable.no_image_thumbnail)
                                .thumbnail(0.2f)
                                .into(holder.imageView);
                    } else {
                        ImageLoader.with(PostsActivity.this)
                                .load("file:///android_asset/images/" + selectedPost.getImage())
                                .placeholder(R.drawable.no_image_thumbnail)
                                .thumbnail(0.2f)
                                .into(holder.imageView);
                    }
                } else {
                    if (selectedPost.getVideoId() != null && !selectedPost.getVideoId().equals("")) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        // With no image but a video id, the row uses the YouTube thumbnail URL for
                        // that id; with neither, the image view is hidden.
                        ImageLoader.with(PostsActivity.this)
                                .load("https://i.ytimg.com/vi/" + selectedPost.getVideoId() + "/maxresdefault.jpg")
                                .placeholder(R.drawable.no_image_thumbnail)
                                .thumbnail(0.2f)
                                .into(holder.imageView);
                    } else {
                        holder.imageView.setVisibility(View.GONE);
                    }
                }

                title = selectedPost.getTitle();
                if (title == null || title.equals("")) {
                    // Fallback order is title, then content, then the no-title string. Example:
                    // empty title, content "<b>Hi</b>" with isHtml 1 gives "Hi"; with isHtml 0 the
                    // raw markup is shown.
                    title = (selectedPost.getContent() != null && !selectedPost.getContent().equals(""))
                            ? (selectedPost.getIsHtml() == 1)
                            ? Html.fromHtml(selectedPost.getContent()).toString()
                            : selectedPost.getContent()
                            : getString(R.string.no_title);
                }
                holder.titleView.setText(title);

                // Only the row whose post index equals postPosition shakes; with postPosition 2
                // that is row 3.
                if (postPosition == (position - 1)) {
                    holder.titleView.startAnimation(titleAnimation);
                } else {
                    // Recycled views can still carry the shake from an earlier bind, so it is
                    // cleared on every other row.
                    holder.titleView.setAnimation(null);
                }

                if (selectedPost.getHasNote() == 1) {
                    holder.noteView.setVisibility(View.VISIBLE);
                } else {
                    holder.noteView.setVisibility(View.GONE);
                }

                if (selectedPost.getIsFavorite() == 1) {
                    holder.titleView.setTextColor(favoriteColor);
                } else {
                    holder.titleView.setTextColor(titleColor);
                }

                if (selectedPost.getBookmark() == 1) {
                    holder.bookmarkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.bookmarkIcon.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the header row, so an empty posts list still shows one row.
            return posts.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header; bindViewHolder relies on type 1 meaning header.
            return (position == 0) ? 1 : 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((PostViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPostViewHolder(parent, viewType);
        }

        /**
         * One holder type serves both layouts; views whose ids are absent from a layout stay null,
         * so the header uses only messageView and post rows use the other views.
         */
        public class PostViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private ImageView bookmarkIcon;
            private TextView noteView;
            private TextView titleView;
            private TextView messageView;
            private ImageView imageView;

            public PostViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                bookmarkIcon = (ImageView) itemView.findViewById(R.id.ivIconBookmark);
                noteView = (TextView) itemView.findViewById(R.id.tvNote);
                titleView = (TextView) itemView.findViewById(R.id.tvTitle);
                messageView = (TextView) itemView.findViewById(R.id.tvMessage);
                imageView = (ImageView) itemView.findViewById(R.id.ivImagePost);
            }
        }
    }
}
