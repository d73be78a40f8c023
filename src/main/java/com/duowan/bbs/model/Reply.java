/*
 * Holds one post of a thread as read-only fields: the ids of the thread, the post and its author,
 * and the text shown with it.
 */
package com.duowan.bbs.model;

import java.io.Serializable;

/** A post of a thread. */
public class Reply implements Serializable {
    private static final long serialVersionUID = 1L;
    private int tid;
    private int pid;
    private int authorId;
    private String author;
    private String time;
    /**
     * Floor, time and rank are kept as text, not numbers, so they are shown as given and not
     * computed with.
     */
    private String floor;
    private String rank;
    private boolean threadStarter;
    private String message;

    public int getTid() {
        return tid;
    }

    public int getPid() {
        return pid;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthor() {
        return author;
    }

    public String getTime() {
        return time;
    }

    public String getFloor() {
        return floor;
    }

    public String getRank() {
        return rank;
    }

    public boolean isThreadStarter() {
        return threadStarter;
    }

    public String getMessage() {
        return message;
    }
}
