/*
 * Collects a reply's thread id, optional quoted post id and quote, body and picture; every field
 * has a getter and a setter.
 */
package com.duowan.bbs.bean;

import java.io.File;
import java.io.Serializable;

/** A reply to a thread, quoting a post when a post id is given, with the picture sent with it. */
public class PostReplyDraft implements Serializable {
    private static final long serialVersionUID = 1L;
    private int threadId;
    private int postId;
    private String quote;
    private String message;
    /**
     * Transient: a serialized reply loses its picture, and after deserialization this is null, so
     * the picture must be set again before sending.
     */
    private transient File imageFile;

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

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
