/*
 * A serializable comment value whose id, author and date have only getters. Thread, post and
 * message have setters, so a new comment can be filled in before ApiClient posts it; ApiClient
 * parses this type as its model subclass.
 */
package com.duowan.bbs.bean;

import java.io.Serializable;

/** A comment (点评) on a post. */
public class Comment implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int threadId;
    /**
     * Sent as pid, together with the message, when ApiClient adds a comment.
     */
    private int postId;
    private int authorId;
    private String author;
    private String message;
    private String dateline;

    public int getId() {
        return id;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }
}
