package com.duowan.bbs.bean;

import java.io.Serializable;

/** A reply to a thread, quoting a post when a post id is given. */
public class PostReplyDraft implements Serializable {
    private static final long serialVersionUID = 1L;
    private int threadId;
    private int postId;
    private String quote;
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
}
