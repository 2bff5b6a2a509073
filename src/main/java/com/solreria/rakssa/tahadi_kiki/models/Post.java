/*
 * Holds one posts row, with fields in the order PostDatabase.queryPosts reads them and the 0/1
 * flags kept as ints. It is Serializable so that Navigator can carry it in an Intent extra to
 * PostActivity. setBookmark changes only this object; PostDatabase.toggleBookmark writes the
 * stored flag separately.
 */
package com.solreria.rakssa.tahadi_kiki.models;

import java.io.Serializable;

public class Post implements Serializable {
    /**
     * Values for Navigator.EXTRA_TYPE. PostDatabase.getSavedPosts compares only against
     * TYPE_BOOKMARK, so there TYPE_FAVORITE works like any other string.
     */
    public static final String TYPE_BOOKMARK = "com.solreria.rakssa.tahadi_kiki.models.Post.TYPE_BOOKMARK";
    public static final String TYPE_FAVORITE = "com.solreria.rakssa.tahadi_kiki.models.Post.TYPE_FAVORITE";

    private int id;
    private String title;
    private String content;
    private String image;
    private String videoId;
    /**
     * PostActivity renders the content as HTML only when this is 1; any other value shows it as
     * stored.
     */
    private int isHtml;
    private int hasNote;
    private int isFavorite;
    /**
     * PostDatabase.toggleBookmark stores 0 or 1 in this column.
     */
    private int bookmark;

    public Post(int id, String title, String content, String image, String videoId, int isHtml,
                int hasNote, int isFavorite, int bookmark) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.image = image;
        this.videoId = videoId;
        this.isHtml = isHtml;
        this.hasNote = hasNote;
        this.isFavorite = isFavorite;
        this.bookmark = bookmark;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getIsHtml() {
        return isHtml;
    }

    public int getHasNote() {
        return hasNote;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }
}
