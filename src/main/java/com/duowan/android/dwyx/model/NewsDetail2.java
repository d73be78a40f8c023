/*
 * Has the same shape as NewsDetail but holds a News and a CommentResponse in place of a News2 and
 * a CommentLink. It has accessors only and, unlike News2, is not Serializable.
 */
package com.duowan.android.dwyx.model;

/**
 * An article's detail: collected (1/0), the article and its comments.
 */
public class NewsDetail2 {
    private int collected;
    private News newsInfo;
    private CommentResponse commentList;

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public News getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(News newsInfo) {
        this.newsInfo = newsInfo;
    }

    public CommentResponse getCommentList() {
        return commentList;
    }

    public void setCommentList(CommentResponse commentList) {
        this.commentList = commentList;
    }
}
