/*
 * Runs PostsActivity under Robolectric against a real SQLite database built by PostDatabase's own
 * schema. Each test seeds rows, starts the activity with the Intent extras it reads, and idles the
 * main looper so the stub ads' posted callbacks, RecyclerView layout and Glide results are
 * delivered. Checks then read views, the screen_tracker preferences, log entries that the stub
 * interstitials write on show, and the Intents the activity starts. SplashActivity.clickCount is
 * shared static state that decides which ads appear, so setUp sets it before every test.
 */
package com.solreria.rakssa.tahadi_kiki;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.solreria.rakssa.tahadi_kiki.database.PostDatabase;
import com.solreria.rakssa.tahadi_kiki.models.Post;
import com.solreria.rakssa.tahadi_kiki.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts PostsActivity as the host does, on a category stored through PostDatabase's schema. */
@RunWith(RobolectricTestRunner.class)
public class PostsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The tables come from PostDatabase.onCreate on first use, not from the test.
     */
    private final PostDatabase database = new PostDatabase(context);

    @Before
    public void setUp() {
        // Category 1 takes every post that post() inserts; category 2 never gets any, for the
        // empty-list test.
        database.getWritableDatabase().execSQL("INSERT INTO categories VALUES (1, 'News', 'About news'), (2, 'Empty', '')");
        // With 1, as with 3, the banner is AdMob's, which adMobRequestExtras relies on; ad tests
        // set their own value.
        SplashActivity.clickCount = 1;
    }

    private void post(int id, String title, String content, String image, int isHtml, int hasNote,
                      int isFavorite, int bookmark) {
        // Bound arguments let null titles and images and text with quotes or tags go in as given;
        // video_id stays NULL.
        database.getWritableDatabase().execSQL("INSERT INTO posts (id, category_id, title, content, image, is_html, "
                + "has_note, is_favorite, bookmark) VALUES (?, 1, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{id, title, content, image, isHtml, hasNote, isFavorite, bookmark});
    }

    /**
     * Position 4 is the value listsTheCategoryAndItsPosts expects ScreenTracker to have saved.
     */
    private ActivityController<PostsActivity> start(int categoryId, int postPosition) {
        Intent intent = new Intent(context, PostsActivity.class)
                .putExtra("com.solreria.rakssa.tahadi_kiki.models.Category.ID", categoryId)
                .putExtra("com.solreria.rakssa.tahadi_kiki.models.Category.POSITION", 4)
                .putExtra("com.solreria.rakssa.tahadi_kiki.POST_POSITION", postPosition);
        // setup() runs create, start, postCreate, resume and visible in that order.
        ActivityController<PostsActivity> controller = Robolectric.buildActivity(PostsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View row(PostsActivity activity, int position) {
        // Idles first so the rows reflect any change; a row off screen has no holder, and reading
        // itemView then throws.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCategoryAndItsPosts() throws InterruptedException {
        post(1, "First", "", "sample.png", 0, 1, 1, 1);
        post(2, "", "<b>Bold</b> text", null, 1, 0, 0, 0);
        post(3, null, "Plain <i>", "", 0, 0, 0, 0);
        post(4, "", "", null, 0, 0, 0, 0);
        // Row 0 is a header with the category description, so the four posts sit at adapter
        // positions 1 to 4 and the item count is 4 + 1 = 5.
        PostsActivity activity = start(1, 0).get();

        assertEquals("News", text(activity.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("About news", text(row(activity, 0), R.id.tvMessage));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View first = row(activity, 1);
        View second = row(activity, 2);
        assertEquals("First", text(first, R.id.tvTitle));
        // Post 2 has an empty title and HTML content, so its row shows the content with tags
        // interpreted. Post 3 has a null title and plain content, shown with its tag as text. Post
        // 4 has neither a title nor content and gets no_title.
        assertEquals("Bold text", text(second, R.id.tvTitle));
        assertEquals("Plain <i>", text(row(activity, 3), R.id.tvTitle));
        assertEquals(context.getString(R.string.no_title), text(row(activity, 4), R.id.tvTitle));
        // Post 1 has has_note 1 and bookmark 1 and post 2 has neither; post 1's favourite flag
        // also picks the other title colour checked below.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvNote).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivIconBookmark).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tvNote).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.ivIconBookmark).getVisibility());
        assertEquals(context.getColor(R.color.posts_card_view_favorite_text), ((TextView) first.findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals(context.getColor(R.color.posts_card_view_title_text), ((TextView) second.findViewById(R.id.tvTitle)).getCurrentTextColor());
        // Post 4's image is null, so its image view is hidden.
        assertEquals(View.GONE, row(activity, 4).findViewById(R.id.ivImagePost).getVisibility());
        // The Category.POSITION extra from start() is what gets stored.
        assertEquals(4, context.getSharedPreferences("screen_tracker", 0).getInt("category_position", -1));

        ImageView image = (ImageView) first.findViewById(R.id.ivImagePost);
        // Glide loads off the main thread, so this polls up to 100 times 20 ms, about 2 s, idling
        // the looper each time to deliver the result.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof TransitionDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the asset image replaces the placeholder", image.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void emptyCategoryShowsTheEmptyListMessage() {
        // With no posts, row 0 carries list_null_message in the place of the description.
        assertEquals(context.getString(R.string.list_null_message),
                text(row(start(2, 0).get(), 0), R.id.tvMessage));
    }

    @Test
    public void scrollsToTheHighlightedPostAndShakesIt() {
        for (int i = 0; i < 30; i++) {
            // Ids 0 to 29 sit at adapter positions 1 to 30, after the header.
            post(i, "Post " + i, "", null, 0, 0, 0, 0);
        }
        // POST_POSITION 20 means post 20 at adapter position 21, which the list scrolls to the
        // top, so it is the first child.
        RecyclerView recyclerView = (RecyclerView) start(1, 20).get().findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(21);
        assertEquals(holder.itemView, recyclerView.getChildAt(0));
        assertEquals("Post 20", text(holder.itemView, R.id.tvTitle));
        // The shake ends while the looper idles: bind again to see it start.
        recyclerView.getAdapter().onBindViewHolder(holder, 21);
        assertNotNull(holder.itemView.findViewById(R.id.tvTitle).getAnimation());
        // Binding the same holder to another position must clear the animation, or a reused holder
        // would keep shaking.
        recyclerView.getAdapter().onBindViewHolder(holder, 22);
        assertNull(holder.itemView.findViewById(R.id.tvTitle).getAnimation());
    }

    @Test
    public void bannerNetworkAlternatesWithTheClickCount() {
        // 4 gives Facebook's banner and 3 gives AdMob's.
        SplashActivity.clickCount = 4;
        ViewGroup ads = (ViewGroup) start(1, 0).get().findViewById(R.id.containerAds);
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, ads.getVisibility());

        SplashActivity.clickCount = 3;
        ActivityController<PostsActivity> controller = start(1, 0);
        ads = (ViewGroup) controller.get().findViewById(R.id.containerAds);
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // Runs the AdMob banner's activity through pause, resume, stop and destroy, so the
        // activity's lifecycle handling runs with a live banner.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void adMobRequestCarriesNpaOnlyWhenNonPersonalized() {
        ConsentInformation consent = ConsentInformation.getInstance(context);
        // In the EEA with UNKNOWN status the request carries no AdMobAdapter extras, so the bundle
        // is null.
        consent.setInEeaOrUnknown(true);
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        assertNull(adMobRequestExtras());
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // NON_PERSONALIZED adds npa set to "1" to the AdMob extras.
        assertEquals("1", adMobRequestExtras().getString("npa"));
    }

    private Bundle adMobRequestExtras() {
        ViewGroup ads = (ViewGroup) start(1, 0).get().findViewById(R.id.containerAds);
        // getRequest returns the request of the banner's last loadAd call.
        return ((com.google.android.gms.ads.AdView) ads.getChildAt(0)).getRequest().getNetworkExtrasBundle(AdMobAdapter.class);
    }

    @Test
    public void interstitialsShowOnlyOnTheirClicks() {
        post(1, "First", "", null, 0, 0, 0, 0);
        // Each row click raises clickCount by one.
        SplashActivity.clickCount = 0;
        PostsActivity activity = start(1, 0).get();
        // Clicks take clickCount to 1, 2 and 3. AppConstants names 2 for Facebook and 3 for AdMob,
        // so after click 1 nothing shows, after click 2 Facebook's, and after click 3 AdMob's as
        // well.
        int[][] shownAfterClick = {{0, 0}, {1, 0}, {1, 1}};
        for (int[] shown : shownAfterClick) {
            row(activity, 1).performClick();
            // The stub interstitials log on show, so the log entries count the ads shown.
            assertEquals(shown[0], ShadowLog.getLogsForTag("FacebookAds").size());
            assertEquals(shown[1], ShadowLog.getLogsForTag("AdMob").size());
        }
        assertEquals(3, SplashActivity.clickCount);
    }

    @Test
    public void clickOpensThePostScreen() {
        post(1, "First", "", null, 0, 0, 0, 0);
        post(2, "Second", "<b>Bold</b> text", null, 1, 0, 0, 0);
        PostsActivity activity = start(1, 0).get();
        // Row 2 is post 2, after the header. Robolectric only records the started Intent, so the
        // test builds PostActivity from it.
        row(activity, 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        View screen = Robolectric.buildActivity(PostActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("Second", text(screen, R.id.tvTitle));
        // is_html 1 makes PostActivity interpret the tags.
        assertEquals("Bold text", text(screen, R.id.tvContent));
    }

    @Test
    public void longClickTogglesTheBookmark() {
        post(1, "First", "", null, 0, 0, 0, 0);
        PostsActivity activity = start(1, 0).get();
        // Each long click calls toggleBookmark, so the stored flag goes 0, 1, 0, and row() idles
        // before the icon is read.
        row(activity, 1).performLongClick();
        assertEquals(1, database.getPosts(1).get(0).getBookmark());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.ivIconBookmark).getVisibility());
        row(activity, 1).performLongClick();
        assertEquals(0, database.getPosts(1).get(0).getBookmark());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.ivIconBookmark).getVisibility());
    }

    @Test
    public void menuOpensTheSavedPosts() {
        // One post per flag and one with neither, so each saved list must hold exactly one title.
        post(1, "Marked", "", null, 0, 0, 0, 1);
        post(2, "Loved", "", null, 0, 0, 1, 0);
        post(3, "Plain", "", null, 0, 0, 0, 0);
        assertSavedPosts(R.id.action_bookmark, Post.TYPE_BOOKMARK, "Marked");
        assertSavedPosts(R.id.action_favorites, Post.TYPE_FAVORITE, "Loved");
    }

    /**
     * Starts a fresh PostsActivity for each menu item, follows the Intent into SavedPostsActivity,
     * taps its only row and checks the Post passed on.
     */
    private void assertSavedPosts(int menuItem, String type, String title) {
        PostsActivity activity = start(1, 0).get();
        shadowOf(activity).clickMenuItem(menuItem);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra(Navigator.EXTRA_TYPE));
        SavedPostsActivity saved = Robolectric.buildActivity(SavedPostsActivity.class, intent).setup().get();
        // SavedPostsActivity sets a ListView as its whole content, so it is the content frame's
        // first child.
        ListView list = (ListView) ((ViewGroup) saved.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(title, list.getAdapter().getItem(0));
        // A null view is enough, since the click listener reads only the position.
        list.performItemClick(null, 0, 0);
        Post post = (Post) shadowOf(saved).getNextStartedActivity().getSerializableExtra(Navigator.EXTRA_POST);
        assertEquals(title, post.getTitle());
    }

    @Test
    public void backFinishesTheActivity() {
        PostsActivity activity = start(1, 0).get();
        // action_home is the toolbar's up item; clicking it must finish the activity.
        shadowOf(activity).clickMenuItem(R.id.action_home);
        assertTrue(activity.isFinishing());

        activity = start(1, 0).get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Clicks every toolbar child that is not a TextView, the navigation button among them, and
        // so skips the title.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (!(toolbar.getChildAt(i) instanceof TextView)) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
