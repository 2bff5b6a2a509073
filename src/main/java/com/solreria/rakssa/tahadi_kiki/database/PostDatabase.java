/*
 * Opens posts.db at schema version 1 through SQLiteOpenHelper, which runs onCreate on first access
 * to build the categories and posts tables. Reads turn cursor rows into Category and Post objects
 * by column position, so the column lists must match the model constructors' parameter order.
 * Writes bind their values as arguments, and each call fetches the database from the helper when
 * it needs it.
 */
package com.solreria.rakssa.tahadi_kiki.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solreria.rakssa.tahadi_kiki.models.Category;
import com.solreria.rakssa.tahadi_kiki.models.Post;

import java.util.ArrayList;
import java.util.List;

/** The app's SQLite database of categories and their posts. */
public class PostDatabase extends SQLiteOpenHelper {
    /**
     * Order matters: queryPosts reads index 0 as id through index 8 as bookmark, the Post
     * constructor's order; category_id is not read.
     */
    private static final String[] POST_COLUMNS = {"id", "title", "content", "image", "video_id",
            "is_html", "has_note", "is_favorite", "bookmark"};

    public PostDatabase(Context context) {
        // Version 1 with a null CursorFactory, so the default cursors are used.
        super(context, "posts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT, description TEXT)");
        // The flag columns default to 0, so a row inserted without them reads back as not HTML, no
        // note, not favourite and not bookmarked.
        db.execSQL("CREATE TABLE posts (id INTEGER PRIMARY KEY, category_id INTEGER, title TEXT, "
                + "content TEXT, image TEXT, video_id TEXT, is_html INTEGER DEFAULT 0, "
                + "has_note INTEGER DEFAULT 0, is_favorite INTEGER DEFAULT 0, bookmark INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns null when no row has this id; the cursor is closed in finally even if reading
     * throws.
     */
    public Category getCategory(int id) {
        Cursor cursor = getReadableDatabase().query("categories", new String[]{"id", "name", "description"},
                "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst()
                    ? new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2))
                    : null;
        } finally {
            cursor.close();
        }
    }

    public void updateCategory(Category category) {
        ContentValues values = new ContentValues();
        values.put("name", category.getName());
        values.put("description", category.getDescription());
        // Matches by id only; an id with no row updates nothing and raises no error.
        getWritableDatabase().update("categories", values, "id = ?",
                new String[]{String.valueOf(category.getId())});
    }

    public List<Post> getPosts(int categoryId) {
        return queryPosts("category_id = ?", String.valueOf(categoryId));
    }

    /** The bookmarked posts for Post.TYPE_BOOKMARK, the favourite ones for any other type. */
    public List<Post> getSavedPosts(String type) {
        // A null type also selects favourites, since TYPE_BOOKMARK.equals(null) is false;
        // TYPE_FAVORITE gives "is_favorite = ?" bound to "1".
        return queryPosts((Post.TYPE_BOOKMARK.equals(type) ? "bookmark" : "is_favorite") + " = ?", "1");
    }

    public void toggleBookmark(Post post) {
        // Flips in SQL from the stored value: 0 becomes 1, and 1 or any other value becomes 0. The
        // passed Post's own bookmark field is left as it was.
        getWritableDatabase().execSQL("UPDATE posts SET bookmark = CASE bookmark WHEN 0 THEN 1 ELSE 0 END "
                + "WHERE id = ?", new Object[]{post.getId()});
    }

    private List<Post> queryPosts(String selection, String value) {
        List<Post> posts = new ArrayList<>();
        // Sorted by id ascending, so rows stored with ids 3, 1, 2 come back as 1, 2, 3.
        Cursor cursor = getReadableDatabase().query("posts", POST_COLUMNS, selection,
                new String[]{value}, null, null, "id");
        try {
            // A NULL text column comes back as null from getString, and a NULL flag column as 0
            // from getInt.
            while (cursor.moveToNext()) {
                posts.add(new Post(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6),
                        cursor.getInt(7), cursor.getInt(8)));
            }
        } finally {
            cursor.close();
        }
        return posts;
    }
}
