/*
 * Collects a rating of one post: its id, the score and a reason, each with a getter and a setter.
 * Ids and score are 0 until set.
 */
package com.duowan.bbs.bean;

import java.io.Serializable;

/** A rating of a post. */
public class RatingRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private int postId;
    private int score;
    private String reason;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
