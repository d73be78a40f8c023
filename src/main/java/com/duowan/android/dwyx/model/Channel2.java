/*
 * Holds a news channel as serializable data: an id, a name and an image.
 */
package com.duowan.android.dwyx.model;

import java.io.Serializable;

/**
 * A channel (special area) of the news part.
 */
public class Channel2 implements Serializable {
    /**
     * A fixed id keeps serialized objects readable after the class changes.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
