/*
 * Describes one thread row, or a user's reply with its post id, for list screens. The thread id,
 * board id and name, subject, author and time have setters, which the reading history uses to
 * rebuild rows from its table. The post id, author id, counts and message have only getters, so
 * rows built that way keep 0 or null in them.
 */
package com.duowan.bbs.bean;

import java.io.Serializable;

/** A thread (or one reply in a user's reply list, with its post id) as a list row. */
public class ThreadItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int threadId;
    /**
     * Has no setter, so it stays 0 on any row built through the setters, such as a reading-history
     * row.
     */
    private int postId;
    private int forumId;
    private String forumName;
    private String subject;
    private String author;
    private int authorId;
    private String dateline;
    private int replies;
    private int views;
    /**
     * Read-only and null on rows rebuilt from the reading history, which stores no message.
     */
    private String message;

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public int getPostId() {
        return postId;
    }

    public int getForumId() {
        return forumId;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public int getReplies() {
        return replies;
    }

    public int getViews() {
        return views;
    }

    public String getMessage() {
        return message;
    }

    /** The thread id, by which list screens tell items apart. */
    public int getId() {
        return threadId;
    }
}
