/*
 * Holds one picture entry of a news carousel as plain serializable data. Every field has a getter
 * and setter and no checks. Unset fields stay 0 or null.
 */
package com.duowan.android.dwyx.model;

import java.io.Serializable;

/**
 * One picture of a news carousel (type as News2.NewsType).
 */
public class CarouselItem implements Serializable {
    /**
     * A fixed id keeps serialized entries readable after the class changes.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    /**
     * Kept separate from id, and both are plain ints.
     */
    private int newsId;
    private int type;
    private String title;
    private String image;
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
