/*
 * Holds one channel topic entry as data with a getter and setter per field. It is serializable so
 * it can travel inside a HomePage row.
 */
package com.duowan.android.dwyx.model;

import java.io.Serializable;
import java.util.List;

/**
 * A topic entry in a channel's header (type as News2.NewsType).
 */
public class Banner implements Serializable {
    /**
     * A fixed id keeps serialized objects readable after the class changes.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    /**
     * Holds a raw int, compared by callers with News2.NewsType values. No check is made here.
     */
    private int type;
    private String title;
    private String subtitle;
    private String link;
    /**
     * The topic's pictures. It stays null until set.
     */
    private List<NewsImage> images;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<NewsImage> getImages() {
        return images;
    }

    public void setImages(List<NewsImage> images) {
        this.images = images;
    }
}
