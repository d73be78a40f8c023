/*
 * A serializable board value holding its id, name, description, and thread and post counts. Only
 * getters exist, so fields are set by reflection, as Gson does in ApiClient.
 */
package com.duowan.bbs.bean;

import java.io.Serializable;

/** A forum board. */
public class ForumBoard implements Serializable {
    private static final long serialVersionUID = 1L;
    private int fid;
    private String name;
    private String description;
    private int threads;
    private int posts;

    public int getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getThreads() {
        return threads;
    }

    public int getPosts() {
        return posts;
    }
}
