/*
 * Builds the whole screen in code, a ListView of titles with no layout file, from one
 * PostDatabase.getSavedPosts query keyed by the type extra. Titles are added in the query's id
 * order, so a tapped position indexes the same Post in posts. The list is read once in onCreate
 * and does not follow bookmark changes made later.
 */
package com.solreria.rakssa.tahadi_kiki;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solreria.rakssa.tahadi_kiki.database.PostDatabase;
import com.solreria.rakssa.tahadi_kiki.models.Post;
import com.solreria.rakssa.tahadi_kiki.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

/** Lists the bookmarked or the favourite posts, by the type that it is started with. */
public class SavedPostsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type may be null; getSavedPosts then returns favourites.
        final List<Post> posts = new PostDatabase(this)
                .getSavedPosts(getIntent().getStringExtra(Navigator.EXTRA_TYPE));
        List<String> titles = new ArrayList<>();
        for (Post post : posts) {
            titles.add(post.getTitle());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigator.openPost puts only the post in the Intent.
                Navigator.openPost(SavedPostsActivity.this, posts.get(position), "", position);
            }
        });
        setContentView(listView);
    }
}
