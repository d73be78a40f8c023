/*
 * Holds a post's thread ids, subject, author and reply and view counts as read-only values; with
 * no setters, ints stay 0 and strings null until filled from outside these methods.
 */
package com.duowan.bbs.bean;

import java.io.Serializable;

/** A post's thread: ids, subject, author and counts. */
public class ThreadInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int threadId;
    private int forumId;
    private int postId;
    private String subject;
    private String author;
    private int authorId;
    private int replies;
    private int views;

    public int getThreadId() {
        return threadId;
    }

    public int getForumId() {
        return forumId;
    }

    public int getPostId() {
        return postId;
    }

    public String getSubject() {
        return subject;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorId() {
        return authorId;
    }

    public int getReplies() {
        return replies;
    }

    public int getViews() {
        return views;
    }
}
