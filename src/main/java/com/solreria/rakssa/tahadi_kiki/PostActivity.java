/*
 * Reads the Post that Navigator.openPost serialized into the starting Intent and fills the two
 * text views of activity_post. With is_html 1 the tags are interpreted, so content "<b>Bold</b>
 * text" shows as "Bold text".
 */
package com.solreria.rakssa.tahadi_kiki;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.solreria.rakssa.tahadi_kiki.models.Post;
import com.solreria.rakssa.tahadi_kiki.utils.Navigator;

/** Shows one post: its title and its content, the HTML rendered when isHtml is 1. */
public class PostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        // Started without this extra, post is null and getTitle throws.
        Post post = (Post) getIntent().getSerializableExtra(Navigator.EXTRA_POST);
        ((TextView) findViewById(R.id.tvTitle)).setText(post.getTitle());
        ((TextView) findViewById(R.id.tvContent)).setText(post.getIsHtml() == 1
                ? Html.fromHtml(post.getContent())
                : post.getContent());
    }
}
